/*
 * Handles a pick in a shortcut list by treating it as the bottom-left slot. It marks the setup as
 * changed, stores the row as bottomLeft, highlights it and updates the preview's bottom-left
 * shortcut.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

public final class ShortcutItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutItemClickListener(UkraineShortcutActivity activity,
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
        activity.hasChanges = true;
        // This listener writes bottomLeft, so it belongs on the bottom-left list. Attaching it to
        // another list would change the wrong slot.
        activity.bottomLeft = position;


        adapter.selectedPosition = position;
        // The position is turned into a shortcut through getShortcut before it reaches the
        // preview.
        activity.getBinding().watchPreview.setBottomLeft(activity.getShortcut(position));
    }
}
