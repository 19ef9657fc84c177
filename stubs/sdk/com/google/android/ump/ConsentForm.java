// UMP consent stand-in.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity a, OnConsentFormDismissedListener l);

    interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError e); }
}
