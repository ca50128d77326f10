/*
 * A dialog that displays a price and, when buy is tapped, passes the SKU and category to a
 * PremiumPurchaseManager built from the stored activity and context, then closes. The price is
 * written after setContentView, which creates the TextView it goes into.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.billing.PremiumPurchaseManager;

import sex.games.words.search.R;

/**
 * Offers a locked level at its price; buying launches the purchase flow for its SKU.
 */
public class PremiumCategoryDialog extends Dialog {
    public final Context context;
    public final Activity activity;
    public final String price;
    public final String sku;
    public final String category;

    public PremiumCategoryDialog(Context context, Activity activity, String price, String sku, String category) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.price = price;
        this.sku = sku;
        this.category = category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_category_dialog);
        ((TextView) findViewById(R.id.premium_price)).setText(price);
        findViewById(R.id.premium_buy).setOnClickListener(v -> {
            // A fresh manager is made on each tap, and the dialog closes as soon as launchPurchase
            // returns, not when the purchase ends.
            new PremiumPurchaseManager(activity, context).launchPurchase(sku, category);
            dismiss();
        });
    }
}
