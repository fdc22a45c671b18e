/*
 * Stand-in for Google Play Billing's (2.x) PurchaseHistoryRecord: the record of one purchase, consumed or not, as
 * the store's JSON. The stand-in's store keeps each Purchase as its own record (a Purchase extends this class).
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public class PurchaseHistoryRecord {

    final JSONObject mJson;

    PurchaseHistoryRecord(JSONObject json) {
        mJson = json;
    }

    public String getOriginalJson() {
        return mJson.toString();
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return mJson.optString("developerPayload");
    }
}
