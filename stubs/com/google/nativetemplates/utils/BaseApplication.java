/*
 * Stand-in for the app's application class from the ad templates (ads are not served; see
 * AdHelper). It keeps the application context and the app-open ad manager; that manager loads no
 * ad, so no ad is ever available and showAdIfAvailable goes straight on.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    public static Context appContext;
    public static AppOpenAdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        adManager = new AppOpenAdManager();
    }

    public static final class AppOpenAdManager {
        public void loadAd(Context context) {
        }

        public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
            listener.onShowAdComplete();
        }
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
