/*
 * Stand-in for the Play Billing library's result (billing 5 and later is not served): the
 * response code of one billing call. See billing.PlayBillingClient.
 */
package com.android.billingclient.api;

public final class BillingResult {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private final int responseCode;

    /**
     * The library's BillingResult has no public constructor and also carries a debug message.
     */
    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
