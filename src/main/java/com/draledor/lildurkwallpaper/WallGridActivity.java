/*
 * Shows a two-column grid of wallpapers for the category title passed in the "titlecat" extra,
 * fetching them page by page through the Zedge wallpaper search. onCreate wires the toolbar,
 * adapter and grid, then requests page 1. Each response appends its unlicensed images to
 * WALL_SUBS, which the adapter reads directly, and refreshes the grid on the UI thread. The
 * adapter's trailing footer calls back into onItemClick, which shows the shimmer and requests the
 * next page, so every page loaded builds up in one list.
 */
package com.draledor.lildurkwallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.lildurkwallpaper.adapter.WallSubAdapter;
import com.draledor.lildurkwallpaper.async.Image;
import com.draledor.lildurkwallpaper.async.Zedge;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.util.TextViewMedium;
import com.draledor.lildurkwallpaper.util.Tools;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WallGridActivity extends AppCompatActivity implements RvOnClickListener {
    /**
     * One list per screen, so results that arrive late for an earlier screen never reach this one;
     * it is cleared in onCreate before the first page is loaded.
     */
    private final List<Image> WALL_SUBS = new ArrayList<>();

    private WallSubAdapter recyclerAdapter;

    private String titleCat;
    private RecyclerView recyclerView;
    private AppCompatImageView noWallpaper;
    private ShimmerFrameLayout lyt_shimmer;

    /**
     * Last page number requested. It starts at 1 and is incremented before each further request,
     * so a page that fails is not retried: the next tap asks for the one after it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_grid);
        AdManager.admobBannerCall(this, findViewById(R.id.admob_banner_view_container));

        findViewById(R.id.backPres).setOnClickListener(v -> {
            Tools.animateHeartButton(v);
            onBackPressed();
        });
        // The category title is both the toolbar text and the search query for every page.
        titleCat = getIntent().getStringExtra("titlecat");
        ((TextViewMedium) findViewById(R.id.title_toolbar)).setText(titleCat);
        lyt_shimmer = findViewById(R.id.shimmer_view_container);

        recyclerView = findViewById(R.id.wallpaperList);
        noWallpaper = findViewById(R.id.no_wallpaper);
        recyclerAdapter = new WallSubAdapter(this, WALL_SUBS, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns; the span lookup below lets the footer take both.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);

        WALL_SUBS.clear();
        // Example with three images: positions 0 and 1 fill the first row and 2 takes one column
        // of the second. The footer at position 3 needs two columns, so it moves to a row of its
        // own.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (recyclerAdapter.getItemViewType(position)) {
                    case WallSubAdapter.ITEM_VIEW:
                        return 1;
                    case WallSubAdapter.FOOTER_VIEW:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        loadImage(page);
    }
    /**
     * UI work is posted with runOnUiThread so it runs on the main thread whichever thread delivers
     * the result, since it touches views and the adapter.
     */
    private void loadImage(int page) {
        Zedge.Companion.getWallpaperInstance().search(titleCat, page, result -> {
            if (result.isSuccessful()) {
                runOnUiThread(() -> {
                    for (Image wallpaper : result.getImages()) {
                        // Only images whose licensed flag is false are kept; e.g. a page of 20
                        // with 5 licensed adds 15.
                        if (!wallpaper.getLicensed()) {
                            WALL_SUBS.add(wallpaper);
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    noWallpaper.setVisibility(View.GONE);
                    lyt_shimmer.setVisibility(View.GONE);
                    lyt_shimmer.stopShimmer();
                    // Full refresh, since both the appended rows and the footer's position change.
                    recyclerAdapter.notifyDataSetChanged();
                    // The empty-state image shows only when nothing has been kept across all pages
                    // loaded so far, e.g. when the first page is entirely licensed.
                    if (WALL_SUBS.size() > 0) {
                        noWallpaper.setVisibility(View.GONE);
                    } else {
                        noWallpaper.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // On failure the list keeps what it already had, and the message from the result
                // is shown as a toast.
                runOnUiThread(() -> {
                    recyclerView.setVisibility(View.VISIBLE);
                    noWallpaper.setVisibility(View.GONE);
                    lyt_shimmer.setVisibility(View.GONE);
                    lyt_shimmer.stopShimmer();
                    Toast.makeText(WallGridActivity.this, result.getContentText(), Toast.LENGTH_SHORT).show();
                });
            }
            return null;
        });
    }

    @Override
    public void onItemClick() {
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();
        noWallpaper.setVisibility(View.GONE);
        loadImage(++page);
    }
}
