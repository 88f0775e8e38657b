package app.listeners;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Clears the click-blocking and busy flags on a complication activity, in effect reopening it for
 * input.
 */
public final class ResetFlagsTask implements Runnable {
    public final AppCompatActivity owner;

    public ResetFlagsTask(AppCompatActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        // The owner must be a UkraineComplicationActivity; any other AppCompatActivity fails this
        // cast with ClassCastException.
        UkraineBaseActivity activity = (UkraineComplicationActivity) this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.isClickBlocked = false;
        activity.isBusy = false;
    }
}
