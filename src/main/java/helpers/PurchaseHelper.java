package helpers;

import android.app.Activity;
import android.content.Intent;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/** Starts buying premium: the purchase runs on the subscribe screen. */
public final class PurchaseHelper {
    private final Activity activity;

    public PurchaseHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Premium is not stored here. The subscribe screen's purchase query stores it once a purchase
     * is found.
     */
    public void startPurchase() {
        activity.startActivity(new Intent(activity, UkraineSubscribeActivity.class));
    }
}
