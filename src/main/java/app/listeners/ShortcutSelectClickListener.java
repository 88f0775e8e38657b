/*
 * Prepares the top-right shortcut dropdown when clicked. The other three dropdowns are closed, and
 * the shared adapter is set to highlight the stored top-right choice. The top-right dropdown
 * itself is not opened or closed here.
 */
package app.listeners;

import android.view.View;

import app.ui.SelectableTextAdapter;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class ShortcutSelectClickListener implements View.OnClickListener {
    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutSelectClickListener(UkraineShortcutActivity activity, SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        UkraineShortcutActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int i = UkraineShortcutActivity.DEFAULT_VALUE;
        activity.getBinding().topLeftDropdown.dismissDropDown();
        activity.getBinding().bottomLeftDropdown.dismissDropDown();
        activity.getBinding().bottomRightDropdown.dismissDropDown();
        // Resets the highlighted row of the shared adapter to the top-right slot's choice, then
        // redraws the rows.
        adapter.selectedPosition = activity.topRight;
        adapter.notifyDataSetChanged();
    }
}
