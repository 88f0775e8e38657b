/*
 * Serves two dialog buttons from one class, chosen by kind. Kind 0 casts the activity to the
 * complication screen and resets it to its default position. Any other kind casts it to the
 * shortcut screen and applies the shortcut switch. Both paths dismiss the dialog afterwards.
 */
package app.listeners;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class DialogClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final UkraineBaseActivity activity;
    public final android.app.Dialog dialog;

    public DialogClickListener(UkraineBaseActivity activity,
                               android.app.Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(android.view.View v) {

        // The cast inside each branch must match the activity passed in. A complication activity
        // paired with a nonzero kind would throw ClassCastException at click time.
        switch (kind) {
            case 0: {
                UkraineComplicationActivity activity = (UkraineComplicationActivity) this.activity;
                android.app.Dialog dialog = this.dialog;
                int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
                activity.resetPosition(activity.defaultPosition);
                dialog.dismiss();
            }
            break;

            // Every kind other than 0 lands here, so kinds 1, 2 and so on all act as the shortcut
            // toggle. The switch state is read when the button is clicked.
            default:
                UkraineShortcutActivity activity = (UkraineShortcutActivity) this.activity;
                android.app.Dialog dialog = this.dialog;
                int defaultValue = UkraineShortcutActivity.DEFAULT_VALUE;
                activity.toggleShortcut(activity.getBinding().shortcutSwitch.isChecked());
                dialog.dismiss();
        }

    }
}
