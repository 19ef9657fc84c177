// AdMob stand-in: 50 dp banner.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ignores the context and width and always gives a 50 dp height, unlike AdMob's adaptive size.
 */
public class AdSize {
    final int height = 50;

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context c, int widthDp) {
        return new AdSize();
    }
}
