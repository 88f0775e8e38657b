/*
 * Dialog listener that starts a purchase through the shortcut activity's purchase helper on a
 * positive answer and does nothing on a negative one.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import helpers.DialogHelper;

public final class DiscardDialogListener implements DialogHelper.DialogListener {

    public final UkraineShortcutActivity activity;

    public DiscardDialogListener(UkraineShortcutActivity ukraineShortcutActivity) {
        this.activity = ukraineShortcutActivity;
    }

    @Override
    public final void onNegativeClick() {
    }

    @Override
    public final void onPositiveClick() {
        this.activity.getPurchaseHelper().startPurchase();
    }
}
