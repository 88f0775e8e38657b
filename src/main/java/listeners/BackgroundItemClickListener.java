package listeners;

import android.content.Intent;

import app.ui.WatchBackgroundAdapter;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/**
 * The selection carousel's listener: a tapped face is applied, and the "see all" entry opens the
 * grid of every face.
 */
public final class BackgroundItemClickListener implements WatchBackgroundAdapter.OnBackgroundSelectedListener {
    public final UkraineSelectWatchBGActivity activity;

    public BackgroundItemClickListener(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    /** Pro and new faces, tagged by their folder as in the adapter, need premium; without it the subscribe screen opens. */
    @Override
    public final void onBackgroundSelected(String url) {
        // This is a substring test on the whole url: any url containing "pro" or "new" anywhere
        // needs premium.
        if ((url.contains("pro") || url.contains("new")) && !activity.getSessionManager().isPremium()) {
            // Nothing is applied, so the previous face stays until the face is tapped again with
            // premium stored.
            activity.startActivity(new Intent(activity, UkraineSubscribeActivity.class));
            return;
        }
        activity.applyWatchFace(url);
    }

    @Override
    public final void onSelectionCleared() {
        // Here a cleared selection stands for the see-all entry. It only opens the grid, and the
        // applied face stays.
        activity.openSeeAllWatchFaces();
    }
}
