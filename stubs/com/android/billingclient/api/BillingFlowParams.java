/*
 * Stand-in for Google Play Billing's (2.x) BillingFlowParams: what a billing flow buys.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {

    SkuDetails mSkuDetails;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        /**
         * This stub drops the id, while the library's BillingFlowParams keeps it.
         */
        public Builder setDeveloperId(String developerId) {
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
