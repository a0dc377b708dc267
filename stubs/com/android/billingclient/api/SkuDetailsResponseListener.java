// Stand-in for Play Billing's older product details listener; this stand-in hands it the product
// details of a query as SkuDetails.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public abstract class SkuDetailsResponseListener implements ProductDetailsResponseListener {
    public abstract void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details);

    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        List<SkuDetails> skus = new ArrayList<>();
        for (ProductDetails product : details) {
            skus.add(new SkuDetails("{\"productId\":\"" + product.getProductId() + "\"}"));
        }
        onSkuDetailsResponse(result, skus);
    }
}
