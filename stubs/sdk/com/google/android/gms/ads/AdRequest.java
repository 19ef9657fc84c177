// AdMob stand-in.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;

public class AdRequest {
    final HashMap<Class<?>, Bundle> extras = new HashMap<>();

    public Bundle getNetworkExtrasBundle(Class<?> c) { return extras.get(c); }

    public static class Builder {
        final AdRequest r = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> c, Bundle b) {
            r.extras.put(c, b);
            return this;
        }

        public AdRequest build() { return r; }
    }
}
