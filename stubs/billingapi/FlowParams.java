// Stand-in for Play Billing's BillingFlowParams and its Builder.
package billingapi;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Unlike Play Billing's Builder, build here does not check that a product was set.
 */
public class FlowParams {
    public ArrayList<SkuDetails> skuDetailsList;

    public static class Builder {
        public ArrayList<SkuDetails> skuDetailsList;

        public FlowParams build() {
            FlowParams params = new FlowParams();
            params.skuDetailsList = skuDetailsList;
            return params;
        }
    }
}
