package app.listeners;

import android.app.Activity;

import com.google.nativetemplates.utils.AdHelper;

/**
 * The selection screen's show-ad button callback: the ad itself is the whole job, so nothing
 * follows it whether it showed or not (the button's delayed follow-up runs either way).
 */
public final class AdCallback implements AdHelper.Callback {
    public final Activity activity;

    public AdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure() {
    }
}
