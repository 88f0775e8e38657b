/*
 * Reacts to the billing connection for the subscribe screen. When setup succeeds, it asks for the
 * details of the single in-app product "all_features", and ProductDetailsCallback handles the
 * reply. On disconnect, it ends the connection and starts it again with a fresh listener of this
 * class, so setup repeats after every drop.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;

import java.util.Collections;
import java.util.Objects;

import billing.BillingStateListener;
import billing.PlayBillingClient;
import billing.ProductQuery;
import callbacks.ProductDetailsCallback;
import kotlin.jvm.internal.Intrinsics;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

public final class SubscribeBillingListener implements BillingStateListener {
    public final UkraineSubscribeActivity activity;

    public SubscribeBillingListener(UkraineSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // 0 is the billing library's OK response code; any other code ends here and no query is
        // sent.
        if (billingResult.getResponseCode() == 0) {
            UkraineSubscribeActivity activity = this.activity;
            int i3 = UkraineSubscribeActivity.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
            ProductQuery.Product.Builder productBuilder = new ProductQuery.Product.Builder();
            // The product is built through nested builders: the id and type go into the product,
            // and a one-item list goes into the query.
            productBuilder.productId = "all_features";
            productBuilder.productType = "inapp";
            ProductQuery.Product product = new ProductQuery.Product(productBuilder);
            queryBuilder.productList = Collections.singletonList(product);
            ProductQuery query = new ProductQuery(queryBuilder);
            PlayBillingClient client = this.activity.billingClient;
            // The activity's billingClient must already be set, or checkNotNull throws.
            Intrinsics.checkNotNull(client);
            client.queryProductDetailsAsync(query, new ProductDetailsCallback(this.activity));
        }
    }

    @Override
    public final void onDisconnected() {
        PlayBillingClient client = this.activity.billingClient;
        Intrinsics.checkNotNull(client);
        // The old connection is ended before startConnection is called again on the same client.
        client.endConnection();
        UkraineSubscribeActivity subscribeActivity = this.activity;
        PlayBillingClient client2 = subscribeActivity.billingClient;
        Intrinsics.checkNotNull(client2);
        // The retry uses a new listener, so a later disconnect triggers the same reconnect.
        client2.startConnection(new SubscribeBillingListener(subscribeActivity));
    }
}
