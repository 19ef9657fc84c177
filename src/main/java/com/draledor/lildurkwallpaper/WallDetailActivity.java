package com.draledor.lildurkwallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.draledor.lildurkwallpaper.async.Image;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.util.SharedPref;
import com.draledor.lildurkwallpaper.util.TextViewMedium;
import com.draledor.lildurkwallpaper.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * One wallpaper: its image and title, a favourite toggle and the button to the crop screen.
 */
public class WallDetailActivity extends AppCompatActivity {
    /**
     * Favourites are kept in SharedPref's string store, newest first, one "id TAB image TAB title"
     * line each.
     */
    private static final String FAVORITES = "FAVORITES";

    private SharedPref sharedPref;
    private AppCompatImageView btnFavorite;
    private String imageId;
    private String image;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_detail);
        AdManager.admobBannerCall(this, findViewById(R.id.admob_banner_view_container));
        sharedPref = new SharedPref(this);
        imageId = getIntent().getStringExtra("imageid");
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");

        findViewById(R.id.backPres).setOnClickListener(v -> {
            Tools.animateHeartButton(v);
            onBackPressed();
        });
        ((TextViewMedium) findViewById(R.id.title_toolbar)).setText(title);
        Glide.with(this).load(Uri.parse(image)).error(R.drawable.ic_placeholder_wallpaper)
                .into((AppCompatImageView) findViewById(R.id.wallpaper_image));

        btnFavorite = findViewById(R.id.btn_favorite);
        showFavorite(isFavorite());
        btnFavorite.setOnClickListener(v -> {
            Tools.animateHeartButton(v);
            toggleFavorite();
        });
        findViewById(R.id.btn_set_wallpaper).setOnClickListener(v -> {
            Tools.animateHeartButton(v);
            Intent intent = new Intent(this, ActivityCropWallpaper.class);
            intent.putExtra("image_url", image);
            startActivity(intent);
        });
    }

    public static List<Image> getFavorites(SharedPref sharedPref) {
        List<Image> favorites = new ArrayList<>();
        for (String line : sharedPref.getString(FAVORITES).split("\n")) {
            String[] fields = line.split("\t", 3);
            if (fields.length == 3) {
                favorites.add(new Image(fields[0], fields[1], fields[2], false));
            }
        }
        return favorites;
    }

    private boolean isFavorite() {
        for (Image favorite : getFavorites(sharedPref)) {
            if (favorite.getId().equals(imageId)) {
                return true;
            }
        }
        return false;
    }

    private void toggleFavorite() {
        boolean add = !isFavorite();
        StringBuilder lines = new StringBuilder(add ? imageId + "\t" + image + "\t" + title + "\n" : "");
        for (Image favorite : getFavorites(sharedPref)) {
            if (!favorite.getId().equals(imageId)) {
                lines.append(favorite.getId()).append('\t').append(favorite.getImageUrl()).append('\t').append(favorite.getTitle()).append('\n');
            }
        }
        sharedPref.setString(FAVORITES, lines.toString());
        showFavorite(add);
    }

    private void showFavorite(boolean favorite) {
        btnFavorite.setImageResource(favorite ? R.drawable.ic_fav_on : R.drawable.ic_fav_off);
    }
}
