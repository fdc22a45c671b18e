/*
 * Stand-in for Google Play Billing's (2.x) SkuDetails: a product of the store as JSON; the stand-in's store sells
 * every SKU asked for at "$0.99" (a subscription monthly).
 */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SkuDetails {

    final JSONObject mJson;

    SkuDetails(String sku, String skuType) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("productId", sku);
        fields.put("type", skuType);
        fields.put("price", "$0.99");
        if (BillingClient.SkuType.SUBS.equals(skuType)) {
            fields.put("subscriptionPeriod", "P1M");
        }
        mJson = new JSONObject(fields);
    }

    public String getOriginalJson() {
        return mJson.toString();
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getPrice() {
        return mJson.optString("price");
    }

    public String getSubscriptionPeriod() {
        return mJson.optString("subscriptionPeriod");
    }
}
