package com.draledor.lildurkwallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.lildurkwallpaper.R;
import com.draledor.lildurkwallpaper.adapter.WallCatAdapter;
import com.draledor.lildurkwallpaper.model.WallCat;

import java.util.ArrayList;
import java.util.List;

/**
 * GALLERY tab: the category tiles that ship as resources.
 */
public class CategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        String[] titles = getResources().getStringArray(R.array.category_titles);
        String[] images = getResources().getStringArray(R.array.category_images);
        List<WallCat> categories = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            WallCat wallCat = new WallCat();
            wallCat.setTitlecat(titles[i]);
            wallCat.setImagecat(images[i]);
            categories.add(wallCat);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new WallCatAdapter(requireActivity(), categories));
        return recyclerView;
    }
}
