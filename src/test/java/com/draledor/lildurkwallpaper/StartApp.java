/*
 * Launches the app through its launcher intent under Robolectric, with the API setting pointed at
 * the local ZedgeServer. It then polls the main looper until every cell the grid has laid out
 * shows a loaded rounded image. Each poll measures and lays out the whole window at 360x640
 * itself, so the RecyclerView creates and binds the cells being checked. The last of those layouts
 * is the one drawn to the bitmap.
 */
package com.draledor.lildurkwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): boots the app as a phone would against the Zedge stand-in, waits for the
 * LATEST grid, saves target/start/main.png and prints the titles it shows. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built, since it sets the system property the app reads
        // for its API address.
        TestSupport.useZedgeStandIn();
        // Installs the provider that initializes ProcessLifecycleOwner before any activity starts,
        // under the authority built from the application id.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, BuildConfig.APPLICATION_ID + ".lifecycle-process");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launch intent rather than being named here, so this
        // starts whatever activity the manifest marks as launcher; a package with none gives a
        // null intent and fails on this line.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.wallpaperList);
        TestSupport.waitFor(() -> {
            // 360x640 pixels match the w360dp-h640dp qualifier at Robolectric's default mdpi
            // density, where one dp is one pixel.
            root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 360, 640);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View image = grid.getChildAt(i).findViewById(R.id.wallpaper_image);
                // A cell is ready only when its image view holds a RoundedDrawable whose source
                // bitmap is more than 2 px wide; anything else keeps the wait going, up to the 20
                // s limit in waitFor.
                if (image == null || !(((android.widget.ImageView) image).getDrawable() instanceof RoundedDrawable)
                        || ((RoundedDrawable) ((android.widget.ImageView) image).getDrawable()).getSourceBitmap().getWidth() <= 2) {
                    return false;
                }
            }
            // An empty grid is not ready either, so the loop cannot stop before the first cells
            // appear.
            return grid.getChildCount() > 0;
        });
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
        // Only cells attached as children are printed, meaning those laid out within the 640 px
        // screen, not every adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.wallpaper_name);
            if (title != null) {
                System.out.println("shows: " + title.getText());
            }
        }
    }
}
