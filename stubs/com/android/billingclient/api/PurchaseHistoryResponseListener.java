/*
 * Stand-in for Google Play Billing's (2.x) PurchaseHistoryResponseListener: receives the records of what was bought.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {

    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
