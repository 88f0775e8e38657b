/*
 * Stand-in for the consent information of Google's User Messaging Platform (not served). No
 * consent server is reachable, so an update finds consent not required, until the user answers
 * the privacy options form (GoogleMobileAdsConsentManager.showPrivacyOptionsForm), which records
 * consent as obtained. The status is kept on the device, as the platform keeps it.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInfo {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    /**
     * The platform's REQUIRED status, 2, has no constant here.
     */
    public static final int OBTAINED = 3;

    private final SharedPreferences store;

    public ConsentInfo(Context context) {
        store = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return store.getInt("status", UNKNOWN);
    }

    public void setConsentStatus(int status) {
        store.edit().putInt("status", status).apply();
    }

    public boolean canRequestAds() {
        return getConsentStatus() == NOT_REQUIRED || getConsentStatus() == OBTAINED;
    }

    /** Answers on the main thread; it does not fail, as there is no server to fail. */
    public void requestConsentInfoUpdate(Activity activity, SuccessListener success, FailureListener failure) {
        if (getConsentStatus() == UNKNOWN) {
            setConsentStatus(NOT_REQUIRED);
        }
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(String message);
    }

    /** Told when a consent form closes, with the error that kept it from showing or null. */
    public interface FormDismissedListener {
        void onConsentFormDismissed(String error);
    }
}
