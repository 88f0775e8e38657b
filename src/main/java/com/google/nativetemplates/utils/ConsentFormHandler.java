package com.google.nativetemplates.utils;

import android.util.Log;

import consent.ConsentInfo;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity;

/**
 * End of the splash's consent step, whether it succeeded or not: once consent allows ads, the ads
 * start.
 */
public final class ConsentFormHandler implements ConsentInfo.FormDismissedListener {
    public final UkraineSplashActivity activity;

    public ConsentFormHandler(UkraineSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(String error) {
        // An error is only logged; the ads check below runs either way.
        if (error != null) {
            Log.w("MY__HOME", "consent: " + error);
        }
        // This is checked after every outcome, so ads start whenever consent allows them.
        if (activity.googleMobileAdsConsentManager.canRequestAds()) {
            activity.initializeAds();
        }
    }
}
