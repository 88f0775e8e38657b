/*
 * Handles a pick in the bottom complication list. It stores the chosen row as the activity's
 * bottomPosition, highlights it in the adapter and redraws the watch preview with the current
 * state of all three slots.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

public final class ComplicationItemListener implements android.widget.AdapterView.OnItemClickListener {

    public final UkraineComplicationActivity activity;
    public final SelectableTextAdapter adapter;

    public ComplicationItemListener(UkraineComplicationActivity activity,
                                      SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(android.widget.AdapterView<?> parent, android.view.View view,
                             int position, long id) {

        UkraineComplicationActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
        // hasChanges is set so the activity can tell the setup was edited. bottomPosition must be
        // written before the preview call, because that call reads it back for both the bottom
        // resource id and the index argument.
        activity.hasChanges = true;
        activity.bottomPosition = position;


        adapter.selectedPosition = position;
        // Each slot's position is turned into a resource id through resources().getResourceId with
        // 0 as the fallback. For example, picking row 2 passes the id at index 2 for the bottom
        // slot, and passes 2 again as the index. The flag here is false, as in the right list; the
        // left list passes true.
        activity.getBinding().watchPreview
                .updateComplication(
                        activity.resources()
                                .getResourceId(activity.leftPosition, 0),
                        activity.resources()
                                .getResourceId(activity.rightPosition, 0),
                        activity.resources()
                                .getResourceId(activity.bottomPosition, 0),
                        activity.complicationColor,
                        false, activity.bottomPosition,
                        activity.hasNoComplicationArt, activity.complicationArtPath);
    }
}
