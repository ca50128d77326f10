/*
 * Saves the price text of queried product details into the manager's package-named
 * SharedPreferences. loadAllSKUs creates it with a category, and that category picks the key.
 * categoryFive writes categoryFivePrice and categorySix writes categorySixPrice; any other value
 * writes nothing. manager.context is read only when the response arrives.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billingapi.BillingResponse;
import billingapi.SkuDetailsListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class PriceUpdater implements SkuDetailsListener {
    public final PremiumPurchaseManager manager;
    public final String category;

    public PriceUpdater( PremiumPurchaseManager manager, String category) {
        this.manager = manager;
        this.category = category;
    }
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResponse billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        // A non-OK result or a null list stores nothing. With several details, each one overwrites
        // the previous value, so the last detail's a() is what remains.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

            for (SkuDetails sk : skuDetailsList) {

                if (category.equals("categoryFive")) {
                    manager.context.getSharedPreferences(manager.context.getPackageName(), Context.MODE_PRIVATE).edit().putString("categoryFivePrice", sk.a()).apply();
                    Log.d("billingclient","categoryFive sku : "+sk.a());

                }if (category.equals("categorySix")) {
                    manager.context.getSharedPreferences(manager.context.getPackageName(), Context.MODE_PRIVATE).edit().putString("categorySixPrice", sk.a()).apply();
                    Log.d("billingclient","categorySix sku : "+sk.a());


                }
            }


        }
    }
}
