/*
 * Caches a product's price strings in the app's private SharedPreferences once its details arrive.
 * productType, not the returned details, picks the keys. "skips" writes skipsPrice and
 * skipsPriceJSON, "freezes" writes freezesPrice and freezesPriceJSON, and any other value stores
 * nothing. Each entry in the list overwrites the same keys, so the last one wins.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import billingapi.BillingResponse;
import billingapi.SkuDetailsListener;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class SkuPriceListener implements SkuDetailsListener {
    public final PurchaseManager purchaseManager;
    public final String productType;

    public SkuPriceListener(PurchaseManager purchaseManager, String productType) {
        this.purchaseManager = purchaseManager;
        this.productType = productType;
    }

    @Override
    public void onSkuDetailsResponse(BillingResponse billingResult, List<SkuDetails> skuDetailsList) {
        // A non-zero code or a null list leaves previously stored prices untouched.
        if (billingResult.responseCode == 0 && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (productType.equals("skips")) {
                    //Store in preferences
                    Context context = purchaseManager.context;
                    // skuDetails.a() goes under the plain key and the field skuDetails.a under the
                    // JSON-suffixed key. These are two separate edits, each applied in the
                    // background.
                    context.getSharedPreferences(context.getPackageName(),
                                    Context.MODE_PRIVATE)
                            .edit()
                            .putString("skipsPrice",
                                    skuDetails.a()).apply();

                    Context context2 = purchaseManager.context;
                    context2.getSharedPreferences(context2.getPackageName(),
                                    Context.MODE_PRIVATE)
                            .edit()
                            .putString("skipsPriceJSON",
                                    skuDetails.a).apply();

                    Log.d("billingclient", "skips sku : " + skuDetails.a());
                    Log.d("billingclient", "skips sku : " + skuDetails.a);
                }
                // Checked independently of the skips branch, though a single productType can match
                // only one of them.
                if (productType.equals("freezes")) {
                    //Store in preferences

                    Context context = purchaseManager.context;
                    context.getSharedPreferences(context.getPackageName(),
                                    Context.MODE_PRIVATE)
                            .edit()
                            .putString("freezesPrice",
                                    skuDetails.a()).apply();

                    Context context2 = purchaseManager.context;
                    context2.getSharedPreferences(context2.getPackageName(),
                                    Context.MODE_PRIVATE)
                            .edit()
                            .putString("freezesPriceJSON",
                                    skuDetails.a).apply();

                    Log.d("billingclient", "freeze sku : " + skuDetails.a());
                    Log.d("billingclient", "freeze sku : " + skuDetails.a);
                }
            }
        }
    }
}
