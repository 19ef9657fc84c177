/*
 * Feeds the paginated wallpaper grid: every image in the shared list becomes a row, and one extra
 * footer row after them acts as a load-more button. getItemCount adds the footer and
 * getItemViewType marks the position just past the data as FOOTER_VIEW. onCreateViewHolder and
 * onBindViewHolder then branch on that type. Tapping the footer calls the RvOnClickListener so the
 * host can fetch the next page into the same list. Tapping an image opens WallDetailActivity with
 * its id, URL and title.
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
import com.draledor.lildurkwallpaper.RvOnClickListener;
import com.draledor.lildurkwallpaper.WallDetailActivity;
import com.draledor.lildurkwallpaper.async.Image;
import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WallSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. ITEM_VIEW matches the 0 returned by RecyclerView's default getItemViewType,
     * and the host's span lookup switches on both codes.
     */
    public static final int ITEM_VIEW = 0;
    public static final int FOOTER_VIEW = 1;
    private final List<Image> data;
    private final Activity context;
    /**
     * Host callback for footer taps; in WallGridActivity it loads the next page.
     */
    private final RvOnClickListener clickListener;

    public WallSubAdapter(Activity context, List<Image> data, RvOnClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any type other than FOOTER_VIEW gets an image row.
        switch (viewType) {
            case FOOTER_VIEW:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
                return new FooterViewHolder(v);
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_image, parent, false);
                return new MyHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Exceptions thrown while binding are caught and printed rather than passed out of the
        // bind.
        try {
            // Footer rows carry no data. Only the click listener is attached, and it is set again
            // on every bind.
            if (!(holder instanceof MyHolder)) {
                if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).view.setOnClickListener(v -> clickListener.onItemClick());
                    return;
                }
                return;
            }
            MyHolder myHolder = (MyHolder) holder;
            // Here position is below data.size(), since the footer position has already returned
            // above.
            final Image wallSub = data.get(position);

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
                intent.putExtra("imageid", wallSub.getId());
                intent.putExtra("image", wallSub.getImageUrl());
                intent.putExtra("title", wallSub.getTitle());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                AdManager.increaseCount(context);
                AdManager.showInterstitial(context);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row counts: a null list gives 0 rows, an empty list gives 1 (footer only), and 10 images
        // give 11.
        if (data == null) {
            return 0;
        }
        if (data.size() == 0) {
            //Return 1 here to show only the footer view
            return 1;
        }
        // Add extra view to show the footer view
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 images, position 10 is the footer, and positions 0 to 9 fall through to the
        // default type 0, ITEM_VIEW.
        if (position == data.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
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

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        View view;

        public FooterViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}
