// AdMob stand-in: banner that loads a blank ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * loadAd ignores the request and posts onAdLoaded, where AdMob fetches an ad first.
 */
public class AdView extends TextView {
    AdListener listener;

    public AdView(Context c) {
        super(c);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setTextColor(0xFF424242);
    }

    public void setAdUnitId(String id) {}

    public void setAdSize(AdSize s) {
        setMinHeight((int) (s.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest r) {
        post(() -> { if (listener != null) listener.onAdLoaded(); });
    }
}
