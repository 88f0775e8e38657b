/*
 * Handles a pick in the bottom-right shortcut list. It marks the setup as changed, stores the row
 * as bottomRight, highlights it and shows the matching shortcut on the watch preview.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class ShortcutBottomRightItemListener implements android.widget.AdapterView.OnItemClickListener {

    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutBottomRightItemListener(UkraineShortcutActivity activity,
                                            SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(android.widget.AdapterView<?> parent, android.view.View view,
                             int position, long id) {

        UkraineShortcutActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineShortcutActivity.DEFAULT_VALUE;
        // bottomRight is stored before the preview update. The same position is used for the
        // adapter highlight and for the getShortcut lookup.
        activity.hasChanges = true;
        activity.bottomRight = position;


        adapter.selectedPosition = position;
        // getShortcut converts the list position into the value the preview draws. For example,
        // row 3 becomes getShortcut(3).
        activity.getBinding().watchPreview.setBottomRight(activity.getShortcut(position));
    }
}
