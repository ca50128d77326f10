// Stand-in for Play Billing's SkuDetailsResponseListener.
package billingapi;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResponse billingResult, List<SkuDetails> skuDetailsList);
}
