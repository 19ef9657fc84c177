// AdMob stand-in.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int c, String m) { super(c, m); }
}
