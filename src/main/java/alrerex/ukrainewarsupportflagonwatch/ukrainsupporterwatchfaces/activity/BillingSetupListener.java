/*
 * When the Play Billing connection reports that setup has finished, asks for the user's purchases
 * and hands the answer to a PurchaseQueryListener bound to the splash activity. The client and the
 * activity are fixed at construction, and a disconnect triggers no action.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.util.Log;

import callbacks.PurchaseQueryListener;

import com.android.billingclient.api.BillingResult;

import billing.BillingStateListener;
import billing.PlayBillingClient;
import billing.PurchaseQuery;

public final class BillingSetupListener implements BillingStateListener {

    public final PlayBillingClient billingClient;

    public final UkraineSplashActivity activity;

    public BillingSetupListener(PlayBillingClient billingClient, UkraineSplashActivity ukraineSplashActivity) {
        this.billingClient = billingClient;
        this.activity = ukraineSplashActivity;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        Log.e("onBillingSetup", "onBillingSetupFinished: ");
        // The query runs whatever response code billingResult carries, because the result is never
        // inspected here.
        PlayBillingClient client = this.billingClient;
        PurchaseQuery.Builder paramsBuilder = PurchaseQuery.newBuilder();
        // "inapp" is Play Billing's product type for one-time products.
        paramsBuilder.productType = "inapp";
        PurchaseQuery params = paramsBuilder.build();
        client.queryPurchases(params, new PurchaseQueryListener(this.activity));
    }

    @Override
    public final void onDisconnected() {
    }
}
