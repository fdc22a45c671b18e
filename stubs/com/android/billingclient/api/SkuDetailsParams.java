/*
 * Stand-in for Google Play Billing's (2.x) SkuDetailsParams: the SKUs, of one type, to look up.
 */
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {

    List<String> mSkus;
    String mSkuType;

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            mParams.mSkus = skus;
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
