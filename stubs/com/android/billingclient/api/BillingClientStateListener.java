/*
 * Stand-in for Google Play Billing's (2.x) BillingClientStateListener: hears when the connection to the store is made or lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
