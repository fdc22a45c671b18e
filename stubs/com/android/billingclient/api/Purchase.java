/*
 * Stand-in for Google Play Billing's (2.x) Purchase: a purchase as the store's JSON (orderId, packageName,
 * productId, purchaseTime, purchaseState, purchaseToken, developerPayload, acknowledged).
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * In this stub a Purchase is also a PurchaseHistoryRecord; in Play Billing 2.x they are separate,
 * unrelated classes.
 */
public class Purchase extends PurchaseHistoryRecord {

    final String mSkuType;

    Purchase(Map<String, Object> fields, String skuType) {
        super(new JSONObject(fields));
        mSkuType = skuType;
    }

    public String getOrderId() {
        return mJson.optString("orderId");
    }

    public boolean isAcknowledged() {
        return mJson.optBoolean("acknowledged");
    }

    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            mResponseCode = responseCode;
            mPurchases = purchases;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchases;
        }
    }
}
