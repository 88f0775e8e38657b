package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.os.Handler;
import android.os.Looper;

import runnables.ActivityRunnable;

import app.service.WearInstallHelper;

import tasks.ActivityTask;

/**
 * Delivers the watch install result on the main thread, because the callback may arrive on another
 * thread.
 */
public final class ShortcutSubscribeCallback implements WearInstallHelper.InstallCallback {

    public final UkraineShortcutActivity activity;

    public ShortcutSubscribeCallback(UkraineShortcutActivity ukraineShortcutActivity) {
        this.activity = ukraineShortcutActivity;
    }

    @Override
    public final void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new ActivityTask(this.activity, 2));
    }

    @Override
    public final void onFailure() {
        new Handler(Looper.getMainLooper()).post(new ActivityRunnable(this.activity, 3));
    }
}
