// Stand-in for Play Billing's PurchasesResponseListener.
package billingapi;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseQueryListener {
    void onPurchasesResponse(BillingResponse billingResult, List<Purchase> purchases);
}
