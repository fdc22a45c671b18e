/*
 * Stand-in for Google Play Billing's (2.x) PurchaseHistoryRecord: the record of one purchase, consumed or not, as
 * the store's JSON (productId, purchaseToken, purchaseTime, developerPayload).
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PurchaseHistoryRecord {

    private final JSONObject mJson;

    PurchaseHistoryRecord(Purchase purchase) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("productId", purchase.getSku());
        fields.put("purchaseToken", purchase.getPurchaseToken());
        fields.put("purchaseTime", purchase.mJson.optLong("purchaseTime"));
        fields.put("developerPayload", purchase.getDeveloperPayload());
        mJson = new JSONObject(fields);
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
