package com.draledor.lildurkwallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.lildurkwallpaper.R;
import com.draledor.lildurkwallpaper.RvOnClickListener;
import com.draledor.lildurkwallpaper.adapter.WallSubAdapter;
import com.draledor.lildurkwallpaper.async.Image;
import com.draledor.lildurkwallpaper.async.Zedge;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * LATEST tab: the paged grid of wallpapers for the app's own keyword, licensed images left out.
 */
public class HomeFragment extends Fragment implements RvOnClickListener {
    private final List<Image> wallpapers = new ArrayList<>();
    private WallSubAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private AppCompatImageView noWallpaper;
    private ShimmerFrameLayout lyt_shimmer;
    private String keyword;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallpaper_grid, container, false);
        keyword = getString(R.string.search_keyword);
        lyt_shimmer = view.findViewById(R.id.shimmer_view_container);
        noWallpaper = view.findViewById(R.id.no_wallpaper);
        recyclerView = view.findViewById(R.id.wallpaperList);
        recyclerAdapter = new WallSubAdapter(requireActivity(), wallpapers, this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The load-more footer spans both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getItemViewType(position) == WallSubAdapter.FOOTER_VIEW ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        loadImage(page);
        return view;
    }

    private void loadImage(int page) {
        Zedge.Companion.getWallpaperInstance().search(keyword, page, result -> {
            // Posted to the grid, so nothing runs once the tab's view is gone.
            recyclerView.post(() -> {
                lyt_shimmer.stopShimmer();
                lyt_shimmer.setVisibility(View.GONE);
                if (result.isSuccessful()) {
                    for (Image wallpaper : result.getImages()) {
                        if (!wallpaper.getLicensed()) {
                            wallpapers.add(wallpaper);
                        }
                    }
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(recyclerView.getContext(), result.getContentText(), Toast.LENGTH_SHORT).show();
                }
                noWallpaper.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
            });
            return null;
        });
    }

    @Override
    public void onItemClick() {
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();
        loadImage(++page);
    }
}
