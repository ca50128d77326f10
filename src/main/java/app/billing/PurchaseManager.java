/*
 * Starts purchase flows for two consumable products, skips and freezes, and reports grants to a
 * WebView page. launchPurchase and connectAndQueryPurchases each build a fresh client with this
 * object as its PurchaseUpdateListener. After a successful setup, the first starts the flow for
 * one product. The second caches that product's price through SkuPriceListener and passes queried
 * purchases through PurchaseRestoreListener. Every purchase, new or queried, ends in
 * handlePurchase, which calls page JavaScript, appends the token to a JSON list in private
 * SharedPreferences, adds 10 to the matching counter and then consumes the purchase. The four
 * public methods print and swallow their exceptions.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import billingapi.BillingResponse;
import billingapi.BillingResponses;
import billingapi.ConnectionListener;
import billingapi.ConsumeListener;
import billingapi.ConsumeRequest;
import billingapi.ConsumeTask;
import billingapi.ConsumeTimeout;
import billingapi.FlowParams;
import billingapi.PurchaseUpdateListener;
import billingapi.SkuDetailsListener;
import billingapi.SkuQuery;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

public class PurchaseManager implements PurchaseUpdateListener {
    /**
     * Replaced by a new BillingClientImpl on every launchPurchase or connectAndQueryPurchases
     * call. handlePurchase consumes through whichever client was set last.
     */
    public BillingClient billingClient;
    public Activity activity;
    public Context context;
    public WebView webView;
    /**
     * One-shot gates for the page notification. handlePurchase clears each one before posting the
     * script, and nothing here sets them back, so each type notifies the page at most once per
     * instance.
     */
    public boolean skipsEnabled = true;
    public boolean freezesEnabled = true;

    public PurchaseManager(
            Activity activity,
            Context context,
            WebView webView) {
        this.activity = activity;
        this.context = context;
        this.webView = webView;
        Log.d("fewafew", "webview: " + webView);
        Log.d("fewafew", "this.webView: " + this.webView);
    }

    @Override
    public void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {
        try {
            Log.d("fewafew", "real webview: " + webView);
            // Only result code 0 with a non-null list is acted on; other codes and null lists are
            // ignored.
            if (billingResult.responseCode == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    Log.d("billingclient", "purchases: " + purchase.a);

                    // The product is recognised by the text of purchase.b() containing a string
                    // resource. The skips check wins if both match, and a purchase matching
                    // neither is ignored.
                    if ((purchase.b().toString()).contains(context.getResources().getString(R.string.skip_consumable))) {
                        handlePurchase(purchase, "skips");
                    } else if ((purchase.b().toString()).contains(context.getResources().getString(R.string.freeze_consumable))) {
                        handlePurchase(purchase, "freezes");
                    }
                }
            }
        } catch (Exception e) {
            // Failures are printed, not rethrown, so the caller of this callback never sees an
            // exception from it.
            e.printStackTrace();
        }
    }

    public void launchPurchase(String iapType, String iapName) {
        try {
            Context context = this.context;
            // A null context sends this throw into the method's own catch, so the call just logs
            // and returns.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            // The first argument is null and the second true. This object is passed as the
            // purchase update listener, so completed flows come back to onPurchasesUpdated.
            billingClient = new BillingClientImpl(null, true, context, this);
            Log.d("billingclient", "iapType : " + iapType);

            // iapName is only logged; iapType alone picks the product.
            Log.d("billingclient", "iapName : " + iapName);

            // Establish connection to billing client
            //check billing responseCode
            billingClient.e(new ConnectionListener() {
                @Override
                public void onSetupFinished(BillingResponse billingResult) {
                    // Nothing happens on a non-zero setup code, and onDisconnected is empty, so a
                    // failed or dropped setup is not retried.
                    if (billingResult.responseCode == 0) {
                        Log.d("billingclient", "response code : " + billingResult.responseCode);
                        // The query asks about exactly one product, of type inapp.
                        List skuList = new ArrayList<>();
                        skuList.add(iapType);
                        SkuQuery skuQuery = new SkuQuery();
                        skuQuery.skuType = "inapp";
                        skuQuery.skuList = new ArrayList<>(skuList);
                        billingClient.d(skuQuery, new SkuDetailsListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResponse billingResult, List<SkuDetails> skuDetailsList) {
                                if (billingResult.responseCode == 0 && skuDetailsList != null) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        //Check SKU
                                        if (iapType.equals(skuDetails.b())) {
                                            FlowParams.Builder flowBuilder = new FlowParams.Builder();
                                            ArrayList<SkuDetails> flowSkuList = new ArrayList<>();
                                            flowSkuList.add(skuDetails);
                                            flowBuilder.skuDetailsList = flowSkuList;
                                            FlowParams flowParams = flowBuilder.build();

                                            // Dispatch the purchase flow
                                            int responseCode1 = billingClient.b(activity, flowParams).responseCode;
                                            Log.d("billingclient", "responseCode : " + responseCode1);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void connectAndQueryPurchases(String iapType, String iapName) {
        try {
            Context context = this.context;
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            //Billing client
            billingClient = new BillingClientImpl(null, true, context, this);
            // Establish connection to billing client
            //check billing responseCode
            billingClient.e(new ConnectionListener() {
                @Override
                public void onSetupFinished(BillingResponse billingResult) {
                    // Unlike launchPurchase, this callback also guards against a null result.
                    if (billingResult != null && billingResult.responseCode == 0) {
                        Log.d("billingclient", "billing responsecode okay ");

                        String skuType = iapType;
                        // iapName goes to SkuPriceListener as its product type, so prices are
                        // stored only when it is "skips" or "freezes".
                        String name = iapName;

                        try {
                            List skuList = new ArrayList<>();
                            skuList.add(skuType);
                            SkuQuery skuQuery = new SkuQuery();
                            skuQuery.skuType = "inapp";
                            skuQuery.skuList = new ArrayList<>(skuList);
                            billingClient.d(skuQuery, new SkuPriceListener(PurchaseManager.this, name));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Context context = PurchaseManager.this.context;
                        // The purchases query has its own try, so a failure in the price query
                        // above does not skip it. Its results reach handlePurchase through
                        // PurchaseRestoreListener.
                        try {
                            billingClient.c("inapp", new PurchaseRestoreListener(PurchaseManager.this, context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onDisconnected() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePurchase(final Purchase purchase, String iapType) {

        Log.d("fewafew", "hand webview: " + webView);

        try{
            Log.d("billingclient", "handlePurchase");
            // The purchaseState read from purchase.c defaults to 1 when absent. A value of 4 skips
            // everything below, so there is no page call, counter change or consume.
            if (purchase.c.optInt("purchaseState", 1) != 4) {

                // Grant entitlement to the user.
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

                Log.d("billingclient", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));
                Log.d("billingclient", "getPurchaseToken: " + purchase.a());
                Log.d("billingclient", "getPurchaseToken: " + purchase.b());

                try {


                    // The page is told before the token check below, so a purchase already
                    // recorded can still fire the script while the gate is open.
                    if (webView != null && iapType.equals("skips") && skipsEnabled) {
                        skipsEnabled = false;
                        Log.d("fewafew", "javascript:webview not null");
                        // post runs the script on the WebView's own thread, as evaluateJavascript
                        // requires. Each call has its own try block, so a failure in the first
                        // does not stop closeStore.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.d("fewafew", "javascript:itemPurchased('skips', 10)");
                                    webView.evaluateJavascript("javascript:itemPurchased('skips', 10)", null);
                                } catch (Exception e) {
                                    Log.d("fewafew", "webview error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                                try {
                                    Log.d("fewafew", "javascript:closeStore('skips', 10)");
                                    webView.evaluateJavascript("javascript:closeStore()", null);
                                } catch (Exception e) {
                                    Log.d("fewafew", "webview error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Log.d("fewafew", "javascript:webview null");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                    try {

                    // Mirrors the skips block with the freezes gate, but without the logging or
                    // the else branch.
                    if (webView != null && iapType.equals("freezes") && freezesEnabled) {
                        freezesEnabled = false;
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.evaluateJavascript("javascript:itemPurchased('freezes', 10)", null);
                                } catch (Exception e) {
                                    Log.d("fewafew", "webview error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                                try {
                                    webView.evaluateJavascript("javascript:closeStore()", null);
                                } catch (Exception e) {
                                    Log.d("fewafew", "webview error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

                //stop if the purchase token was already stored for this iap
                if (sharedPreferences.getString("purchaseTokenList", "").contains(purchase.a())) {
                    return;
                }

                // An empty stored value starts a new array at position 1.
                if ((sharedPreferences.getString("purchaseTokenList", "").equals(""))) {
                    // Create JSONArray object
                    JSONArray jsonArray = new JSONArray();

                    try {
                        // Create JSONObject and add purchase token and id
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("position", 1);
                        jsonObject.put("purchaseToken", purchase.a());
                        jsonObject.put("purchaseId", purchase.b());

                        // Add the JSONObject to the JSONArray
                        jsonArray.put(jsonObject);

                        //store purchase token in preferences
                        sharedPreferences.edit().putString("purchaseTokenList", jsonArray.toString()).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // If the stored text fails to parse, the exception is printed, nothing is
                    // saved, and the counter step below still runs.
                    try {
                        // Create JSONArray object
                        JSONArray jsonArray = new JSONArray(sharedPreferences.getString("purchaseTokenList", ""));
                        // Create JSONObject and add purchase token and id
                        JSONObject jsonObject = new JSONObject();
                        // Positions count up from the array length: with two stored entries, the
                        // new one gets 3.
                        jsonObject.put("position", jsonArray.length() + 1);
                        jsonObject.put("purchaseToken", purchase.a());
                        jsonObject.put("purchaseId", purchase.b());

                        // Add the JSONObject to the JSONArray
                        jsonArray.put(jsonObject);

                        //store purchase token in preferences
                        sharedPreferences.edit().putString("purchaseTokenList", jsonArray.toString()).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.d("billingclient", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));

                //Increment skips or freezes left by 10
                if (iapType.equals("skips")) {
                    // Adds 10 to the stored count, starting from 0 if unset, so 5 left becomes 15.
                    // apply writes in the background.
                    int skipsLeftNew = sharedPreferences.getInt("skipsLeft", 0) + 10;
                    sharedPreferences.edit().putInt("skipsLeft", skipsLeftNew).apply();
                }
                if (iapType.equals("freezes")) {
                    int freezesLeftNew = sharedPreferences.getInt("freezesLeft", 0) + 10;
                    sharedPreferences.edit().putInt("freezesLeft", freezesLeftNew).apply();
                }

                try {

                    // A null token is thrown into the catch below, which skips the consume; the
                    // credit added above stays.
                    String purchaseToken = purchase.a();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    ConsumeRequest consumeRequest = new ConsumeRequest();
                    consumeRequest.purchaseToken = purchaseToken;
                    // The listener only logs success; any other code is ignored.
                    ConsumeListener listener = new ConsumeListener() {
                        @Override
                        public void onConsumeResponse(BillingResponse billingResult, String token) {
                            if (billingResult.responseCode == 0) {
                                // Handle the success of the consume operation.
                                Log.d("billingclient", "onConsumeResponse code ok: " + purchase.a);
                            }
                        }
                    };
                    // Consume asynchronously; report a result directly when the client is not ready
                    // or the consume task could not be scheduled
                    BillingClientImpl client = (BillingClientImpl) billingClient;
                    // The cast holds because both launch methods assign a BillingClientImpl. When
                    // f() is false, BillingResponses.notReady is reported at once. Otherwise j()
                    // receives the consume task, 30000L, a ConsumeTimeout built on the same
                    // listener and request, and g(). A non-null return ends the method, while a
                    // null one reports client.i() through the listener.
                    BillingResponse consumeResult;
                    if (!client.f()) {
                        consumeResult = BillingResponses.notReady;
                    } else {
                        if (client.j(new ConsumeTask(client, consumeRequest, listener), 30000L,
                                new ConsumeTimeout(listener, consumeRequest), client.g()) != null) {
                            return;
                        }
                        consumeResult = client.i();
                    }
                    listener.onConsumeResponse(consumeResult, consumeRequest.purchaseToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
