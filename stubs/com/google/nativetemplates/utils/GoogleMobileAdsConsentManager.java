/*
 * Stand-in for the app's consent manager over Google's User Messaging Platform (not served; see
 * consent.ConsentInfo). Its privacy options form is a plain dialog: either answer records consent
 * as obtained, and closing it tells the listener.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import consent.ConsentInfo;

public final class GoogleMobileAdsConsentManager {
    public final ConsentInfo consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = new ConsentInfo(context);
    }

    /** Every instance reads the one consent status kept on the device. */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        return new GoogleMobileAdsConsentManager(context);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /** Consent is never required here, so no form shows and the listener is told at once. */
    public void loadAndShowConsentFormIfRequired(Activity activity, ConsentInfo.FormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentInfo.FormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("May ads be personalised for you?")
                .setPositiveButton("Consent", (dialog, which) -> consentInformation.setConsentStatus(ConsentInfo.OBTAINED))
                .setNegativeButton("Do not consent", (dialog, which) -> consentInformation.setConsentStatus(ConsentInfo.OBTAINED))
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
