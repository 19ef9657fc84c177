package com.draledor.lildurkwallpaper.gdprads;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Consent through Google's UMP: the form while consent is required, and the extras that every ad
 * request carries.
 */
public class GDPR {

    public static void updateConsentStatus(final Activity activity) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), () -> {
            if (consentInformation.isConsentFormAvailable()) {
                loadForm(activity, consentInformation);
            }
        }, e -> {
        });
    }

    /**
     * Shows the form while consent is REQUIRED, loading it again each time it closes.
     */
    private static void loadForm(final Activity activity, final ConsentInformation consentInformation) {
        UserMessagingPlatform.loadConsentForm(activity, consentForm -> {
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm.show(activity, e -> loadForm(activity, consentInformation));
            }
        }, e -> {
        });
    }

    /**
     * Asks for non-personalised ads ("npa") unless consent is obtained or not required.
     */
    public static Bundle getBundleAd(Activity activity) {
        Bundle extras = new Bundle();
        int status = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        if (status != ConsentInformation.ConsentStatus.OBTAINED && status != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            extras.putString("npa", "1");
        }
        return extras;
    }
}
