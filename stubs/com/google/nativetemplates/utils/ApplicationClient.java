/*
 * Stand-in for the banner ad loader (ads are not served; see AdHelper): no ad arrives, so the
 * container stays empty and hidden.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ApplicationClient {
    public static void loadAd(Activity activity, Context context, ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
