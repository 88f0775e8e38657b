/*
 * Clears the click-blocked and busy flags on a complication activity when run, so the screen
 * accepts input again.
 */
package app.listeners;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

public final class ResetFlagsTask implements Runnable {
    public final UkraineComplicationActivity owner;

    public ResetFlagsTask(UkraineComplicationActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        // The flags are declared on the base activity, so they are reached through that type.
        UkraineBaseActivity activity = this.owner;
        activity.isClickBlocked = false;
        activity.isBusy = false;
    }
}
