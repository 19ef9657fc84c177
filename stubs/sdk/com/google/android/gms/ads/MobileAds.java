// AdMob stand-in: init done at once.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.*;

/**
 * Calls back synchronously, unlike AdMob.
 */
public class MobileAds {
    public static void initialize(Context c, OnInitializationCompleteListener l) {
        l.onInitializationComplete(new InitializationStatus() {});
    }
}
