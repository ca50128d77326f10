/*
 * Takes the result of a purchases query and sends each purchase to PurchaseManager.handlePurchase
 * by product type. It matches the text of purchase.b() against the skip and freeze string
 * resources, and it does not consult billingResult.
 */
package app.billing;

import android.content.Context;

import billingapi.BillingResponse;
import billingapi.PurchaseQueryListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import sex.games.words.search.R;

public class PurchaseRestoreListener implements PurchaseQueryListener {
    public final PurchaseManager purchaseManager;
    public final Context context;

    public PurchaseRestoreListener(PurchaseManager purchaseManager, Context context) {
        this.purchaseManager = purchaseManager;
        this.context = context;
    }

    @Override
    public void onPurchasesResponse(BillingResponse billingResult, List<Purchase> purchases) {
        // The two checks are independent, so a purchase whose text matches both resources is
        // handled once as skips and once as freezes.
        for (Purchase purchase : purchases) {
            if ((purchase.b().toString()).contains(context.getString(R.string.skip_consumable))) {
                purchaseManager.handlePurchase(purchase, "skips");
            }
            if ((purchase.b().toString()).contains(context.getString(R.string.freeze_consumable))) {
                purchaseManager.handlePurchase(purchase, "freezes");
            }
        }
    }
}
