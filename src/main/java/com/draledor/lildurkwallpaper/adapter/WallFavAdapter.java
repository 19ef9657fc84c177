/*
 * Displays a flat list of wallpaper images as titled rows, with methods to append a batch or empty
 * the list while keeping RecyclerView notified. Tapping an image starts WallDetailActivity with
 * its id, URL and title as extras and applies a fade transition. It then updates the ad counter
 * and asks for an interstitial. The adapter edits the very list it was given, so the caller sees
 * every insert and reset.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.draledor.lildurkwallpaper.R;
import com.draledor.lildurkwallpaper.WallDetailActivity;
import com.draledor.lildurkwallpaper.async.Image;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WallFavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Image> data;
    private final Activity context;

    public WallFavAdapter(Activity context, List<Image> data) {
        this.context = context;
        this.data = data;
    }

    public void insertData(List<Image> items) {
        // Read before addAll so the range starts at the old end; e.g. 4 existing rows plus 3 new
        // gives positionStart 4 and itemCount 3, so only rows 4 to 6 animate in. An empty batch
        // reports a range of zero.
        int positionStart = getItemCount();
        int itemCount = items.size();
        data.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void resetListData() {
        // A full refresh is used here because no removal range is reported.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, while the placeholder and click handler use the
        // stored activity.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_image, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        final Image wallSub = data.get(position);

        // A new spinner on each bind is Glide's placeholder until the image loads; a failed load
        // shows ic_placeholder_wallpaper.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.ADD);
        circularProgressDrawable.start();

        myHolder.wallpaper_name.setText(wallSub.getTitle());
        Glide.with(context).load(Uri.parse(wallSub.getImageUrl()))
                .error(R.drawable.ic_placeholder_wallpaper).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(circularProgressDrawable).into(myHolder.imageView);
        myHolder.imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WallDetailActivity.class);
            // The detail screen receives the chosen image only through these three extras.
            intent.putExtra("imageid", wallSub.getId());
            intent.putExtra("image", wallSub.getImageUrl());
            intent.putExtra("title", wallSub.getTitle());
            // Called right after startActivity on the hosting activity with fade_in and fade_out.
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            AdManager.increaseCount( context );
            AdManager.showInterstitial( context );
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView imageView;
        TextView wallpaper_name;

        MyHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.wallpaper_image);
            wallpaper_name = v.findViewById(R.id.wallpaper_name);
        }
    }
}
