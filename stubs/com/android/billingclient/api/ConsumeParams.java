/*
 * Stand-in for Google Play Billing's (2.x) ConsumeParams: which purchase to consume.
 */
package com.android.billingclient.api;

public final class ConsumeParams {

    String mPurchaseToken;

    private ConsumeParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * This stub drops the payload, while the library's ConsumeParams keeps it for the consume.
         */
        public Builder setDeveloperPayload(String developerPayload) {
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
