/*
 * Handles the confirm button of a complication dialog. It reads the toggle box from the activity's
 * binding, passes its checked state to toggleComplication, and then dismisses the dialog.
 */
package app.listeners;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Applies the toggle state from the dialog and closes it.
 */
public final class ComplicationDialogConfirmListener implements android.view.View.OnClickListener {

    public final UkraineComplicationActivity activity;
    public final android.app.Dialog dialog;

    public ComplicationDialogConfirmListener(UkraineComplicationActivity activity,
                                android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        UkraineComplicationActivity activity = this.activity;
        android.app.Dialog dialog = this.dialog;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
        // The box is read at click time, so the state the user last set is what gets applied. The
        // toggle runs before dismiss, so the dialog stays open until the change has been handed to
        // the activity.
        activity.toggleComplication(activity.getBinding().toggleBox.isChecked());
        dialog.dismiss();
    }
}
