/*
 * End-icon click handler for the bottom slot: it closes the left and right lists so that only the
 * bottom one is open, then marks the stored bottom choice in the list.
 */
package app.listeners;

import app.ui.SelectableTextAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * Opens the bottom drop down in the complication configuration screen.
 */
public final class ComplicationBottomDropDownListener implements android.view.View.OnClickListener {

    public final UkraineComplicationActivity activity;
    public final SelectableTextAdapter adapter;

    public ComplicationBottomDropDownListener(UkraineComplicationActivity activity,
                                             SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(android.view.View v) {

        UkraineComplicationActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int defaultValue = UkraineComplicationActivity.DEFAULT_VALUE;
        activity.getBinding().leftDropDown.dismissDropDown();
        activity.getBinding().rightDropDown.dismissDropDown();

        activity.getBinding().bottomDropDown.showDropDown();
        // All three drop downs share one adapter, so its selectedPosition is set again to this
        // slot's value each time a list opens, and notifyDataSetChanged redraws the highlight; for
        // example, bottomPosition 3 highlights "Day and date".
        adapter.selectedPosition = activity.bottomPosition;
        adapter.notifyDataSetChanged();
    }
}
