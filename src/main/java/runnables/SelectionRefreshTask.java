package runnables;

import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;

/**
 * Runs on the selection screen after the ad step (kind 7): the premium button and the face tags
 * follow a premium state that may have changed meanwhile.
 */
public final class SelectionRefreshTask implements Runnable {
    public final UkraineSelectWatchBGActivity activity;
    public final int kind;

    public SelectionRefreshTask(UkraineSelectWatchBGActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean premium = activity.getSessionManager().isPremium();
        activity.getBinding().btnPremium.setVisibility(premium ? View.GONE : View.VISIBLE);
        // The flag is reset on every run. notifyDataSetChanged is needed because any row's tag may
        // change when premium does.
        activity.mAdapter.newTagEnabled = premium;
        activity.mAdapter.notifyDataSetChanged();
    }
}
