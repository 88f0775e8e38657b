/*
 * Opens the bottom-right shortcut dropdown when clicked. The other three dropdowns are closed
 * first so that only one list is open at a time. The shared adapter then highlights the shortcut
 * currently stored for the bottom-right slot.
 */
package app.listeners;

import android.view.View;

import app.ui.SelectableTextAdapter;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class ShortcutDropdownClickListener implements View.OnClickListener {
    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutDropdownClickListener(UkraineShortcutActivity activity, SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        UkraineShortcutActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int i = UkraineShortcutActivity.DEFAULT_VALUE;
        activity.getBinding().topLeftDropdown.dismissDropDown();
        activity.getBinding().topRightDropdown.dismissDropDown();
        activity.getBinding().bottomLeftDropdown.dismissDropDown();
        activity.getBinding().bottomRightDropdown.showDropDown();
        // The adapter is shared by all slots, so its highlighted row is reset to this slot's
        // choice.
        adapter.selectedPosition = activity.bottomRight;
        // notifyDataSetChanged redraws the rows so the new highlight appears.
        adapter.notifyDataSetChanged();
    }
}
