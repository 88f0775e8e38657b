/*
 * Stand-in for the mobile ads SDK's start-up (play-services-ads is not served; see
 * com.google.nativetemplates.utils.AdHelper): there is no ad network to set up, so it logs the
 * start and reports it complete on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "Initializing");
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public interface OnInitializationCompleteListener {
        /**
         * The SDK passes an InitializationStatus here, and this stub passes nothing.
         */
        void onInitializationComplete();
    }
}
