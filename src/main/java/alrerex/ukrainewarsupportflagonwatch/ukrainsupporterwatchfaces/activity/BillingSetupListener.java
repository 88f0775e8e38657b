package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.util.Log;

import callbacks.PurchaseQueryListener;

import com.android.billingclient.api.BillingResult;

import g3.e_2;
import g3.k_2;

/**
 * Once the billing connection is set up, queries in-app purchases and passes them to the splash
 * activity.
 */
public final class BillingSetupListener implements e_2 {

    public final m6.u billingClient;

    public final UkraineSplashActivity activity;

    public BillingSetupListener(m6.u billingClient, UkraineSplashActivity ukraineSplashActivity) {
        this.billingClient = billingClient;
        this.activity = ukraineSplashActivity;
    }

    @Override
    public final void a(BillingResult billingResult) {
        Log.e("onBillingSetup", "onBillingSetupFinished: ");
        m6.u client = this.billingClient;
        k_2.a_2 paramsBuilder = k_2.a();
        // "inapp" limits the query to one-time products, not subscriptions.
        paramsBuilder.a = "inapp";
        k_2 params = paramsBuilder.a();
        client.N(params, new PurchaseQueryListener(this.activity));
    }

    /**
     * Called when the billing connection drops; nothing reconnects here.
     */
    @Override
    public final void b() {
    }
}
