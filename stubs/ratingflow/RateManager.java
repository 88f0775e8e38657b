/*
 * Stand-in for the in-app rating library (not served; its in-app review needs the store's own
 * service): the rating flow opens this app's page in the store app, where it can be rated.
 */
package ratingflow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class RateManager {
    public void requestRating(Context context, boolean force) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("RateManager", "No store app to rate in", e);
        }
    }
}
