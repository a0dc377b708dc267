// Stand-in for Play Billing's product details: one price, offered once and as a one-phase
// subscription offer (hh() is the formatted price, hi() the currency code).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails price;

    ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails price) {
        this.productId = productId;
        this.productType = productType;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return price;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(new SubscriptionOfferDetails(productId + ":offer", price));
    }

    @Override
    public String toString() {
        return "ProductDetails " + productId + " " + price.hh();
    }

    public static class PricingPhase {
        private final long priceMicros;
        private final String currency;

        PricingPhase(long priceMicros, String currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public String hh() {
            return String.format(java.util.Locale.US, "%s %.2f", currency, priceMicros / 1e6);
        }

        public String hi() {
            return currency;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }
    }

    public static class OneTimePurchaseOfferDetails extends PricingPhase {
        OneTimePurchaseOfferDetails(long priceMicros, String currency) {
            super(priceMicros, currency);
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases phases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.phases = new PricingPhases(Collections.singletonList(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }
    }
}
