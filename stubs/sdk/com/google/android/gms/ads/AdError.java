// AdMob stand-in.
package com.google.android.gms.ads;

public class AdError {
    final int code;
    final String message;

    public AdError(int c, String m) {
        code = c;
        message = m;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
