/*
 * Handles a pick in the right complication list. It records the row as rightPosition, highlights
 * it in the adapter and redraws the watch preview with the resource ids for all three slots plus
 * the colour and art settings.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Listener for the complication configuration screen's right item.
 */
public final class ComplicationRightItemListener implements android.widget.AdapterView.OnItemClickListener {

    public final UkraineComplicationActivity activity;
    public final SelectableTextAdapter adapter;

    public ComplicationRightItemListener(UkraineComplicationActivity activity,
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
        // hasChanges is set on every pick. rightPosition is stored before the preview call, which
        // reads it twice: once for the resource lookup and once as the index argument.
        activity.hasChanges = true;
        activity.rightPosition = position;


        adapter.selectedPosition = position;
        // With 0 as the fallback id, a row with no resource passes 0 for the right slot. The flag
        // is false here, matching the bottom list; only the left list passes true.
        activity.getBinding().watchPreview
                .updateComplication(
                        activity.resources().getResourceId(activity.leftPosition, 0),
                        activity.resources().getResourceId(activity.rightPosition, 0),
                        activity.resources().getResourceId(activity.bottomPosition, 0),
                        activity.complicationColor,
                        false, activity.rightPosition,
                        activity.hasNoComplicationArt, activity.complicationArtPath);
    }
}
