package callbacks;

import com.google.nativetemplates.utils.BaseApplication;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity;

/** After the app-open ad (or none), the splash opens the watch selection screen. */
public final class SplashAdCallback implements BaseApplication.OnShowAdCompleteListener {
    public final UkraineSplashActivity activity;

    public SplashAdCallback(UkraineSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowAdComplete() {
        // This is called once the ad step ends, shown or not, so it is where the splash hands
        // over.
        activity.openWatchSelection();
    }
}
