package helpers;

import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;
import app.ui.SelectableTextAdapter;

/**
 * Tap on the shortcut screen's top-left list (kind 2): the three other lists close and the shared
 * adapter highlights the stored top-left choice.
 */
public final class DropdownOpenListener implements View.OnClickListener {
    public final UkraineShortcutActivity activity;
    public final SelectableTextAdapter adapter;
    public final int kind;

    public DropdownOpenListener(UkraineShortcutActivity activity, SelectableTextAdapter adapter, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The four lists share one adapter, so the other popups are closed before the highlight
        // switches to this list's choice.
        activity.getBinding().topRightDropdown.dismissDropDown();
        activity.getBinding().bottomLeftDropdown.dismissDropDown();
        activity.getBinding().bottomRightDropdown.dismissDropDown();
        // Setting the field alone redraws nothing; notifyDataSetChanged makes every row show the
        // new highlight.
        adapter.selectedPosition = activity.topLeft;
        adapter.notifyDataSetChanged();
    }
}
