/*
 * Counts down the splash screen once per second and keeps the activity's remaining time in
 * seconds. At the end, it shows an app-open ad through the application's ad manager if the
 * application is a BaseApplication. Otherwise it goes straight to the watch selection screen.
 */
package app.listeners;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.nativetemplates.utils.BaseApplication;

import java.util.Objects;

import callbacks.SplashAdCallback;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity;

public final class SplashCountDownTimer extends CountDownTimer {
    public static final int DEFAULT_VALUE;
    public final UkraineSplashActivity activity;

    static {
        DEFAULT_VALUE = 0;
    }

    public SplashCountDownTimer(UkraineSplashActivity activity, long j) {
        // The second argument is the tick interval in milliseconds, so onTick fires about once a
        // second.
        super(j, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Zeroes the remaining time first, so anything reading it after the finish sees no time
        // left.
        this.activity.remainingTime = 0L;
        Application application = this.activity.getApplication();
        // Without a BaseApplication there is no ad manager to use, so the splash moves straight
        // on.
        if (!(application instanceof BaseApplication)) {
            Log.e("MY__HOME", "222----onFinish: ");
            this.activity.openWatchSelection();
            return;
        }
        BaseApplication baseApplication = (BaseApplication) application;
        UkraineSplashActivity splash = this.activity;
        SplashAdCallback callback = new SplashAdCallback(splash);
        Objects.requireNonNull(baseApplication);
        // SplashAdCallback is given the splash activity, so the next step after the ad is left to
        // it.
        BaseApplication.adManager.showAdIfAvailable(splash, callback);
    }

    @Override
    public final void onTick(long j) {
        // Remaining whole seconds, rounded up
        this.activity.remainingTime = (j / 1000) + 1;
    }
}
