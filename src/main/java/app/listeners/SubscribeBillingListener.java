package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import billing.BillingLogger;
import billing.BillingServiceConnection;
import billing.BillingStateListener;
import billing.PlayBillingClient;
import billing.ProductQuery;
import billing.ProductQueryTask;
import billing.TimeoutTask;
import callbacks.ProductDetailsCallback;
import collect.FixedList;
import collect.SingleItemIterator;
import collect.SingletonFixedList;
import kotlin.jvm.internal.Intrinsics;
import support.BillingLog;
import support.ListUtils;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/**
 * Billing connection listener for the subscribe screen: on a good setup it asks for details of the
 * single "all_features" in-app product, and on disconnect it tears the client down and reconnects.
 */
public final class SubscribeBillingListener implements BillingStateListener {
    public final UkraineSubscribeActivity activity;

    public SubscribeBillingListener(UkraineSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // 0 is the billing OK code; any other result does nothing, so no product query is sent.
        if (billingResult.a == 0) {
            UkraineSubscribeActivity activity = this.activity;
            int i3 = UkraineSubscribeActivity.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
            ProductQuery.Product.Builder productBuilder = new ProductQuery.Product.Builder();
            productBuilder.productId = "all_features";
            productBuilder.productType = "inapp";
            ProductQuery.Product product = new ProductQuery.Product(productBuilder);
            int kind = FixedList.DEFAULT_VALUE;
            SingletonFixedList products = new SingletonFixedList<>(product);
            // Kept as the same empty check as for a longer list; one product is never empty.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // All queried products must share one product type
            HashSet productTypes = new HashSet<>();
            Iterator it = products.iterator();
            while (true) {
                SingleItemIterator iterator = (SingleItemIterator) it;
                if (!!iterator.consumed) {
                    break;
                }
                ProductQuery.Product item = (ProductQuery.Product) iterator.next();
                // "play_pass_subs" items do not count toward the single-type rule.
                if (!"play_pass_subs".equals(item.productType)) {
                    productTypes.add(item.productType);
                }
            }
            // Mixing product types in one query is rejected; with one "inapp" item the set holds
            // at most one entry.
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryBuilder.productList = ListUtils.copyOf(products);
            ProductQuery query = new ProductQuery(queryBuilder);
            PlayBillingClient client = this.activity.billingClient;
            Intrinsics.checkNotNull(client);
            ProductDetailsCallback response = new ProductDetailsCallback(this.activity);
            // When the client is not ready, the callback still receives a failure result and an
            // empty list, so the screen always gets an answer.
            if (!client.isReady()) {
                BillingLogger logger = client.logger;
                BillingResult result = b_2.j;
                logger.logFailure(Intrinsics2.failureLogEntry(2, 7, result));
                response.onProductDetailsResponse(result, new ArrayList<>());
                return;
            } else if (client.productDetailsSupported) {
                // The query runs with a 30000 ms (30 s) timeout; TimeoutTask answers the callback
                // if it runs out. A null return means the task could not be submitted.
                if (client.submitWithTimeout(new ProductQueryTask(client, query, response), 30000L, new TimeoutTask(client, response, 0), client.getHandler()) == null) {
                    BillingResult timeoutResult = client.getTimeoutResult();
                    client.logger.logFailure(Intrinsics2.failureLogEntry(25, 7, timeoutResult));
                    response.onProductDetailsResponse(timeoutResult, new ArrayList<>());
                    return;
                }
                return;
            } else {
                BillingLog.warn("BillingClient", "Querying product details is not supported.");
                BillingLogger logger2 = client.logger;
                BillingResult result2 = b_2.o;
                logger2.logFailure(Intrinsics2.failureLogEntry(20, 7, result2));
                response.onProductDetailsResponse(result2, new ArrayList<>());
                return;
            }
        }
    }

    @Override
    public final void onDisconnected() {
        PlayBillingClient client = this.activity.billingClient;
        Intrinsics.checkNotNull(client);
        client.logger.logEvent(Intrinsics2.eventLogEntry(12));
        // Each teardown step is guarded, and any exception is logged rather than thrown, so the
        // reconnect below still runs.
        try {
            if (client.purchaseReceiver != null) {
                client.purchaseReceiver.unregister();
            }
            if (client.serviceConnection != null) {
                BillingServiceConnection connection = client.serviceConnection;
                // The listener is cleared under the connection lock so a late service callback
                // cannot reach it.
                synchronized (connection.lock) {
                    connection.listener = null;
                    connection.disconnected = true;
                }
            }
            if (client.serviceConnection != null && client.service != null) {
                BillingLog.debug("BillingClient", "Unbinding from service.");
                client.context.unbindService(client.serviceConnection);
                client.serviceConnection = null;
            }
            client.service = null;
            ExecutorService temp = client.executor;
            if (temp != null) {
                // shutdownNow stops queued billing tasks; the executor is dropped so a new
                // connection makes a fresh one.
                temp.shutdownNow();
                client.executor = null;
            }
        } catch (Exception e) {
            BillingLog.error("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            // In finally, so the state is set to 3 even if teardown threw.
            client.connectionState = 3;
        }
        UkraineSubscribeActivity subscribeActivity = this.activity;
        PlayBillingClient client2 = subscribeActivity.billingClient;
        Intrinsics.checkNotNull(client2);
        // A new listener reconnects the same client, so this repeats on each disconnect.
        client2.startConnection(new SubscribeBillingListener(subscribeActivity));
    }
}
