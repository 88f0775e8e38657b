package app.listeners;

import app.ui.SelectableTextAdapter;
import kotlin.jvm.internal.Intrinsics;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;

/**
 * The name says left, but this opens the bottom complication list.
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
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        // Left and right are closed first so only the bottom list stays open.
        activity.getBinding().leftDropDown.dismissDropDown();
        activity.getBinding().rightDropDown.dismissDropDown();

        activity.getBinding().bottomDropDown.showDropDown();
        // The adapter is pointed at the stored bottom choice before the redraw.
        adapter.selectedPosition = activity.bottomPosition;
        adapter.notifyDataSetChanged();
    }
}
