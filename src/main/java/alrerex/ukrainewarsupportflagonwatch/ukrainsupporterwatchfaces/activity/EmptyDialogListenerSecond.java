/*
 * No-op dialog listener: neither the positive nor the negative click has any effect.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import helpers.DialogHelper;

public final class EmptyDialogListenerSecond implements DialogHelper.DialogListener {

    @Override
    public final void onNegativeClick() {
    }

    @Override
    public final void onPositiveClick() {
    }
}
