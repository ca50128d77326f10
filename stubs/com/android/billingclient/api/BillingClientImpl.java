// Stand-in for Play Billing's client. There is no Play service here: it connects at once and answers
// from an in-memory store that holds no products and no purchases (unpaid) until a test's own call
// adds them (addProduct, addPurchase, deliverPurchase). It records the flows launched and the tokens
// consumed and acknowledged.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billingapi.AcknowledgeListener;
import billingapi.BillingResponse;
import billingapi.BillingResponses;
import billingapi.ConnectionListener;
import billingapi.FlowParams;
import billingapi.PurchaseQueryListener;
import billingapi.PurchaseUpdateListener;
import billingapi.SkuDetailsListener;
import billingapi.SkuQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientImpl extends BillingClient {
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    public static final List<String> launchedFlows = new ArrayList<>();
    public static final List<String> consumedTokens = new ArrayList<>();
    public static final List<String> acknowledgedTokens = new ArrayList<>();
    private static BillingClientImpl lastFlowClient;

    private final PurchaseUpdateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context,
                             PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    /** Offers a product at a price. */
    public static void addProduct(String sku, String price) throws JSONException {
        products.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", "inapp")
                .put("price", price).toString()));
    }

    /** Gives the user a purchase they own (as if bought earlier). */
    public static Purchase addPurchase(String sku, String token, int state, boolean acknowledged)
            throws JSONException {
        Purchase purchase = new Purchase(new JSONObject().put("productId", sku).put("purchaseToken", token)
                .put("purchaseState", state).put("acknowledged", acknowledged).toString());
        owned.add(purchase);
        return purchase;
    }

    /** Completes the flow launched last: the purchase is owned and reaches that client's listener. */
    public static void deliverPurchase(String sku, String token, int state, boolean acknowledged)
            throws JSONException {
        if (lastFlowClient == null) {
            throw new IllegalStateException("no purchase flow was launched");
        }
        Purchase purchase = addPurchase(sku, token, state, acknowledged);
        lastFlowClient.listener.onPurchasesUpdated(BillingResponses.ok,
                new ArrayList<>(Collections.singletonList(purchase)));
    }

    public static void reset() {
        products.clear();
        owned.clear();
        launchedFlows.clear();
        consumedTokens.clear();
        acknowledgedTokens.clear();
        lastFlowClient = null;
    }

    @Override
    public void e(final ConnectionListener listener) {
        // Setup never fails and the client is ready before the listener hears; Play Billing
        // reports only after binding its service.
        ready = true;
        handler.post(() -> listener.onSetupFinished(BillingResponses.ok));
    }

    @Override
    public void d(SkuQuery query, final SkuDetailsListener listener) {
        if (!ready) {
            handler.post(() -> listener.onSkuDetailsResponse(BillingResponses.notReady, null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        // The query's skuType is ignored here; Play Billing returns only products of the asked
        // type.
        for (String sku : query.skuList) {
            if (products.containsKey(sku)) {
                found.add(products.get(sku));
            }
        }
        handler.post(() -> listener.onSkuDetailsResponse(BillingResponses.ok, found));
    }

    @Override
    public void c(String skuType, final PurchaseQueryListener listener) {
        // Every owned purchase comes back whatever skuType is asked; Play Billing lists only
        // purchases of that type.
        final List<Purchase> purchases = ready ? new ArrayList<>(owned) : new ArrayList<>();
        handler.post(() -> listener.onPurchasesResponse(ready ? BillingResponses.ok : BillingResponses.notReady,
                purchases));
    }

    @Override
    public BillingResponse b(Activity activity, FlowParams params) {
        if (!ready) {
            return BillingResponses.notReady;
        }
        // No purchase screen opens and the update listener hears nothing until deliverPurchase is
        // called; Play Billing shows its purchase flow.
        launchedFlows.add(params.skuDetailsList.get(0).b());
        lastFlowClient = this;
        return BillingResponses.ok;
    }

    @Override
    public void a(c1.a_2 params, final AcknowledgeListener listener) {
        BillingResponse result = BillingResponses.notReady;
        if (ready) {
            result = BillingResponses.itemNotOwned;
            for (int i = 0; i < owned.size(); i++) {
                if (params.a.equals(owned.get(i).a())) {
                    try {
                        owned.set(i, new Purchase(new JSONObject(owned.get(i).a).put("acknowledged", true).toString()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    acknowledgedTokens.add(params.a);
                    result = BillingResponses.ok;
                }
            }
        }
        final BillingResponse answer = result;
        handler.post(() -> listener.onAcknowledgeResponse(answer));
    }

    /** Consumes the owned purchase with that token (the work of a consume task). */
    public BillingResponse consume(String token) {
        for (int i = 0; i < owned.size(); i++) {
            if (token.equals(owned.get(i).a())) {
                owned.remove(i);
                consumedTokens.add(token);
                return BillingResponses.ok;
            }
        }
        return BillingResponses.itemNotOwned;
    }

    /** Whether the client is connected. */
    public boolean f() {
        return ready;
    }

    /** The handler that answers reach the app on. */
    public Handler g() {
        return handler;
    }

    /** The answer when a task could not be scheduled. */
    public BillingResponse i() {
        return ready ? BillingResponses.error : BillingResponses.notReady;
    }

    /** Runs the task on the client's handler; the time-out runs on timeoutHandler if it has not finished by then. */
    public Future<?> j(Callable<?> task, long timeoutMillis, final Runnable onTimeout, Handler timeoutHandler) {
        final FutureTask<?> future = new FutureTask<>(task);
        if (!handler.post(future)) {
            return null;
        }
        timeoutHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }
}
