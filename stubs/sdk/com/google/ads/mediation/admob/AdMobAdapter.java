// AdMob stand-in: extras key.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
