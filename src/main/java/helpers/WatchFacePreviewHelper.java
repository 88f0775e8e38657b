package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;

/**
 * The phone's settings, kept in the preferences file named after the app as on the watch. The
 * premium state is the int "Premium", 1 once a purchase is found.
 */
public final class WatchFacePreviewHelper {
    public final SharedPreferences preferences;

    public WatchFacePreviewHelper(Context context) {
        // The tests open the same file by app_name. Renaming that string starts a new, empty file,
        // and every getter then returns its default.
        this.preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Only 1 means premium. A missing key (read as 0) or any other stored int does not.
     */
    public boolean isPremium() {
        return preferences.getInt("Premium", 0) == 1;
    }
}
