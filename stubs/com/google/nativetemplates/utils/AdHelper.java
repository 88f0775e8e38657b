/*
 * Stand-in for the ad library behind the app's full-screen ads (play-services-ads is not served).
 * No ad network is reachable, so no ad is ever loaded: showAd reports at once that nothing was
 * shown, and the caller goes on as after a failed ad.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;

public final class AdHelper {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public void showAd(Activity activity, Callback callback) {
        callback.onFailure();
    }
}
