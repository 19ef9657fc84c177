// AdMob stand-in.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T a) {}
    public void onAdFailedToLoad(LoadAdError e) {}
}
