package app.listeners;

import android.util.Log;

import consent.ConsentInfo;

/** Hears when the privacy options form closes; an error that kept it from showing is logged. */
public final class ConsentCallbacks implements ConsentInfo.FormDismissedListener {
    /**
     * It holds no state, so one shared instance serves every form.
     */
    public static final ConsentCallbacks INSTANCE = new ConsentCallbacks();

    @Override
    public final void onConsentFormDismissed(String error) {
        // A null error means the form closed normally.
        if (error != null) {
            Log.w("ConsentCallbacks", error);
        }
    }
}
