/*
 * Stand-in for the ad library's exit handler, which shows a full-screen ad when the user leaves
 * a screen with back. Ads are not served (see com.google.nativetemplates.utils.AdHelper): no ad
 * is ever loaded, so the handler never takes the back press and the screen goes on closing.
 * Reached as BackPressHandlerProvider.get and helpers.ExitHelper.getHandler.
 */
package backpress;

import android.app.Activity;

public final class BackPressHandler {
    static final BackPressHandler INSTANCE = new BackPressHandler();

    /** True when an exit ad took the back press; showAd asks for one. */
    public boolean handle(Activity activity, boolean showAd) {
        return false;
    }
}
