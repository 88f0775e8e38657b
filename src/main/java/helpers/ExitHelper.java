package helpers;

import android.content.Context;

import backpress.BackPressHandler;
import backpress.BackPressHandlerProvider;

/** The exit (back-press) handler under the name the selection screen uses. */
public final class ExitHelper {
    /**
     * No handler is kept here; each call returns whatever the provider gives for the context.
     */
    public static BackPressHandler getHandler(Context context) {
        return BackPressHandlerProvider.get(context);
    }
}
