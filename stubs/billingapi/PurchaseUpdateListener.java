// Stand-in for Play Billing's PurchasesUpdatedListener.
package billingapi;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases);
}
