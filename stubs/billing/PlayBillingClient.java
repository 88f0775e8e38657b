/*
 * Stand-in for the Play Billing client (billing 5 and later is not served, and no store is
 * reachable). It connects at once, describes any product asked for by its id and type, and
 * answers purchase queries from the purchases recorded on it. Nothing here records a purchase
 * and no purchase can be paid through it: the user stays unpaid unless a test's own
 * recordPurchase call puts one on the (per-device) store record. Answers come on the main thread,
 * as the library's do.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PlayBillingClient {
    private static final String STORE = "billing_stand_in_purchases";

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public PlayBillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the store records that this device bought productId. */
    public static void recordPurchase(Context context, String productType, String productId) {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        HashSet<String> ids = new HashSet<>(store.getStringSet(productType, new HashSet<>()));
        ids.add(productId);
        store.edit().putStringSet(productType, ids).apply();
    }

    public void startConnection(BillingStateListener listener) {
        ready = true;
        handler.post(() -> listener.onSetupFinished(new BillingResult(BillingResult.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** A client that is not connected answers with a failure and an empty list. */
    public void queryProductDetailsAsync(ProductQuery query, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (ProductQuery.Product product : query.productList) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        BillingResult result = new BillingResult(ready ? BillingResult.OK : BillingResult.SERVICE_DISCONNECTED);
        handler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    public void queryPurchases(PurchaseQuery query, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (ready) {
            SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            for (String id : store.getStringSet(query.productType, new HashSet<>())) {
                purchases.add(new Purchase(id));
            }
        }
        BillingResult result = new BillingResult(ready ? BillingResult.OK : BillingResult.SERVICE_DISCONNECTED);
        handler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /** There is no store screen to pay on, so the flow ends unpaid with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails productDetails) {
        BillingResult result = new BillingResult(ready ? BillingResult.BILLING_UNAVAILABLE : BillingResult.SERVICE_DISCONNECTED);
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
    }

    public static final class ProductDetails {
        public final String productId;
        public final String productType;

        ProductDetails(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }

    public static final class Purchase {
        public final String productId;

        Purchase(String productId) {
            this.productId = productId;
        }
    }
}
