/*
 * Stand-in for the Wear OS watch-face library (com.google.android.support:wearable), which no
 * registry serves. Only the members this app calls. The watch host that would drive it is not
 * rebuilt: whoever plays the host calls the engine's callbacks directly.
 */
package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;

public abstract class WatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";
    public static final int TAP_TYPE_TAP = 2;
}
