/* Stand-in (see BackPressHandler): hands out the one exit handler. */
package backpress;

import android.content.Context;

public final class BackPressHandlerProvider {
    public static BackPressHandler get(Context context) {
        return BackPressHandler.INSTANCE;
    }
}
