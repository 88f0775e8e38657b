package toggles;

import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.DiscardDialogListener;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;
import helpers.DialogHelper;

/**
 * The shortcut screen's switch (kind 2). Turning shortcuts on needs premium: without it the switch
 * goes back off and a dialog offers the purchase, after which the next resume sets the switch from
 * the premium state. Otherwise the info dialog asks to send the change to the watch.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final UkraineShortcutActivity activity;
    public final int kind;

    public SwitchClickListener(UkraineShortcutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // CompoundButton toggles before the click listener runs, so isChecked is already the new
        // state. Turning the switch off never needs premium.
        if (activity.getBinding().shortcutSwitch.isChecked() && !activity.getSessionManager().isPremium()) {
            activity.getBinding().shortcutSwitch.setChecked(false);
            // This flag makes the next resume set the switch from the stored premium state,
            // whatever the user chose in the dialog.
            activity.checkPremiumOnResume = true;
            DialogHelper.INSTANCE.showDialog(activity.context, "Premium", "Shortcuts on the watch come with premium. Do you want to buy it?", "BUY", "NO", true, new DiscardDialogListener(activity));
        } else {
            activity.showInfoDialog();
        }
    }
}
