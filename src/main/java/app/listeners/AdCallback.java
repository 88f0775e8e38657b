/*
 * Ad outcome for the selection activity: a shown ad is only logged through StartupLogger, while a
 * failure tells the user with a short toast.
 */
package app.listeners;

import androidx.startup.StartupLogger;

import com.google.nativetemplates.utils.AdHelper;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;

/**
 * Outcome of the ad shown from the selection screen's ad button.
 */
public final class AdCallback implements AdHelper.Callback {
    public final UkraineSelectWatchBGActivity activity;

    public AdCallback(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        StartupLogger.log(activity, "app", "ad shown");
    }

    @Override
    public final void onFailure() {
        // StartupLogger.toast posts to the main looper, so this works from whichever thread the ad
        // library calls back on.
        StartupLogger.toast(activity, "No ad to show right now");
    }
}
