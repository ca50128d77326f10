/*
 * Runs one-time in-app purchases of two premium categories and records ownership in
 * SharedPreferences named after the package. loadProducts connects a fresh billing client, then
 * fetches one product's price through PriceUpdater and re-reads owned purchases through
 * RestoreListener. launchPurchase connects another fresh client and opens the purchase screen for
 * one product. New purchases come back through onPurchasesUpdated because this object is
 * registered as the client's update listener. Every path meets in handlePurchase, which sets the
 * categoryFive/categorySix flags, acknowledges, appends the token to a JSON list and then opens
 * StartActivity.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billingapi.BillingResponse;
import billingapi.ConnectionListener;
import billingapi.FlowParams;
import billingapi.PurchaseUpdateListener;
import billingapi.SkuDetailsListener;
import billingapi.SkuQuery;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.rentavik.wordle.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

public class PremiumPurchaseManager implements PurchaseUpdateListener{
    public Activity activity;
    public Context context;
    /**
     * Replaced by a new client on each launchPurchase or loadProducts call; later callbacks and
     * handlePurchase use whichever client was created last.
     */
    public BillingClient billingClient;

    /**
     * Set to ConverterDispatcher.VOID_RESULT_MAPPER in handlePurchase just before the acknowledge
     * call; it stays null until the first purchase passes the state check.
     */
    public ConverterDispatcher acknowledgeListener;

    public PremiumPurchaseManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }


    /**
     * Receives results of flows started by launchPurchase. Only an OK response with a non-null
     * list is processed. A purchase whose b() text contains the five-letter resource string goes
     * to categoryFive; otherwise one containing the six-letter string goes to categorySix. A
     * purchase matching both is therefore handled once, as categoryFive, and one matching neither
     * is ignored.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResponse billingResult, @Nullable List<Purchase> purchases) {

        try {
            if (billingResult.responseCode==BillingClient.BillingResponseCode.OK){
                if (purchases != null){
                    for(Purchase purchase : purchases){
                        if(purchase.b().toString().contains(context.getResources().getString(R.string.premium_five_letter))){
                            handlePurchase(purchase,"categoryFive");
                        } else if(purchase.b().toString().contains(context.getResources().getString(R.string.premium_six_letter))){
                            handlePurchase(purchase, "categorySix");

                        }

                    }
                }




            }
        }catch (Exception e){
            // An exception here ends the loop, so later purchases in the same list are not
            // handled.
            e.printStackTrace();
        }
    }

    /**
     * Opens the store's purchase screen for the product id iapType; iapName is only logged. The
     * chain is asynchronous: connect, then query "inapp" details for that one id, then launch a
     * flow for each returned detail whose b() equals iapType. The outcome arrives later in
     * onPurchasesUpdated.
     */
    public void launchPurchase(@NonNull final String iapType, final String iapName)
    {
        try {
            Context context = this.context;
            // A null context throws into the catch below, so the call only prints a stack trace.
            if(context==null) throw new IllegalArgumentException("Please provide a valid Context.");
            // Passing this manager as the listener is what routes the flow's result into
            // onPurchasesUpdated.
            billingClient = new BillingClientImpl(null, true, context, this);

            Log.d("billingclient","iapType : "+iapType);
            Log.d("billingclient","iapName : "+iapName);
            billingClient.e(new ConnectionListener() {
                @Override
                public void onSetupFinished(@NonNull BillingResponse billingResult) {
                    // On a non-OK setup result the product query is never sent and the caller gets
                    // no signal.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d("billingclient","response code : "+billingResult.responseCode);
                        final List<String> skuList = new ArrayList<>();
                        skuList.add(iapType);

                        final ArrayList<String> finalSkuList = new ArrayList<String>(skuList);
                        BillingClient billingClient1 = billingClient;
                        SkuQuery params = new SkuQuery();
                        params.skuType = "inapp";
                        params.skuList = finalSkuList;
                        billingClient1.d( params, new SkuDetailsListener() {
                            public void onSkuDetailsResponse(@NonNull BillingResponse billingResult, @Nullable List<SkuDetails> skuDetailsList1) {
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList1 != null) {
                                    for (SkuDetails skuDetail : skuDetailsList1) {

                                        if (iapType.equals(skuDetail.b())) {
                                            FlowParams.Builder flowParamsBuilder = new FlowParams.Builder();
                                            ArrayList<SkuDetails> flowSkuDetails = new ArrayList<>();
                                            flowSkuDetails.add(skuDetail);
                                            flowParamsBuilder.skuDetailsList = flowSkuDetails;
                                            FlowParams flowParams = flowParamsBuilder.build();
                                            // Reads the billingClient field at callback time
                                            // rather than the local copy, and only logs the
                                            // returned response code.
                                            BillingResponse response = billingClient.b(activity, flowParams);
                                            Log.d("billingclient","responseCode : "+response.responseCode);
                                        }
                                    }
                                }
                            }
                        });

                    }
                }





                // Disconnects are ignored and nothing reconnects; a new purchase needs another
                // launchPurchase call.
                @Override
                public void onDisconnected() {
                }


            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Connects a new client and, once setup is OK, sends two independent queries. One stores the
     * price of productId under the given category, which must be "categoryFive" or "categorySix"
     * for anything to be saved. The other restores owned in-app purchases.
     */
    public void loadProducts(final String productId, String category) {
        try {
            Context context = this.context;
            if(context==null) throw new IllegalArgumentException("Please provide a valid Context.");
            billingClient = new BillingClientImpl(null, true, context, this);
            billingClient.e(new ConnectionListener() {
                @Override
                public void onSetupFinished(@NonNull BillingResponse billingResult) {


                    // A null or failed setup result leaves prefs unchanged.
                    if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d("billingclient","billing responsecode okay ");
                        loadAllSKUs(productId, category);
                        restorePurchases(PremiumPurchaseManager.this.context);

                    }


                }



                @Override
                public void onDisconnected() {


                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries "inapp" details for the single productId; PriceUpdater writes the price when the
     * response arrives.
     */
    private void loadAllSKUs(@NonNull String productId, final String category) {

        try {
            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add(productId);
            BillingClient billingClient1 = billingClient;
            SkuQuery params = new SkuQuery();
            params.skuType = "inapp";
            params.skuList = skuList;
            billingClient1.d(params, new PriceUpdater(this, category));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Records one owned purchase. It is called from both onPurchasesUpdated and RestoreListener,
     * so the same purchase can arrive repeatedly. The flags near the top are set from b() alone,
     * whatever category says; category only decides the extra flag set after a new token is
     * recorded.
     */
    public void handlePurchase(@NonNull Purchase purchase,String category) {
        try {
            Log.d("billingclient","handlePurchase");
            // a raw purchase state of 4 means pending; anything else counts as purchased
            if ((purchase.c.optInt("purchaseState", 1)==4 ? 2 : 1) !=Purchase.PurchaseState.PURCHASED){
                // Pending purchases grant nothing and are neither acknowledged nor recorded; a
                // missing purchaseState key defaults to 1 and passes.
                return ;
            }

            // The same preferences file PriceUpdater writes to.
            SharedPreferences prefs1 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            acknowledgeListener = ConverterDispatcher.VOID_RESULT_MAPPER;
            Log.d("billingclient","getPurchaseToken: "+purchase.b());


            if (purchase.b().contains(context.getString(R.string.premium_five_letter))) {
                prefs1.edit().putBoolean("categoryFive", true).apply();
            }

            if (purchase.b().contains(context.getString(R.string.premium_six_letter))) {
                prefs1.edit().putBoolean("categorySix", true).apply();

            }





            // A missing acknowledged key defaults to true, so only purchases explicitly marked
            // unacknowledged are acknowledged, with acknowledgeListener receiving the result.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.a();

                // A null token throws into the outer catch, which skips the token list and the
                // StartActivity step for this purchase.
                if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");

                c1.a_2 acknowledgePurchaseParams = new c1.a_2();
                acknowledgePurchaseParams.a = purchaseToken;
                billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
            }

            // A substring test on the raw JSON text: a token already present anywhere in the
            // stored string skips both the append and the category flag below.
            if(!prefs1.getString("purchaseTokenList","").contains(purchase.a())){

                try {
                    // An empty or missing list starts a new array, since parsing an empty string
                    // as JSON would throw.
                    if(prefs1.getString("purchaseTokenList","").equals("")) {
                        JSONArray purchaseTokenJsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("position",1);
                        jsonObject.put("purchaseToken",purchase.a());
                        jsonObject.put("purchaseId",purchase.b());
                        purchaseTokenJsonArray.put(jsonObject);

                        prefs1.edit().putString("purchaseTokenList", purchaseTokenJsonArray.toString()).apply();
                    }else{
                        JSONArray purchaseTokenJsonArray = new JSONArray(prefs1.getString("purchaseTokenList", ""));
                        JSONObject jsonObject = new JSONObject();

                        // Position is the current length plus one: a stored array of 2 entries
                        // gives the new entry position 3.
                        jsonObject.put("position",purchaseTokenJsonArray.length() + 1);
                        jsonObject.put("purchaseToken",purchase.a());
                        jsonObject.put("purchaseId",purchase.b());
                        purchaseTokenJsonArray.put(jsonObject);
                        prefs1.edit().putString("purchaseTokenList", purchaseTokenJsonArray.toString()).apply();

                    }
                }catch (Exception e){
                    // A malformed stored list is only printed; the category flag below is still
                    // set.
                    e.printStackTrace();
                }
                // trim() lets padded category names match; any other value sets no flag here.
                if (category.trim().equals("categoryFive")) {
                    prefs1.edit().putBoolean("categoryFive" , true).apply();
                }
                if (category.trim().equals("categorySix")) {
                    prefs1.edit().putBoolean("categorySix",true).apply();
                }


                Log.d("billingclient","categoryFive: "+prefs1.getBoolean("categoryFive" , false));
                Log.d("billingclient","categorySix: "+prefs1.getBoolean("categorySix",false));
            }


            // Runs whenever either flag is true, including for restored purchases from
            // loadProducts, and finishes the current activity.
            if(prefs1.getBoolean("categoryFive" , false) || prefs1.getBoolean("categorySix" , false)){
                try{
                    Intent intent = new Intent(activity, StartActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists owned in-app purchases on the current client; RestoreListener feeds each one into
     * handlePurchase.
     */
    private void restorePurchases(final Context context) {

        try{
            billingClient.c( "inapp", new RestoreListener(this, context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
