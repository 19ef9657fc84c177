/*
 * Loads AdMob banners and one interstitial, and every request carries the bundle from
 * GDPR.getBundleAd as AdMob network extras. Each banner is built inside its own container with an
 * adaptive size that fits the screen width. The container is shown or hidden according to whether
 * the banner loads. The interstitial is filled asynchronously by setupInterstitial. Callers bump
 * the counter with increaseCount and call showInterstitial, which shows the ad only when the
 * counter equals 5. Once the counter goes past 5, it wraps and a fresh interstitial load starts.
 */
package com.draledor.lildurkwallpaper.gdprads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.draledor.lildurkwallpaper.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds the loaded interstitial and a shared counter in static fields, so all activities share
 * one interstitial and one counter; each banner belongs to its own screen.
 */
public class AdManager {
    private static InterstitialAd adMobInterstitialAd;
    private static int adCount = 0;

    public static void admobBannerCall(final Activity activity, final FrameLayout adContainerView) {
        // The banner is built in a posted runnable, so the caller returns at once and the work
        // runs later on the UI thread's message queue.
        adContainerView.post(
                () -> {
                    AdView adView = new AdView(activity);
                    adView.setAdUnitId(activity.getResources().getString(R.string.admob_banner_id));
                    // Earlier children are cleared first, so calling this again for the same
                    // container replaces the old banner instead of stacking a second one.
                    adContainerView.removeAllViews();
                    adContainerView.addView(adView);
                    adView.setAdSize(getAdSize(activity));
                    AdRequest adRequest = getAdRequest(activity);
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adContainerView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // INVISIBLE keeps the container's space in the layout, unlike GONE.
                            adContainerView.setVisibility(View.INVISIBLE);
                        }


                        @Override
                        public void onAdOpened() {
                        }


                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                });
    }

    public static void increaseCount(Activity activity) {
        int max = 5;
        // The check runs before the increment. Starting from 0, five calls bring the counter to 5
        // and a sixth brings it to 6. The seventh call sees 6 > 5, resets to 0, starts a new
        // interstitial load and ends at 1. After that the counter cycles through 1 to 6, so
        // showInterstitial finds 5 once every six calls.
        if (adCount > max) {
            adCount = 0;
            setupInterstitial(activity);
        }
        adCount = (adCount + 1);


    }

    public static void setupInterstitial(Activity activity) {
        // The field is set only when a callback fires, so a showInterstitial call made before then
        // finds null and shows nothing.
        InterstitialAd.load(activity, activity.getResources().getString(R.string.admob_interstitial_id), getAdRequest(activity),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        adMobInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Clearing the field on failure makes showInterstitial skip until a later
                        // load succeeds.
                        adMobInterstitialAd = null;
                    }
                });
    }

    public static void showInterstitial(Activity activity) {
        int max = 5;
        // Shows only at an exact count of 5, and only if a load has succeeded; otherwise the call
        // does nothing.
        if (adCount == max) {
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd.show(activity);
            }
        }
    }

    public static AdRequest getAdRequest(Activity activity) {

        // Banners and the interstitial both build their requests here, so both carry the consent
        // bundle.
        return new AdRequest.Builder()

                .addNetworkExtrasBundle(AdMobAdapter.class,
                        GDPR.getBundleAd(activity))

                .build();

    }


    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts pixels to dp, truncating the result: a 1080-pixel-wide display at density 2.625
        // gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Create and return the banner ad size using the SDK's adaptive sizing function.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


}
