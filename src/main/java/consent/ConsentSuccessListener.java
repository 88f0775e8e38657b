package consent;

import com.google.nativetemplates.utils.ConsentFormHandler;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity;

/** Consent information is up to date: shows the consent form if one is required, then goes on. */
public final class ConsentSuccessListener implements ConsentInfo.SuccessListener {
    public final UkraineSplashActivity activity;
    public final ConsentFormHandler handler;

    public ConsentSuccessListener(UkraineSplashActivity activity, ConsentFormHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // The handler is passed on and ends the consent step, whether or not a form was shown.
        activity.googleMobileAdsConsentManager.loadAndShowConsentFormIfRequired(activity, handler);
    }
}
