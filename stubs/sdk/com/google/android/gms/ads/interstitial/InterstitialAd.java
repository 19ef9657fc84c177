// AdMob stand-in: loads a blank ad.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.*;
import com.google.android.gms.ads.*;

/**
 * load never fetches or fails; it just posts onAdLoaded.
 */
public class InterstitialAd extends FullScreenAd {
    InterstitialAd() { super("interstitial shown"); }

    public static void load(Context c, String id, AdRequest r, InterstitialAdLoadCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onAdLoaded(new InterstitialAd()));
    }
}
