/*
 * Serves a drop-down button on either configuration screen, chosen by kind. Kind 0 works on the
 * complication screen: it closes the right and left lists and highlights the bottom slot's saved
 * position. Any other kind works on the shortcut screen: it opens the top-left list, closes the
 * other three and highlights the top-left pick.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class DropDownClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final UkraineBaseActivity activity;
    public final SelectableTextAdapter adapter;

    public DropDownClickListener(UkraineBaseActivity activity,
                                 SelectableTextAdapter adapter, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public final void onClick(android.view.View v) {

        // As in the dialog listener, kind must agree with the activity's real type or the cast in
        // the branch throws ClassCastException.
        switch (kind) {
            case 0: {
                UkraineComplicationActivity activity = (UkraineComplicationActivity) this.activity;
                SelectableTextAdapter adapter = this.adapter;
                int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
                // This branch only dismisses lists and does not call showDropDown, so the bottom
                // list is left in whatever state it already had.
                activity.getBinding().rightDropDown.dismissDropDown();
                activity.getBinding().leftDropDown.dismissDropDown();

                // notifyDataSetChanged is needed after changing selectedPosition, or the rows keep
                // their old highlight until the next redraw.
                adapter.selectedPosition = activity.bottomPosition;
                adapter.notifyDataSetChanged();
            }
            break;

            default:
                UkraineShortcutActivity activity = (UkraineShortcutActivity) this.activity;
                SelectableTextAdapter adapter = this.adapter;
                int defaultValue = UkraineShortcutActivity.DEFAULT_VALUE;
                // One list is opened and the other three are closed, so only the top-left list is
                // showing. The highlight then follows the activity's topLeft value.
                activity.getBinding().topLeftDropdown.showDropDown();
                activity.getBinding().topRightDropdown.dismissDropDown();
                activity.getBinding().bottomLeftDropdown.dismissDropDown();
                activity.getBinding().bottomRightDropdown.dismissDropDown();
                adapter.selectedPosition = activity.topLeft;
                adapter.notifyDataSetChanged();
                break;
        }

    }

}
