/*
 * Binds a list of wallpaper categories to a RecyclerView, each row showing the category title and
 * its cover image loaded by Glide. Tapping a cover opens WallGridActivity with the title in the
 * "titlecat" extra, which that screen uses as its search term. It then raises the ad counter and
 * asks AdManager for an interstitial. The list is held by reference, so changes to it are the
 * caller's, who must also notify the adapter.
 */
package com.draledor.lildurkwallpaper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.draledor.lildurkwallpaper.R;
import com.draledor.lildurkwallpaper.WallGridActivity;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.model.WallCat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class WallCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<WallCat> data;
    private final Activity context;
    /**
     * Built once from the activity and reused for every row inflation.
     */
    private final LayoutInflater inflater;

    public WallCatAdapter(Activity context, List<WallCat> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_view_category, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        final WallCat wallCat = data.get(position);

        // A new spinner on each bind serves as Glide's placeholder until the image arrives; a
        // failed load shows ic_placeholder_wallpaper instead.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.ADD);
        circularProgressDrawable.start();

        myHolder.wallpaper_name.setText(wallCat.getTitlecat());
        // DiskCacheStrategy.ALL keeps both the downloaded file and the center-cropped result on
        // disk, so a recycled row can rebind without another download.
        Glide.with(context).load(Uri.parse(wallCat.getImagecat())).error(R.drawable.ic_placeholder_wallpaper).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(circularProgressDrawable).into(myHolder.imageView);
        myHolder.imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WallGridActivity.class);
            intent.putExtra("titlecat", wallCat.getTitlecat());
            context.startActivity(intent);
            // The counter is raised before showInterstitial is called, and both run after the grid
            // screen has already been started.
            AdManager.increaseCount( context );
            AdManager.showInterstitial( context );
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        AppCompatImageView imageView;
        TextView wallpaper_name;

        MyHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.wallpaper_image);
            wallpaper_name = v.findViewById(R.id.wallpaper_name);
        }
    }
}
