// UMP consent stand-in: status kept in SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.*;
import static com.google.android.ump.ConsentInformation.ConsentStatus.*;

/**
 * The consent update always records NOT_REQUIRED and succeeds at once, with no network call. The
 * form shows nothing, records OBTAINED and dismisses immediately.
 */
public class UserMessagingPlatform {
    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("ump", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getConsentInformation(Context c) {
        SharedPreferences p = prefs(c);
        return new ConsentInformation() {
            public void requestConsentInfoUpdate(Activity a, ConsentRequestParameters r,
                    OnConsentInfoUpdateSuccessListener ok, OnConsentInfoUpdateFailureListener f) {
                p.edit().putInt("status", NOT_REQUIRED).apply();
                ok.onConsentInfoUpdateSuccess();
            }

            public boolean isConsentFormAvailable() { return false; }

            public int getConsentStatus() { return p.getInt("status", UNKNOWN); }
        };
    }

    public static void loadConsentForm(Context c, OnConsentFormLoadSuccessListener ok,
            OnConsentFormLoadFailureListener f) {
        ok.onConsentFormLoadSuccess((a, l) -> {
            prefs(c).edit().putInt("status", OBTAINED).apply();
            l.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm f);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError e);
    }
}
