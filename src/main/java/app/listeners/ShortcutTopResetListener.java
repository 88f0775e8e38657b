/*
 * Closes the top-left, top-right and bottom-right shortcut drop downs and resets the adapter's
 * highlight to the bottom-left slot's saved choice. It opens no list.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

/**
 * Closes the other drop downs and marks the bottom left selection in the adapter.
 */
public final class ShortcutTopResetListener implements android.view.View.OnClickListener {

    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutTopResetListener(UkraineShortcutActivity activity,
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
        activity.getBinding().bottomRightDropdown.dismissDropDown();
        // The highlight comes from bottomLeft, the one slot whose list is not closed here.
        // notifyDataSetChanged then redraws the rows so the marked row matches that slot.
        adapter.selectedPosition = activity.bottomLeft;
        adapter.notifyDataSetChanged();
    }
}
