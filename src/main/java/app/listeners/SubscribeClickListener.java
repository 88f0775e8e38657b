/*
 * Handles the subscribe button on the shortcut screen. Users the session manager does not report
 * as premium are sent to the subscribe screen. Premium users see an ad through the ad helper, and
 * a refresh task is posted half a second later.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import runnables.ShortcutRefreshTask;
import kotlin.jvm.internal.Intrinsics;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.ShortcutSubscribeCallback;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/**
 * Shows an ad for subscribed users, otherwise opens the subscribe screen.
 */
public final class SubscribeClickListener implements View.OnClickListener {
    public final UkraineShortcutActivity activity;

    public SubscribeClickListener(UkraineShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int defaultValue = UkraineShortcutActivity.DEFAULT_VALUE;
        // The premium check is made at click time through the session manager.
        if (!activity.getSessionManager().isPremium()) {
            // The flag is set before leaving the screen, so the activity can check premium status
            // again when it resumes after the subscribe screen closes.
            activity.checkPremiumOnResume = true;
            UkraineShortcutActivity context = activity.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            activity.startActivity(new Intent(context, UkraineSubscribeActivity.class));
        } else {
            // The callback is built with this activity. The delayed task is posted on the clicked
            // view and runs after 500 ms with the value 3.
            activity.getAdHelper().showAd(activity, new ShortcutSubscribeCallback(activity));
            v.postDelayed(new ShortcutRefreshTask(activity, 3), 500L);
        }
    }
}
