// Stand-in for Zedge's API server (not reachable here): answers the app's wallpaper search from
// catalogue.tsv and serves each item's image, made on the fly.
package zedge;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.json.*;

public final class ZedgeServer {
    // id -> {id, title, tags, licensed}
    private static final Map<String, String[]> ITEMS = load();
    private static String base;

    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ZedgeServer::handle);
                server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "zedge-stub");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return base + "/graphql";
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String id = path.startsWith("/images/") && path.endsWith(".png") ? path.substring(8, path.length() - 4) : "";
            if (path.equals("/graphql") && ex.getRequestMethod().equals("POST")) {
                String out;
                try {
                    out = search(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                } catch (JSONException e) {
                    out = error("Bad request: " + e.getMessage());
                }
                send(ex, 200, "application/json", out.getBytes(UTF_8));
            } else if (ITEMS.containsKey(id)) {
                send(ex, 200, "image/png", png(id));
            } else {
                send(ex, 404, "application/json", error("No route for " + path).getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static String search(String body) throws JSONException {
        JSONObject req = new JSONObject(body);
        if (!req.optString("query").contains("searchWallpapers")) return error("query must call searchWallpapers");
        JSONObject vars = req.optJSONObject("variables");
        if (vars == null) vars = new JSONObject();
        Object k = vars.opt("keyword");
        String keyword = k instanceof String ? ((String) k).trim().toLowerCase(Locale.ROOT) : "";
        int page = vars.optInt("page", 1);
        int size = vars.optInt("size", 24);
        if (keyword.isEmpty()) return error("keyword must not be blank");
        if (page < 1 || size < 1) return error("page and size must be at least 1");
        List<String[]> hits = new ArrayList<>();
        for (String[] it : ITEMS.values()) {
            boolean hit = it[1].toLowerCase(Locale.ROOT).contains(keyword);
            for (String tag : it[2].split(",")) hit |= tag.trim().toLowerCase(Locale.ROOT).contains(keyword);
            if (hit) hits.add(it);
        }
        JSONArray items = new JSONArray();
        int from = (int) Math.min(hits.size(), (page - 1L) * size);
        for (String[] it : hits.subList(from, (int) Math.min(hits.size(), (long) page * size))) {
            items.put(new JSONObject().put("id", it[0]).put("title", it[1])
                    .put("imageUrl", base + "/images/" + it[0] + ".png").put("licensed", Boolean.parseBoolean(it[3])));
        }
        JSONObject result = new JSONObject().put("page", page).put("total", hits.size()).put("items", items);
        return new JSONObject().put("data", new JSONObject().put("searchWallpapers", result)).toString();
    }

    private static String error(String message) {
        return "{\"errors\":[{\"message\":" + JSONObject.quote(message) + "}]}";
    }

    private static byte[] png(String id) throws IOException {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        float hue = (float) (id.hashCode() * 0.618034 % 1); // golden ratio spreads near hashes apart
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.8f));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.getHSBColor(hue, 0.25f, 1f));
        g.fillOval(80, 220, 200, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String[]> load() {
        Map<String, String[]> items = new LinkedHashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                ZedgeServer.class.getResourceAsStream("catalogue.tsv"), UTF_8))) {
            r.readLine();
            for (String line; (line = r.readLine()) != null; ) {
                String[] item = line.split("\t");
                if (item.length == 4) items.put(item[0], item);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return items;
    }
}
