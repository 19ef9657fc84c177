// AdMob stand-in: full-screen ad, shown and closed at once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.util.Log;

/**
 * show fires every callback at once, while AdMob dismisses only when the user closes the ad.
 */
public abstract class FullScreenAd {
    final String log;
    FullScreenContentCallback cb;

    protected FullScreenAd(String log) { this.log = log; }

    public void setFullScreenContentCallback(FullScreenContentCallback c) { cb = c; }

    public void show(Activity a) {
        Log.i("Ads", log);
        if (cb == null) return;
        cb.onAdShowedFullScreenContent();
        cb.onAdImpression();
        cb.onAdDismissedFullScreenContent();
    }
}
