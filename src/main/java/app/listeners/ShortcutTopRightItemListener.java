/*
 * Handles a pick from the top-right shortcut dropdown. The picked index becomes the stored
 * top-right choice and the adapter's highlighted row, and the activity is flagged as having
 * unsaved changes. The preview watch then shows the shortcut that getShortcut maps the index to.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SelectableTextAdapter;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class ShortcutTopRightItemListener implements AdapterView.OnItemClickListener {
    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutTopRightItemListener(UkraineShortcutActivity activity, SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        UkraineShortcutActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int i2 = UkraineShortcutActivity.DEFAULT_VALUE;
        activity.hasChanges = true;
        // The index is the position in the dropdown list and is stored as the slot's choice.
        activity.topRight = i;
        adapter.selectedPosition = i;
        // The preview is updated at once, so the watch shows the pick before anything is saved.
        activity.getBinding().watchPreview.setTopRight(activity.getShortcut(i));
    }
}
