// AdMob stand-in: an ad error (none is ever raised here).
package com.google.android.gms.ads;

public class AdError {
}
