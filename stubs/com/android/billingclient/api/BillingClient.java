// Stand-in for Play Billing's BillingClient: the calls the app makes on a billing client.
package com.android.billingclient.api;

import android.app.Activity;

import billingapi.AcknowledgeListener;
import billingapi.BillingResponse;
import billingapi.ConnectionListener;
import billingapi.FlowParams;
import billingapi.PurchaseQueryListener;
import billingapi.SkuDetailsListener;
import billingapi.SkuQuery;

public abstract class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
    }

    /** Starts the connection; the listener hears when it is set up. */
    public abstract void e(ConnectionListener listener);

    /** Looks up the details (price) of the queried products. */
    public abstract void d(SkuQuery query, SkuDetailsListener listener);

    /** Lists the purchases the user owns of that type. */
    public abstract void c(String skuType, PurchaseQueryListener listener);

    /** Launches the purchase flow for the product in the params. */
    public abstract BillingResponse b(Activity activity, FlowParams params);

    /** Acknowledges the purchase whose token the params carry. */
    public abstract void a(c1.a_2 params, AcknowledgeListener listener);
}
