// Stand-in for Play Billing's BillingFlowParams: the stand-in refuses every purchase flow, so the product is not kept.
package com.android.billingclient.api;

public class BillingFlowParams {
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private Builder() {}

        public Builder setSkuDetails(SkuDetails skuDetails) { return this; }

        public BillingFlowParams build() { return new BillingFlowParams(); }
    }
}
