package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.SelectableTextAdapter;
import runtime.Intrinsics2;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;

/**
 * Stores the picked top-left complication index and shows it on the preview at once.
 */
public final class ShortcutTopLeftItemListener implements AdapterView.OnItemClickListener {
    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;

    public ShortcutTopLeftItemListener(UkraineShortcutActivity activity, SelectableTextAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        UkraineShortcutActivity activity = this.activity;
        SelectableTextAdapter adapter = this.adapter;
        int i2 = UkraineShortcutActivity.DEFAULT_VALUE;
        Intrinsics2.checkNotNullParameter(activity, "this$0");
        Intrinsics2.checkNotNullParameter(adapter, "$adapter");
        // Marks the screen as edited before anything else is stored.
        activity.isChanged = true;
        activity.topLeft = i;
        // The adapter highlight is set without notifyDataSetChanged, so the list redraws only when
        // it next refreshes.
        adapter.selectedPosition = i;
        activity.getBinding().watchView.setTopLeft(activity.getComplication(i));
    }
}
