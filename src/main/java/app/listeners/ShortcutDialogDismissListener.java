/*
 * Handles a dialog button on the shortcut screen. It resets the activity to its default position
 * and then dismisses the dialog.
 */
package app.listeners;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

/**
 * Resets to the default position and closes the dialog.
 */
public final class ShortcutDialogDismissListener implements android.view.View.OnClickListener {

    public final UkraineShortcutActivity activity;
    public final android.app.Dialog dialog;

    public ShortcutDialogDismissListener(UkraineShortcutActivity activity,
                                          android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        UkraineBaseActivity activity = this.activity;
        android.app.Dialog dialog = this.dialog;
        int defaultValue = UkraineShortcutActivity.DEFAULT_VALUE;
        // resetPosition runs before dismiss, so the reset is applied while the dialog is still
        // open. The position comes from the activity's own defaultPosition field.
        activity.resetPosition(activity.defaultPosition);
        dialog.dismiss();
    }
}
