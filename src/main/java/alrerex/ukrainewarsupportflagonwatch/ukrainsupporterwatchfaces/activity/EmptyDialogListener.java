/*
 * Dialog listener that ignores both the positive and the negative click, so neither button leads
 * to further work.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import helpers.DialogHelper;

public final class EmptyDialogListener implements DialogHelper.DialogListener {

    @Override
    public final void onNegativeClick() {
    }

    @Override
    public final void onPositiveClick() {
    }
}
