/*
 * Receives the result of the billing connection opened from the subscribe screen. When setup
 * succeeds, it queries the user's existing in-app purchases on the client it was given.
 * PurchasesHandler, mode 2, handles the result. On disconnect, it shows an error message in the
 * screen's container.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;

import billing.BillingStateListener;
import billing.PlayBillingClient;
import billing.PurchaseQuery;
import databinding.SubscribeBinding;
import handlers.PurchasesHandler;
import kotlin.jvm.internal.Intrinsics;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

public final class SubscribeProductDetailsListener implements BillingStateListener {
    public final UkraineSubscribeActivity activity;
    public final PlayBillingClient client;

    public SubscribeProductDetailsListener(UkraineSubscribeActivity activity, PlayBillingClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only response code 0, the billing library's OK code, leads to a query; other codes do
        // nothing.
        if (billingResult.getResponseCode() == 0) {
            // Uses the client passed in at construction, which is the same client the caller
            // stored on the activity.
            PlayBillingClient client = this.client;
            Intrinsics.checkNotNull(client);
            PurchaseQuery.Builder queryBuilder = PurchaseQuery.newBuilder();
            queryBuilder.productType = "inapp";
            PurchaseQuery query = queryBuilder.build();
            UkraineSubscribeActivity subscribeActivity = this.activity;
            PurchasesHandler listener = new PurchasesHandler(subscribeActivity, 2);
            client.queryPurchases(query, listener);
        }
    }

    @Override
    public final void onDisconnected() {
        UkraineSubscribeActivity subscribeActivity = this.activity;
        // binding is a late-initialised field; it must be set before a disconnect arrives, or this
        // throws.
        SubscribeBinding binding = subscribeActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        subscribeActivity.showMessage(binding.container, "Something want wrong, Try again");
    }
}
