package com.google.nativetemplates.utils;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/** Told when the ads SDK has started; the splash loads its app-open ad without waiting for it. */
public final class AdsInitializationListener implements MobileAds.OnInitializationCompleteListener {
    public final Activity activity;

    public AdsInitializationListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because nothing waits for the SDK to finish starting.
     */
    @Override
    public final void onInitializationComplete() {
    }
}
