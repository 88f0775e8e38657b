/*
 * Builds the options menu anew on each click: a MenuBuilder is filled from R.menu.options, given
 * an OptionsMenuListener for the activity, and shown by MenuPopupHelper anchored on the clicked
 * view.
 */
package common;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import app.listeners.OptionsMenuListener;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;

/**
 * Mode 1, the selection screen's options button: pops up the options menu under the button, and
 * OptionsMenuListener handles the item picked.
 */
public final class CommonClickListener implements View.OnClickListener {
    public final UkraineSelectWatchBGActivity activity;
    public final int mode;

    public CommonClickListener(UkraineSelectWatchBGActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.getMenuInflater().inflate(R.menu.options, menu);
        // The callback is set before the popup is shown, so an item picked in it reaches
        // OptionsMenuListener.
        menu.setCallback(new OptionsMenuListener(activity));
        new MenuPopupHelper(activity, menu, view).show();
    }
}
