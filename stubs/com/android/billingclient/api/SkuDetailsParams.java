// Stand-in for Google Play Billing's SkuDetailsParams (com.android.billingclient.api).
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    private List<String> skusList;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        /** Every product of the stand-in is of the type asked. */
        public Builder setType(String type) {
            // The type is dropped here, while Play Billing keeps it for the query.
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }

    List<String> getSkusList() {
        return skusList;
    }
}
