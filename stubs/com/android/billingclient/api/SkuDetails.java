// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api).
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String price;

    /**
     * Built here from an ID and a price; the Play Billing class is built from a JSON string.
     */
    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }
}
