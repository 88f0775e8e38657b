/*
 * Stores the result of the splash's purchase query in ukrainePreferenceBilling under the key
 * "Premium", as 0 or 1.
 */
package callbacks;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import billing.PlayBillingClient;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity;

/** The launch's purchase query: premium is on exactly when an in-app purchase is found. */
public final class PurchaseQueryListener implements PlayBillingClient.PurchasesResponseListener {
    public final UkraineSplashActivity activity;

    public PurchaseQueryListener(UkraineSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<PlayBillingClient.Purchase> purchases) {
        // Only response code 0, the billing library's OK, writes; any other code leaves the stored
        // Premium value as it was.
        if (billingResult.getResponseCode() == 0) {
            // For example, a list with one purchase stores 1 and an empty list stores 0.
            activity.ukrainePreferenceBilling.putInt("Premium", purchases.isEmpty() ? 0 : 1);
        }
    }
}
