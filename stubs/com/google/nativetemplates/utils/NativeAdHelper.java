/*
 * Stand-in for the native ad template helper (ads are not served; see AdHelper). It loads nothing.
 */
package com.google.nativetemplates.utils;

import android.content.Context;

public final class NativeAdHelper {
    private static NativeAdHelper instance;

    public static synchronized NativeAdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdHelper();
        }
        return instance;
    }
}
