/*
 * Stand-in for the Wear OS watch-face library's CanvasWatchFaceService (see WatchFaceService).
 * The engine draws a frame through onDraw on the canvas of the surface the host gave it, one
 * frame interval after invalidate(); visibility, ambient mode, complication data and taps come
 * in through the public callbacks, which the host calls.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {
    static final long FRAME_INTERVAL_MS = 16;

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WallpaperService.Engine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private SurfaceHolder mHolder;
        private boolean mVisible;
        private boolean mFramePending;
        public WatchFaceStyle watchFaceStyle;
        public int[] activeComplicationIds = new int[0];
        public final android.util.SparseIntArray defaultProviders = new android.util.SparseIntArray();

        private final Runnable mDrawFrame = () -> {
            mFramePending = false;
            SurfaceHolder holder = mHolder;
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, holder.getSurfaceFrame());
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mHolder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
        }

        @Override
        public boolean isVisible() {
            return mVisible;
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(mDrawFrame);
            mFramePending = false;
        }

        /**
         * Coalesces requests as the library does, but draws after a fixed 16 ms main-looper delay
         * instead of at the display's next frame, so a test must advance fake time past that
         * delay.
         */
        public void invalidate() {
            if (!mFramePending) {
                mFramePending = true;
                mHandler.postDelayed(mDrawFrame, FRAME_INTERVAL_MS);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        }

        public void onTapCommand(int tapType, int x, int y) {
        }

        /**
         * Only kept here for a test to read, whereas the library's engine hands the style to the
         * watch host.
         */
        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            this.watchFaceStyle = watchFaceStyle;
        }

        public void setDefaultSystemComplicationProvider(int complicationId, int systemProvider) {
            defaultProviders.put(complicationId, systemProvider);
        }

        public void setActiveComplications(int... complicationIds) {
            activeComplicationIds = complicationIds.clone();
        }
    }
}
