/*
 * Opens the bottom-left shortcut drop down and closes the other three, so only that list is
 * showing. It then sets the adapter's highlight to the activity's bottomLeft choice and redraws
 * the rows.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

/**
 * Opens the bottom left drop down and marks its selection in the adapter.
 */
public final class ShortcutBottomShowListener implements android.view.View.OnClickListener {

    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutBottomShowListener(UkraineShortcutActivity activity,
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
        activity.getBinding().topRightDropdown.dismissDropDown();
        activity.getBinding().bottomLeftDropdown.showDropDown();
        activity.getBinding().bottomRightDropdown.dismissDropDown();
        // The highlight follows bottomLeft to match the list just opened. Without
        // notifyDataSetChanged, the visible rows would keep the previous selection.
        adapter.selectedPosition = activity.bottomLeft;
        adapter.notifyDataSetChanged();
    }
}
