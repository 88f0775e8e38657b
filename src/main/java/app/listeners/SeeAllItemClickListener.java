/*
 * Turns a tap on an item in the full watch face list into this activity's result. The tapped index
 * and the path at that index are returned with RESULT_OK, and the activity then closes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.ui.WatchFaceAdapter;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSeeAllWatchFacesActivity;

public final class SeeAllItemClickListener implements WatchFaceAdapter.OnWatchFaceClickListener {
    public final UkraineSeeAllWatchFacesActivity activity;

    public SeeAllItemClickListener(UkraineSeeAllWatchFacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int i) {
        // Logs the chosen path at error level; the index comes from the adapter and must be valid
        // for watchFacePaths.
        Log.e("itemClick", "itemClick: " + this.activity.watchFacePaths.get(i));
        Intent intent = new Intent();
        // The caller reads the result under the keys "position" and "path".
        intent.putExtra("position", i);
        intent.putExtra("path", this.activity.watchFacePaths.get(i));
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
