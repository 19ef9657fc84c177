/*
 * Loads the wallpaper image named by the launching intent's "image_url" extra into a crop view,
 * then lets the user crop it and apply it to the home screen, the lock screen or both. An
 * interstitial ad is requested at the same time as the image. The set-wallpaper button is wired
 * only after the image has decoded. A successful apply shows a delayed "applied" snackbar. When
 * that snackbar is dismissed, the activity finishes and the interstitial is shown if one has
 * loaded and not yet been used.
 */
package com.draledor.lildurkwallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.draledor.lildurkwallpaper.gdprads.AdManager;
import com.draledor.lildurkwallpaper.util.TextViewRegular;
import com.draledor.lildurkwallpaper.util.Tools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class ActivityCropWallpaper extends AppCompatActivity {

    /**
     * Raw URL string from the intent extra; loadWallpaper parses it as a Uri.
     */
    String image_url;
    private LinearLayout layLoading;
    CropImageView cropImageView;
    /**
     * Holds the decoded full image after loading, then is replaced by the cropped result when the
     * apply dialog opens; that cropped bitmap is what gets written as wallpaper.
     */
    Bitmap bitmap = null;
    /**
     * Label text of the option chosen in the dialog; the OK handler compares it against string
     * resources to pick the target screen.
     */
    private String single_choice_selected;
    CoordinatorLayout parent_view;
    private TextViewRegular txtDetail;
    /**
     * Null until an ad loads, and reset to null when loading fails, showing fails or the ad is
     * dismissed, so each loaded ad is shown at most once.
     */
    private InterstitialAd adMobInterstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_wallpaper);
        this.image_url = getIntent().getStringExtra("image_url");
        AdManager.admobBannerCall(this,findViewById(R.id.admob_banner_view_container));
        findViewById(R.id.backPres).setOnClickListener(view -> {
            Tools.animateHeartButton(view);
            onBackPressed();
        });
        this.parent_view = findViewById(R.id.coordinatorLayout);

        this.txtDetail = findViewById(R.id.txtDetail);
        this.layLoading = findViewById(R.id.layLoading);
        // Starts hidden; loadWallpaper makes it visible again straight away while the request
        // runs.
        this.layLoading.setVisibility(View.GONE);
        this.cropImageView = findViewById(R.id.cropImageView);
        // Both calls are asynchronous, so the image request and the ad request run in parallel.
        loadWallpaper();
        loadInterstitial();
    }

    private void loadInterstitial() {
        // Uses the ad unit id from resources and the shared request built by AdManager; the result
        // only lands in adMobInterstitialAd through the callbacks below.
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), AdManager.getAdRequest(this), new InterstitialAdLoadCallback() {
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                adMobInterstitialAd = ad;
                adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        adMobInterstitialAd = null;
                    }

                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        adMobInterstitialAd = null;
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adMobInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the loading overlay with the "preparing" text, then decodes the image through Glide
     * into a custom target instead of a view, so the bitmap can be handed to the crop view.
     */
    private void loadWallpaper() {
        this.layLoading.setVisibility(View.VISIBLE);
        this.txtDetail.setText(getString(R.string.snack_bar_preparing));

        // override plus fitCenter keeps the decoded image within 2000 px per side with aspect kept
        // (a 4000x3000 source decodes at about 2000x1500), and RGB_565 uses 2 bytes per pixel
        // instead of 4, halving memory. The timeout is 10000 ms.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .timeout(10000)
                .override(2000, 2000)
                .fitCenter()
                .format(DecodeFormat.PREFER_RGB_565);

        // These options are applied after the builder's ALL disk strategy, so their RESOURCE
        // strategy takes precedence.
        Glide.with(this)
                .load(Uri.parse(this.image_url))
                .error(R.drawable.ic_placeholder_wallpaper)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        layLoading.setVisibility(View.GONE);
                        // The result is expected to be a BitmapDrawable; its bitmap becomes the
                        // crop source.
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                        cropImageView.setImageBitmap(bitmap);
                        // Attached only on a successful load, so before that, or after a failed
                        // load, the set button does nothing.
                        findViewById(R.id.btn_set_wallpaper).setOnClickListener(view -> {
                            Tools.animateHeartButton(view);
                            dialogOptionSetWallpaper();
                        });
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure the overlay is hidden and a snackbar reports it; no retry is
                        // made.
                        layLoading.setVisibility(View.GONE);
                        Snackbar.make(parent_view, getString(R.string.snack_bar_load_failed), Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder)  {

                    }
                });
    }

    /**
     * Snapshots the current crop and offers a single-choice dialog of targets, with the first
     * entry preselected.
     */
    private void dialogOptionSetWallpaper() {
        final String[] stringArray = getResources().getStringArray(R.array.dialog_set_crop_wallpaper);
        // Matches the preselected index 0, so pressing OK without touching the list applies the
        // first option.
        this.single_choice_selected = stringArray[0];
        // The crop is taken when the dialog opens, so crop changes made while the dialog is up are
        // not applied.
        this.bitmap = this.cropImageView.getCroppedImage();
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_set_title)
                .setSingleChoiceItems(stringArray, 0, (dialogInterface, i) -> single_choice_selected = stringArray[i])
                .setPositiveButton(R.string.dialog_option_ok, (dialogInterface, i) -> {
                    Snackbar.make(parent_view, getString(R.string.snack_bar_applying), Snackbar.LENGTH_SHORT).show();
                    // Dispatch compares label text, so the array entries must equal these strings
                    // exactly; if none match, only the "applying" snackbar appears and nothing is
                    // set.
                    if (single_choice_selected.equals(getResources().getString(R.string.set_home_screen))) {
                        try {
                            // A null crop hint uses the whole bitmap, true allows backup, and
                            // FLAG_SYSTEM targets the home screen only.
                            WallpaperManager.getInstance(ActivityCropWallpaper.this).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                            showSuccessSnackBar();
                        } catch (IOException e) {
                            // On failure the error is logged and a snackbar is shown; the activity
                            // stays open.
                            e.printStackTrace();
                            Snackbar.make(parent_view, getString(R.string.snack_bar_failed), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (single_choice_selected.equals(getResources().getString(R.string.set_lock_screen))) {
                        try {
                            // FLAG_LOCK targets the lock screen only.
                            WallpaperManager.getInstance(ActivityCropWallpaper.this).setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                            showSuccessSnackBar();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Snackbar.make(parent_view, getString(R.string.snack_bar_failed), Snackbar.LENGTH_SHORT).show();
                        }
                    } else if (single_choice_selected.equals(getResources().getString(R.string.set_both))) {
                        try {
                            // The one-argument form sets the wallpaper for both home and lock
                            // screens.
                            WallpaperManager.getInstance(ActivityCropWallpaper.this).setBitmap(bitmap);
                            showSuccessSnackBar();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Snackbar.make(parent_view, getString(R.string.snack_bar_failed), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(R.string.dialog_option_cancel, null)
                .show();
    }


    /**
     * Waits 2000 ms on the main looper before showing the "applied" snackbar. Its dismissal is
     * what ends the screen.
     */
    public void showSuccessSnackBar() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> Snackbar.make(parent_view, getString(R.string.snack_bar_applied), Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
            public void onDismissed(Snackbar snackbar, int i) {
                // finish runs before the ad is shown, so the ad appears as the activity closes.
                finish();
                showInterstitialAd();
            }

            public void onShown(Snackbar snackbar) {
            }
        }).show(), 2000);
    }

    /**
     * Shows the ad only if one has loaded and has not yet been dismissed or failed.
     */
    final void showInterstitialAd() {
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.show(this);
        }
    }
}
