/*
 * Shows an ad through the background screen's ad helper when clicked. Half a second later it posts
 * a SelectionRefreshTask, mode 7, on the clicked view.
 */
package app.listeners;

import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import runnables.SelectionRefreshTask;

public final class ShowAdClickListener implements View.OnClickListener {
    public final UkraineSelectWatchBGActivity activity;

    public ShowAdClickListener(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UkraineSelectWatchBGActivity activity = this.activity;
        int defaultValue = UkraineSelectWatchBGActivity.DEFAULT_POS;
        activity.getAdHelper().showAd(activity, new AdCallback(activity));
        // The delay is 500 ms; the task runs on the view's handler whether or not the ad has
        // finished.
        view.postDelayed(new SelectionRefreshTask(activity, 7), 500L);
    }
}
