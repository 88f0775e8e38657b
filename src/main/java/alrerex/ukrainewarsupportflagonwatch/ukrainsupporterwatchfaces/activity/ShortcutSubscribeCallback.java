/*
 * Turns the ad helper's outcome into a ShortcutRefreshTask for the shortcut activity, posted on
 * the main looper, with code 2 for success and 3 for failure.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.os.Handler;
import android.os.Looper;

import com.google.nativetemplates.utils.AdHelper;

import runnables.ShortcutRefreshTask;

/**
 * Delivers the ad result on the main thread, because the callback may arrive on another thread.
 */
public final class ShortcutSubscribeCallback implements AdHelper.Callback {

    public final UkraineShortcutActivity activity;

    public ShortcutSubscribeCallback(UkraineShortcutActivity ukraineShortcutActivity) {
        this.activity = ukraineShortcutActivity;
    }

    @Override
    public final void onSuccess() {
        // A new Handler is made for each call, and the task runs later on the main looper rather
        // than inside this callback.
        new Handler(Looper.getMainLooper()).post(new ShortcutRefreshTask(this.activity, 2));
    }

    @Override
    public final void onFailure() {
        new Handler(Looper.getMainLooper()).post(new ShortcutRefreshTask(this.activity, 3));
    }
}
