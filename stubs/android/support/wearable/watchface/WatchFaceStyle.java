/*
 * Stand-in for the Wear OS watch-face library's WatchFaceStyle (see WatchFaceService): the style
 * an engine asks the host for; only tap acceptance is used here.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    public final boolean acceptsTapEvents;

    WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    public static class Builder {
        private boolean mAcceptsTapEvents;

        /**
         * The service is ignored; the library keeps its component.
         */
        public Builder(Service service) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            mAcceptsTapEvents = acceptsTapEvents;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(mAcceptsTapEvents);
        }
    }
}
