package runnables;

import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

/**
 * Runs on the shortcut screen after the ad step (kind 2 when an ad was shown, 3 when none was and
 * after the subscribe button's delay): the upgrade banner follows a premium state that may have
 * changed meanwhile.
 */
public final class ShortcutRefreshTask implements Runnable {
    public final UkraineShortcutActivity activity;
    public final int kind;

    public ShortcutRefreshTask(UkraineShortcutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The stored premium state is read on each run, so a purchase made meanwhile on the
        // subscribe screen hides the banner.
        activity.getBinding().upgradeBanner.setVisibility(activity.getSessionManager().isPremium() ? View.GONE : View.VISIBLE);
    }
}
