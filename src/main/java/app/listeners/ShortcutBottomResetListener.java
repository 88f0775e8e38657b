/*
 * Closes the top-left, top-right and bottom-left shortcut drop downs and points the adapter's
 * highlight at the bottom-right slot's saved choice. It opens no list itself.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

/**
 * Closes the other drop downs and marks the bottom right selection in the adapter.
 */
public final class ShortcutBottomResetListener implements android.view.View.OnClickListener {

    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutBottomResetListener(UkraineShortcutActivity activity,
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
        activity.getBinding().bottomLeftDropdown.dismissDropDown();
        // The highlight is reset from the activity's bottomRight field, so the adapter marks that
        // slot's current shortcut rather than a row picked in another list. notifyDataSetChanged
        // then redraws the rows.
        adapter.selectedPosition = activity.bottomRight;
        adapter.notifyDataSetChanged();
    }
}
