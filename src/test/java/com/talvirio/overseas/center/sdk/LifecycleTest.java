/*
 * Checks that XoSDK.onStart consumes a purchase left unconsumed. The purchase is made first
 * through a separate BillingClient, which plays the part of an earlier session. Because the store
 * is shared, onStart sees the purchase, and the same client is then polled until its list of
 * in-app purchases is empty.
 */
package com.talvirio.overseas.center.sdk;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class LifecycleTest extends SdkTestBase {

    @Test
    public void onStartConsumesAPurchaseLeftUnconsumed() throws Exception {
        startSdk();
        final BillingClient store = leaveUnconsumedPurchase();
        // Exactly one in-app purchase is waiting before onStart runs.
        assertEquals(1, store.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().size());

        // Consumption happens after onStart returns, so the test polls the store rather than
        // checking straight away.
        XoSDK.onStart();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty();
            }
        });
    }

    /** A purchase bought in an earlier session whose app closed before consuming it (the store is shared). */
    private BillingClient leaveUnconsumedPurchase() throws Exception {
        final BillingClient earlier = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                events.add("bought");
            }
        }).build();
        // Makes the next billing flow that is launched end in a purchase, which reaches the
        // listener as "bought".
        BillingClient.setNextFlowBuys(true);
        earlier.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList("gem.pack.1"))
                .setType(BillingClient.SkuType.INAPP).build(), new SkuDetailsResponseListener() {
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                // The flow is launched from inside the details callback, with the first detail
                // returned for gem.pack.1, because the details exist only once the query has
                // answered.
                earlier.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        });
        waitForEvent("bought");
        return earlier;
    }
}
