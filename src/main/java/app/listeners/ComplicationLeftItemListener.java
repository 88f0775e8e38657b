/*
 * Handles a pick in the left complication list. It records the row as the activity's leftPosition,
 * highlights it in the adapter and refreshes the watch preview from the activity's stored slot,
 * colour and art state.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Applies a pick from the left list and refreshes the preview.
 */
public final class ComplicationLeftItemListener implements android.widget.AdapterView.OnItemClickListener {

    public final UkraineComplicationActivity activity;
    public final SelectableTextAdapter adapter;

    public ComplicationLeftItemListener(UkraineComplicationActivity activity,
                                 SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position,
                             long id) {

        UkraineComplicationActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
        // Any pick counts as a change, even picking the row that was already selected.
        activity.hasChanges = true;

        adapter.selectedPosition = position;
        activity.leftPosition = position;
        // leftPosition is updated just above, so the preview gets the new left resource id while
        // right and bottom keep their stored ones. The flag is true only in this list; the right
        // and bottom lists pass false. The left index is passed as well.
        activity.getBinding().watchPreview.updateComplication(
                activity.resources().getResourceId(activity.leftPosition, 0),
                activity.resources().getResourceId(activity.rightPosition, 0),
                activity.resources().getResourceId(activity.bottomPosition, 0),
                activity.complicationColor,
                true, activity.leftPosition,
                activity.hasNoComplicationArt, activity.complicationArtPath);
    }
}
