package purchases;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import billing.PlayBillingClient;

/**
 * The billing clients' purchase-update listener. It keeps no screen, so it changes nothing: the
 * premium state is set from the purchase queries (at launch and on the subscribe screen).
 */
public final class PurchaseUpdateListener implements PlayBillingClient.PurchasesUpdatedListener {
    /**
     * It holds no state, so one shared instance serves every billing client.
     */
    public static final PurchaseUpdateListener INSTANCE = new PurchaseUpdateListener();

    /**
     * The result and purchases are ignored. A purchase completed here shows as premium only after
     * the next purchase query.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<PlayBillingClient.Purchase> purchases) {
    }
}
