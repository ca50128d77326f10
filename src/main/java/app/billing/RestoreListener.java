/*
 * Feeds restored in-app purchases back into PremiumPurchaseManager.handlePurchase. It picks
 * categories by matching b() against the two premium resource strings from the context given at
 * construction.
 */
package app.billing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billingapi.BillingResponse;
import billingapi.PurchaseQueryListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import sex.games.words.search.R;

public class RestoreListener implements PurchaseQueryListener {
    public final PremiumPurchaseManager manager;
    public final Context context;

    public RestoreListener(PremiumPurchaseManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onPurchasesResponse(@NonNull BillingResponse billingResult, @Nullable List<Purchase> purchases){
        // Every listed purchase is examined whatever the response code. A purchase whose b()
        // contains both strings is handled twice, once per category, unlike the either-or choice
        // in onPurchasesUpdated.
        for (Purchase purchase : purchases) {
            if (purchase.b().toString().contains(context.getString(R.string.premium_five_letter))) {
                manager.handlePurchase(purchase, "categoryFive");
            }

            if (purchase.b().toString().contains(context.getString(R.string.premium_six_letter))) {
                manager.handlePurchase(purchase, "categorySix");
            }

        }

    }
}
