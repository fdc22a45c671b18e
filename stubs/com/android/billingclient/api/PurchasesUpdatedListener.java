/*
 * Stand-in for Google Play Billing's (2.x) PurchasesUpdatedListener: hears how a billing flow ended.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
