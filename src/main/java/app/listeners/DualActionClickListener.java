/*
 * Handles a click for one of two unrelated targets, which is why the target is held as an Object.
 * Mode 0 treats the target as the watch background screen and opens the subscribe screen. Any
 * other mode treats it as a WatchBackgroundAdapter and tells the adapter's listener that the
 * selection is cleared.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ui.WatchBackgroundAdapter;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

public final class DualActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DualActionClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UkraineSelectWatchBGActivity selectActivity = (UkraineSelectWatchBGActivity) this.target;
                int i = UkraineSelectWatchBGActivity.DEFAULT_POS;
                // Opens the subscribe screen without extras; the background screen stays on the
                // back stack beneath it.
                selectActivity.startActivity(new Intent(selectActivity, UkraineSubscribeActivity.class));
                return;
            default:
                WatchBackgroundAdapter backgroundAdapter = (WatchBackgroundAdapter) this.target;
                WatchBackgroundAdapter.OnBackgroundSelectedListener onBackgroundSelectedListener = backgroundAdapter.listener;
                // The adapter must have a listener set before this click, or this throws.
                onBackgroundSelectedListener.onSelectionCleared();
                return;
        }
    }
}
