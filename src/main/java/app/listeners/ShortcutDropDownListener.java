/*
 * Opens the top-right shortcut drop down, closes the other three, and sets the adapter's highlight
 * to the activity's topRight choice.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class ShortcutDropDownListener implements android.view.View.OnClickListener {

    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutDropDownListener(UkraineShortcutActivity activity,
                                     SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(android.view.View v) {

        UkraineShortcutActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineShortcutActivity.DEFAULT_VALUE;
        activity.getBinding().topLeftDropdown.dismissDropDown();
        activity.getBinding().topRightDropdown.showDropDown();
        activity.getBinding().bottomLeftDropdown.dismissDropDown();
        activity.getBinding().bottomRightDropdown.dismissDropDown();
        // The highlight is taken from topRight to match the list that was just shown.
        // notifyDataSetChanged redraws the rows with the new selection.
        adapter.selectedPosition = activity.topRight;
        adapter.notifyDataSetChanged();
    }
}
