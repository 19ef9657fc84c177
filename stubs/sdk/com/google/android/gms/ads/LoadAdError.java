// AdMob stand-in: a load error (none is ever raised here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
