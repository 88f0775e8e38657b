/* Stand-in (see ratingflow.RateManager): makes the rating manager. */
package rating;

import android.content.Context;

import ratingflow.RateManager;

public final class RateManagerFactory {
    public static RateManager create(Context context) {
        return new RateManager();
    }
}
