package handlers;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import billing.PlayBillingClient;
import helpers.WatchFacePreviewHelper;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/**
 * Answer to the subscribe screen's purchase query (mode 2): an in-app purchase found turns premium
 * on and closes the screen; with none, the purchase flow for the product shown starts.
 */
public final class PurchasesHandler implements PlayBillingClient.PurchasesResponseListener {
    public final UkraineSubscribeActivity activity;
    public final int mode;

    public PurchasesHandler(UkraineSubscribeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<PlayBillingClient.Purchase> purchases) {
        // 0 is the Play Billing OK code. Any other code leaves the stored premium value unchanged
        // and starts no purchase.
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        // Any purchase at all counts as premium; the list is not filtered by product or purchase
        // state.
        if (!purchases.isEmpty()) {
            new WatchFacePreviewHelper(activity).putInt("Premium", 1);
            activity.finish();
        } else if (activity.getProductDetails() != null) {
            activity.billingClient.launchBillingFlow(activity, activity.getProductDetails());
        }
    }
}
