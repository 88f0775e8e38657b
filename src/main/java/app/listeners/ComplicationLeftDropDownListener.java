/*
 * Opens the left complication drop down and closes the right and bottom ones, so only the left
 * list is showing. It then points the adapter's highlight at the left slot's saved position.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Opens the left drop down in the complication configuration screen.
 */
public final class ComplicationLeftDropDownListener implements android.view.View.OnClickListener {

    public final UkraineComplicationActivity activity;
    public final SelectableTextAdapter adapter;

    public ComplicationLeftDropDownListener(UkraineComplicationActivity activity,
                                         SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(android.view.View v) {

        UkraineComplicationActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
        activity.getBinding().leftDropDown.showDropDown();
        activity.getBinding().rightDropDown.dismissDropDown();
        activity.getBinding().bottomDropDown.dismissDropDown();
        // The highlight is taken from leftPosition instead of any earlier pick, and
        // notifyDataSetChanged redraws the rows so the open list marks the left slot's current
        // choice.
        adapter.selectedPosition = activity.leftPosition;
        adapter.notifyDataSetChanged();
    }
}
