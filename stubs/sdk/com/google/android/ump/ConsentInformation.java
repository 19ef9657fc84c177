// UMP consent stand-in.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity a, ConsentRequestParameters p,
            OnConsentInfoUpdateSuccessListener ok, OnConsentInfoUpdateFailureListener f);

    boolean isConsentFormAvailable();

    int getConsentStatus();

    final class ConsentStatus {
        public static final int UNKNOWN = 0, REQUIRED = 2, NOT_REQUIRED = 1, OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }

    interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError e); }
}
