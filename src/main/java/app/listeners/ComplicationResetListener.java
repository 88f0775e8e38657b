/*
 * Closes the right and bottom complication drop downs and resets the adapter's highlight to the
 * left slot's saved position. Unlike the left drop-down listener, it does not open any list.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Closes the right and bottom drop downs and marks the left selection in the adapter.
 */
public final class ComplicationResetListener implements android.view.View.OnClickListener {

    public final UkraineComplicationActivity activity;
    public final SelectableTextAdapter adapter;

    public ComplicationResetListener(UkraineComplicationActivity activity,
                                      SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(android.view.View v) {

        UkraineComplicationActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;

        // Only these two lists are closed; the left drop down keeps whatever state it already had.
        activity.getBinding().rightDropDown.dismissDropDown();
        activity.getBinding().bottomDropDown.dismissDropDown();

        // The highlight comes from leftPosition, so after this click the adapter marks the left
        // slot's choice even if another list set it last.
        adapter.selectedPosition = activity.leftPosition;
        adapter.notifyDataSetChanged();
    }
}
