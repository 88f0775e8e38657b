/*
 * Stand-in for the native ad loader (ads are not served; see AdHelper): no ad arrives, so the ad
 * frame stays empty and hidden.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdLoader {
    public static void loadAd(Activity activity, Context context, FrameLayout adFrame) {
        adFrame.removeAllViews();
        adFrame.setVisibility(View.GONE);
    }
}
