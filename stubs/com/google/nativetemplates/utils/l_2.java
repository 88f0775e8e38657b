/*
 * Stand-in for the native ad template helper (ads are not served; see AdHelper). It loads nothing.
 */
package com.google.nativetemplates.utils;

import android.content.Context;

public final class l_2 {
    private static l_2 instance;

    public static synchronized l_2 b(Context context) {
        if (instance == null) {
            instance = new l_2();
        }
        return instance;
    }
}
