package callbacks;

import com.google.nativetemplates.utils.ConsentFormHandler;

import consent.ConsentInfo;

/** The consent request failed: the splash goes on with the consent it already has. */
public final class ConsentErrorListener implements ConsentInfo.FailureListener {
    public final ConsentFormHandler handler;

    public ConsentErrorListener(ConsentFormHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConsentInfoUpdateFailure(String message) {
        // The failure is handed on as a form error, so the splash takes the same path as after a
        // form closes.
        handler.onConsentFormDismissed(message);
    }
}
