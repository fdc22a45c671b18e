/*
 * Stand-in for Google Play Billing's (2.x) SkuDetailsResponseListener: receives the details of the SKUs asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
