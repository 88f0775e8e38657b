package app.listeners;

import compat.CompatActivity;
import runtime.Intrinsics2;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Clears the click-blocking and busy flags on a complication activity, in effect reopening it for
 * input.
 */
public final class ResetFlagsTask implements Runnable {
    public final CompatActivity owner;

    public ResetFlagsTask(CompatActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        // The owner must be a UkraineComplicationActivity; any other CompatActivity fails this
        // cast with ClassCastException.
        UkraineBaseActivity activity = (UkraineComplicationActivity) this.owner;
        Intrinsics2.checkNotNullParameter(activity, "this$0");
        activity.isClickBlocked = false;
        activity.isBusy = false;
    }
}
