/*
 * Stand-in for the Wear OS library's ProviderInfoRetriever (see watchface.WatchFaceService). The
 * system service it asks is not on this machine, so every slot is reported, on the given
 * executor, as having no provider (null), as the library does for an unset slot.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Executor mExecutor;
    private boolean mInitialized;

    public ProviderInfoRetriever(Context context, Executor executor) {
        // The context goes unused; the library binds its service through it.
        mExecutor = executor;
    }

    public void init() {
        mInitialized = true;
    }

    public void release() {
        mInitialized = false;
    }

    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback,
            ComponentName watchFaceComponent, int... watchFaceComplicationIds) {
        if (!mInitialized) {
            throw new IllegalStateException("init() must be called first");
        }
        for (int id : watchFaceComplicationIds) {
            mExecutor.execute(() -> callback.onProviderInfoReceived(id, null));
        }
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
