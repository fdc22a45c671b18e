/*
 * Stand-in for Google Play Billing's (2.x) BillingClient: a store that answers unpaid. It connects, gives details
 * for every SKU asked, and a billing flow ends with USER_CANCELED, unless a test has called setNextFlowBuys(true):
 * then that one flow buys, delivering OK with a new Purchase, which the store holds until it is consumed.
 * queryPurchases gives the held purchases, queryPurchaseHistoryAsync the records of all bought. The store's
 * state is shared by every client (one Play account); reset() empties it. Listeners hear on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private static boolean sNextFlowBuys;
    private static final List<Purchase> sHeld = new ArrayList<>();
    private static final List<Purchase> sBought = new ArrayList<>();
    private static final Random sRandom = new Random();

    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Test hook: the next billing flow buys (true) or, as always otherwise, answers unpaid. */
    public static synchronized void setNextFlowBuys(boolean buys) {
        sNextFlowBuys = buys;
    }

    /** Test hook: forgets every purchase and the pending setNextFlowBuys. */
    public static synchronized void reset() {
        sNextFlowBuys = false;
        sHeld.clear();
        sBought.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub builds a client without checking that a listener was set or that
         * enablePendingPurchases was called, unlike Play Billing 2.x, whose build() throws
         * IllegalArgumentException in either case.
         */
        public BillingClient build() {
            return new BillingClient(mContext, mListener);
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        mReady = false;
    }

    /**
     * This stub answers OK for any feature, even before startConnection completes, unlike Play
     * Billing, which can report the feature as unsupported or the service as disconnected.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkus) {
            details.add(new SkuDetails(sku, params.mSkuType));
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /**
     * This stub ignores the activity and returns OK even when the client is not ready, unlike Play
     * Billing, which returns SERVICE_DISCONNECTED then.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = sNextFlowBuys ? newPurchase(params.mSkuDetails) : null;
            sNextFlowBuys = false;
            if (purchase != null) {
                sHeld.add(purchase);
                sBought.add(purchase);
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                            Collections.singletonList(purchase));
                } else {
                    mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private Purchase newPurchase(SkuDetails skuDetails) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("orderId", String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", sRandom.nextInt(10000),
                sRandom.nextInt(10000), sRandom.nextInt(10000), sRandom.nextInt(100000)));
        fields.put("packageName", mContext.getPackageName());
        fields.put("productId", skuDetails.getSku());
        fields.put("purchaseTime", System.currentTimeMillis());
        fields.put("purchaseState", 0);
        fields.put("purchaseToken", UUID.randomUUID().toString());
        fields.put("developerPayload", "");
        fields.put("acknowledged", false);
        return new Purchase(fields, skuDetails.mJson.optString("type"));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        boolean held = false;
        synchronized (BillingClient.class) {
            for (Purchase purchase : sHeld) {
                if (purchase.getPurchaseToken().equals(params.mPurchaseToken)) {
                    held = sHeld.remove(purchase);
                    break;
                }
            }
        }
        final int responseCode = held ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(new BillingResult(responseCode, ""), params.mPurchaseToken);
            }
        });
    }

    /**
     * This stub answers OK even without a connection, unlike Play Billing, which reports
     * SERVICE_DISCONNECTED when the client is not ready.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponseCode.OK, ofType(sHeld, skuType));
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<PurchaseHistoryRecord>(ofType(sBought, skuType));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), records);
            }
        });
    }

    private static List<Purchase> ofType(List<Purchase> purchases, String skuType) {
        List<Purchase> result = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (skuType.equals(purchase.mSkuType)) {
                    result.add(purchase);
                }
            }
        }
        return result;
    }
}
