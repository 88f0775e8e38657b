/*
 * Stand-in for the ad step that follows opening a screen (ads are not served; see AdHelper):
 * there is no ad to show, so nothing happens.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;

public final class NavigationUtils {
    public static void afterActivityStart(Activity activity) {
    }
}
