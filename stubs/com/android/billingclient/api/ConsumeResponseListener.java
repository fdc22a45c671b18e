/*
 * Stand-in for Google Play Billing's (2.x) ConsumeResponseListener: hears whether a purchase was consumed.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
