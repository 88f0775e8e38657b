/*
 * Takes what the see-all grid returns and passes it to the same listener the carousel adapter
 * calls for a tap, so a face picked in the grid goes through the same path as a direct pick.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;

/**
 * Result of the see-all grid: the face chosen there is selected as if tapped in the carousel.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final UkraineSelectWatchBGActivity activity;

    public ActivityResultHandler(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled grid or a missing intent changes nothing; the "path" extra is passed on as
        // read, so it may be null.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            activity.mAdapter.listener.onBackgroundSelected(data.getStringExtra("path"));
        }
    }
}
