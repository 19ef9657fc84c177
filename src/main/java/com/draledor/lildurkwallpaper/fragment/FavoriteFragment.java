package com.draledor.lildurkwallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.lildurkwallpaper.R;
import com.draledor.lildurkwallpaper.WallDetailActivity;
import com.draledor.lildurkwallpaper.adapter.WallFavAdapter;
import com.draledor.lildurkwallpaper.async.Image;
import com.draledor.lildurkwallpaper.util.SharedPref;

import java.util.ArrayList;
import java.util.List;

/**
 * FAVORITE tab: the saved favourites, read again each time the tab shows.
 */
public class FavoriteFragment extends Fragment {
    private final List<Image> favorites = new ArrayList<>();
    private WallFavAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        adapter = new WallFavAdapter(requireActivity(), favorites);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.resetListData();
        adapter.insertData(WallDetailActivity.getFavorites(new SharedPref(requireContext())));
    }
}
