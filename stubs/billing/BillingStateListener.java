/* Stand-in (see PlayBillingClient): told when the billing connection is set up or lost. */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
    void onSetupFinished(BillingResult billingResult);

    void onDisconnected();
}
