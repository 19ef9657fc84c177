// AdMob stand-in: loads a blank ad.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.os.*;
import com.google.android.gms.ads.*;

/**
 * load never fetches or fails; it just posts onAdLoaded.
 */
public class AppOpenAd extends FullScreenAd {
    AppOpenAd() { super("app open ad shown"); }

    public static void load(Context c, String id, AdRequest r, AppOpenAdLoadCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onAdLoaded(new AppOpenAd()));
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
