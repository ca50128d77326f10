/*
 * Runs a one-activity game shell whose screens are web pages shown in WebViewFragment instances,
 * all placed in R.id.fragment_container by addFragment. onCreate applies the saved language and
 * adds the daily skip and freeze. It signs in to Firebase anonymously and, once per process and
 * only when online, fetches home data and achievements, pulls cloud progress and sets up billing.
 * It then sends first-time users to LanguageActivity, routes a launch link through handleDeepLink,
 * or shows the home page. handleDeepLink turns host-prefixed URLs into actions: opening pages,
 * saving scores and progress, Play Games calls, sharing, vibration or the store page. All of these
 * share one SharedPreferences file named after the package.
 */
package com.rentavik.wordle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.b_2;
import androidx.fragment.app.Fragment;

import app.billing.PurchaseManager;
import app.billing.PremiumPurchaseManager;
import app.dialogs.PremiumCategoryDialog;
import app.settings.AppConfig;
import app.settings.UrlPatterns;
import app.webview.HomeDataUpdater;
import app.webview.WebViewFragment;

import c3.cb;
import c3.ob;
import c3.qb;
import c3.zc;

import com.rentavik.wordle.language.LanguageActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import d.e_2;

import app.gms.client.g_2;
import app.gms.client.j_2;

import e2.n_2;

import i5.l_2;
import i5.m0_2;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import k5.a0_2;
import k5.f0_2;

import n3.d_2;
import n3.f_2;
import n3.i_2;
import n3.k_2;
import n3.q_2;
import n3.v_2;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

public class StartActivity extends e_2{
    /**
     * Private preferences file named after the package, shared by every method here. Keys written
     * in one place are read in another: skipsLeft and freezesLeft are set by onCreate and
     * fetchHomeData, and currentWordsCount and currentTotalTime are set by handleDeepLink and read
     * by shareScore.
     */
    public SharedPreferences prefs;
    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    /**
     * Holds the last data URI that onCreate routed, so the same URI is not routed twice by this
     * instance. The extra-based branch stores the placeholder ".." here instead of the URL.
     */
    public String lastDeepLink="";
    /**
     * Supplies the query suffixes (buildRequestUrl, buildQueryString) added to every server and
     * page URL, and the asyncClient that fetchHomeData and fetchAchievements use for their GET
     * requests.
     */
    public AppConfig urlBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Runs before super.onCreate and setContentView so the layout inflates with resources for
        // the saved language. "lang" defaults to "en", and English is skipped, so a user who never
        // chose a language keeps the device configuration.
        try{
            SharedPreferences pref=getSharedPreferences(getPackageName(),MODE_PRIVATE);
            String language= pref.getString("lang", "en");
            Locale locale=new Locale(language);
            if(!language.equals("en")){
                setAppLocale(this,locale);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Landscape is requested for this one package name before the content view is set, so the
        // first layout is already landscape.
        if(getPackageName().equals("jigsaw.puzzles.games.puzzle")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Built only after super.onCreate because it takes this activity. Both URL builders below
        // depend on it.
        urlBuilder=new AppConfig(this);
        prefs=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        analytics=FirebaseAnalytics.getInstance(this);
        auth=FirebaseAuth.getInstance();
        Log.d("fefgew",prefs.getString("gameProgressData",""));
        try{
            // Saves the display size in pixels as screenHeight and screenWidth for other readers
            // of the preferences file. A failure only skips these two keys.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            prefs.edit().putInt("screenHeight", height).apply();
            prefs.edit().putInt("screenWidth", width).apply();
            Log.d("screenres","height: "+height+" , width: "+width);
        }catch (Exception e){
            e.printStackTrace();
        }
        // anonymous sign-in when there is no current user
        l_2 currentUser=auth.f;
        if(currentUser==null){
            i_2 signInTask;
            // Inside this block currentUser is null, so the else branch is the one taken here.
            if(currentUser!=null && currentUser.s1()){
                f0_2 user=(f0_2) auth.f;
                user.x=false;
                signInTask=n3.l_2.e(new a0_2(user));
            }else{
                // Builds a request from auth's own fields, with auth.i passed as the tenant id and
                // an m0_2 wrapping auth as the result callback. authApi.a sends it and returns the
                // task that the listener below is attached to.
                cb authApi=auth.e;
                c5.d_2 app=auth.a;
                m0_2 resultCallback=new m0_2(auth);
                String tenantId=auth.i;
                zc signInRequest=new ob(tenantId);
                signInRequest.f(app);
                signInRequest.d(resultCallback);
                signInTask=authApi.a(signInRequest);
            }
            // Only success is logged. A failed anonymous sign-in is not retried in this method,
            // and the next launch tries again as long as auth.f is still null.
            signInTask.b(this, new d_2<Object>(){
                @Override
                public void c(i_2<Object> task){
                    if(task.o()){
                        Log.d("firebases", "signInAnonymously:success");
                    }
                }
            });
        }
        try{
            // night mode off
            d.g_2.y(1);
        }catch (Exception e){
            e.printStackTrace();
        }
        // When a stored homeDataVersion other than the default "0" exists, "&hversion=" plus that
        // version goes before the request suffix. For example, a stored "12" gives
        // ...type=home&hversion=12 followed by buildRequestUrl().
        String homeUrl="https://api.example/data/grid.php?type=home"+urlBuilder.buildRequestUrl();
        if(!prefs.getString("homeDataVersion", "0").equals("0")){
            homeUrl="https://api.example/data/grid.php?type=home"+"&hversion="+prefs.getString("homeDataVersion", "0")+urlBuilder.buildRequestUrl();
        }
        try{
            // The day is compared as a formatted dd/MM/yyyy string against categoryHomeSeed. Any
            // other day, earlier or later, adds one to each counter, so skipsLeft 2 becomes 3. A
            // second launch on the same day adds nothing.
            Date todaysDate = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String formattedDate = df.format(todaysDate);
            // one free skip and freeze per day
            if(!prefs.getString("categoryHomeSeed","").equals(formattedDate)){
                prefs.edit().putString("categoryHomeSeed", formattedDate).apply();
                int skipsLeft=1+prefs.getInt("skipsLeft",0);
                prefs.edit().putInt("skipsLeft",skipsLeft).apply();
                int freezesLeft=1+prefs.getInt("freezesLeft",0);
                prefs.edit().putInt("freezesLeft",freezesLeft).apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The static flag is cleared before loading, so any later StartActivity in the same
        // process skips all five loaders. When offline, the dialog appears only if no homeData is
        // cached; otherwise the cached data is used silently.
        if(shouldLoadHome) {
            shouldLoadHome = false;
            try {
                // The five loaders start asynchronous work and do not wait on each other. Only
                // fetchHomeData touches the shown fragment, and it does so only when it seeds an
                // empty cache.
                if (isNetworkAvailable(this)) {
                    fetchHomeData(homeUrl);
                    fetchAchievements();
                    syncGameProgress();
                    setupPremiumCategories();
                    setupConsumables();
                } else {
                    if(prefs.getString("homeData", "").equals("")){
                        createNoConnectionDialog(this, homeUrl).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads the launch intent two ways: the action plus the data URI, and the string extra
        // deeplinkURL. Each read has its own try so one failure does not hide the other.
        String action= null;
        String data = null;
        String data2 = null;
        try{
            action= getIntent().getAction();
            if(getIntent().getData()!=null) {
                data = getIntent().getData().toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(getIntent().hasExtra("deeplinkURL")) {
                data2 = getIntent().getStringExtra("deeplinkURL");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("webview", "deeplinkURL: "+ data2);
        Log.d("signingame", "data: "+ data);
        // Until languageChosen is true, the activity finishes, opens LanguageActivity and returns.
        // No deep link is routed and no home page is added on this launch.
        if(!prefs.getBoolean("languageChosen",false)){
            try {
                prefs.edit().putBoolean("languageselected",true).apply();
                Intent intent = new Intent(this, LanguageActivity.class);
                Log.d("gagweage", "5 ");
                finish();
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        // The data URI wins over the extra. The extra is routed only if it contains one of the
        // three hosts, compared in lower case. Both branches return, so a routed link replaces the
        // home page on this launch. handleDeepLink receives shouldAdd true, so with an empty back
        // stack the linked page is not stacked.
        if (action != null && (data != null) && !data.equals(lastDeepLink)) {
            lastDeepLink = data;
            handleDeepLink(data, "", u(),true);
            return;
        } else if (data2!=null && !data2.isEmpty() && (data2.toLowerCase().contains("gamehost.example") || data2.toLowerCase().contains("gamescheme://open") || data2.toLowerCase().contains("partner.example")) && !data2.equals(lastDeepLink)) {
            lastDeepLink = "..";
            handleDeepLink(data2, "", u(),true);
            return;
        }
        try {
            // The home page file depends on the package name. Each variant is game_asset_url plus
            // a page name, the query string and backstack=true. Passing false to addFragment
            // always puts this transaction on the back stack.
            Fragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Home");
            if(getPackageName().equals("brain.training.game.music")) {
                bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/music_home_view.html" + urlBuilder.buildQueryString() + "&backstack=true");
            }else if(getPackageName().equals("crossword.games.word.puzzles")) {
                bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/crossword_home.html" + urlBuilder.buildQueryString() + "&backstack=true");
            }else if(getPackageName().equals("jigsaw.puzzles.games.puzzle")) {
                bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/puzzle_home_view.html"+ urlBuilder.buildQueryString() + "&backstack=true");
            }else{
                bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/home_view.html" + urlBuilder.buildQueryString() + "&backstack=true");
            }
            fragment.Z(bundle);
            addFragment(fragment, "", u(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads home data and reconciles it with the cached homeData. The server version gates
     * everything: when the response has no version, or its version equals the stored one, nothing
     * is changed. Otherwise the version is saved, an empty cache is seeded and the page updated,
     * listed keys are merged, and the word list is saved. Failures are ignored and never retried.
     */
    public void fetchHomeData(String url){
        try {
            Log.d("premiumidUrl", "val is: "+url);
            urlBuilder.asyncClient.get(this, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] resBody) {
                    // Declared outside the try so the merge and word steps can read it. Those
                    // steps run only after a successful parse, because a parse failure returns
                    // below.
                    JSONObject jsonObject=null;
                    try {
                        String values = new String(resBody);
                        Log.d("premiumidUrl", "values: "+values);
                        Log.d("premiumidUrl", "home version: "+ prefs.getString("homeDataVersion", "0"));
                        Log.d("premiumidUrl", "home data: "+ prefs.getString("homeData", "0"));
                        jsonObject=new JSONObject(values);
                        // nothing to do unless the server sends a new version
                        if(!jsonObject.has("version") || prefs.getString("homeDataVersion", "0").trim().equals(jsonObject.get("version").toString())){
                            return;
                        }
                        prefs.edit().putString("homeDataVersion",jsonObject.get("version").toString()).apply();
                        try {
                            // Seeding happens only into an empty cache and only when the response
                            // has words. The whole response becomes homeData, and the counters are
                            // replaced outright by the server skips and freezes.
                            if(jsonObject.has("words") && prefs.getString("homeData", "").equals("")){
                                prefs.edit().putString("homeData", values).apply();
                                prefs.edit().putInt("skipsLeft",jsonObject.getInt("skips")).apply();
                                prefs.edit().putInt("freezesLeft",jsonObject.getInt("freezes")).apply();
                                Fragment fragment=u().E(R.id.fragment_container);
                                if(fragment instanceof WebViewFragment){
                                    WebViewFragment homeFragment=((WebViewFragment) fragment);
                                    try {
                                        // This local prefs shadows the field. It is opened from
                                        // the fragment's j() using that context's package name.
                                        // The updater is posted to the fragment's webView so it
                                        // runs on that view's UI thread with the raw response.
                                        SharedPreferences prefs = homeFragment.j().getSharedPreferences( homeFragment.j().getPackageName(), MODE_PRIVATE );
                                        homeFragment.webView.post(new HomeDataUpdater(homeFragment,values,prefs));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONObject homeData =null;
                        // Runs on every new version, including the first one, when the cache was
                        // just seeded from this same response. The merged object is written back
                        // in one put at the end.
                        if(!prefs.getString("homeData", "").equals("")){
                            homeData=new JSONObject(prefs.getString("homeData", ""));
                            if(jsonObject.has("keysToMerge")) {
                                JSONArray keysToMerge=jsonObject.getJSONArray("keysToMerge");
                                for(int i=0; i<keysToMerge.length(); i++){
                                    try {
                                        // Each listed key is copied with getString, so numbers
                                        // arrive as strings. A listed key missing from the
                                        // response throws and is skipped by the inner catch
                                        // without stopping the loop.
                                        homeData.put(keysToMerge.getString(i), jsonObject.getString(keysToMerge.getString(i)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Buyable keys only ever rise. If the stored value is lower, the
                            // server value replaces it; if the key is absent, it is copied. For
                            // example, stored skips 2 and server 5 give "5" and skipsLeft 5, while
                            // stored 7 and server 5 leave both unchanged.
                            if(jsonObject.has("buyableKeys")){
                                JSONArray buyableKeys=jsonObject.getJSONArray("buyableKeys");
                                Log.d("premiumidUrl", "buyableKeys : "+buyableKeys.length());
                                for(int i=0; i<buyableKeys.length(); i++){
                                    Log.d("premiumidUrl", i+" : "+buyableKeys.getString(i));
                                    if(homeData.has(buyableKeys.getString(i))){
                                        Log.d("premiumidUrl", " homeData.getInt(buyableKeys.getString(i)): "+homeData.getInt(buyableKeys.getString(i)));
                                        Log.d("premiumidUrl", " jsonObject.getInt(buyableKeys.getString(i)): "+jsonObject.getInt(buyableKeys.getString(i)));
                                        // Both sides are read with getInt, so numeric strings
                                        // parse. A value that is not an int jumps to the outer
                                        // catch, which ends the whole merge before homeData is
                                        // saved.
                                        if(homeData.getInt(buyableKeys.getString(i))<jsonObject.getInt(buyableKeys.getString(i))){
                                            homeData.put(buyableKeys.getString(i), jsonObject.getString(buyableKeys.getString(i)));
                                            if(buyableKeys.getString(i).equals("skips")){
                                                prefs.edit().putInt("skipsLeft",jsonObject.getInt("skips")).apply();
                                            }
                                            if(buyableKeys.getString(i).equals("freezes")){
                                                prefs.edit().putInt("freezesLeft",jsonObject.getInt("freezes")).apply();
                                            }
                                        }
                                    }else{
                                        homeData.put(buyableKeys.getString(i), jsonObject.getString(buyableKeys.getString(i)));
                                    }
                                }
                            }
                            prefs.edit().putString("homeData", homeData.toString()).apply();
                            Log.d("premiumidUrl", "final home data: "+ prefs.getString("homeData", "0"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // homeWords is refreshed only on a version change, because an unchanged
                    // version returns before this point.
                    try {
                        if(jsonObject.has("words")){
                            prefs.edit().putString("homeWords",jsonObject.getString("words").toString()).apply();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the isLang page with the same request suffix and stores its "achievements" value,
     * converted to a string, under achievementsJson. A response without that key, a bad body or a
     * failure leaves the old value in place.
     */
    public void fetchAchievements(){
        Log.d("walkinglang","https://api.example/data/grid.php?type=isLang&page=isLang"+urlBuilder.buildRequestUrl());
        try {
            urlBuilder.asyncClient.get("https://api.example/data/grid.php?type=isLang&page=isLang"+urlBuilder.buildRequestUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] resBody) {
                    try {
                        String values = new String(resBody);
                        JSONObject homeData = new JSONObject(values);
                        Log.d("walkinglang", homeData.toString());
                        if (homeData.has("achievements")) {
                            try {
                                prefs.edit().putString("achievementsJson", homeData.get("achievements").toString()).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }

                @Override
                public void onRetry(int retryNo) {
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Runs only after a sign-in has stored signinID. It reads apps/<package>/users/<signinID> from
     * Firestore. A non-empty userData string is URL-decoded as UTF-8 and overwrites the local
     * gameProgressData. A userData value that is not a string throws on the cast and is caught, so
     * the local data is kept.
     */
    public void syncGameProgress(){
        try{
            if(!prefs.getString("signinID","").equals("")){
                FirebaseFirestore db = FirebaseFirestore.getInstance();
                Log.d("firestores", "apps/"+getPackageName()+"/users/"+prefs.getString("signinID",""));
                i_2<com.google.firebase.firestore.b_2> documentTask = db.collection("apps").document(getPackageName()).collection("users").document(prefs.getString("signinID","")).b();
                d_2<com.google.firebase.firestore.b_2> completeListener = new d_2<com.google.firebase.firestore.b_2>() {
                    @Override
                    public void c(i_2<com.google.firebase.firestore.b_2> task) {
                        if (task.o()) {
                            com.google.firebase.firestore.b_2 document = task.l();
                            try {
                                if(document.a().get("userData")!=null && !document.a().get("userData").equals("")) {
                                    prefs.edit().putString("gameProgressData", URLDecoder.decode((String) document.a().get("userData"), "UTF-8")).apply();
                                    Log.d("firestores", URLDecoder.decode((String) document.a().get("userData"), "UTF-8"));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("firestores", "Error getting documents: ", task.k());
                        }
                    }
                };
                // listeners run on the main thread executor
                v_2 taskImpl = (v_2) documentTask;
                Executor mainExecutor = k_2.a;
                // The completion listener and the failure listener are both attached with the same
                // executor. A failed read therefore reaches both, and each logs it under its own
                // message.
                taskImpl.b.g(new q_2<>(mainExecutor, completeListener));
                taskImpl.u();
                taskImpl.d(mainExecutor, new n3.e_2() {
                    @Override
                    public void d(Exception e) {
                        Log.w("firestores", "Error adding document", e);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void start(View v) {
    }

    /**
     * Asks the client built from a2.a_2.a(this) for an intent and launches it with request code
     * 9003. onActivityResult handles only 2193, so whatever that screen returns is not processed.
     * Any throw, for example with no account, is printed and nothing opens.
     */
    public final void showAchievements() {
        try {
            com.google.android.gms.common.api.b_2 achievementsClient = (j_2) q2.d_2.a(this, a2.a_2.a(this));
            e2.k_2 feature = d3.i_2.b;
            n_2.a_2 callBuilder = new n_2.a_2<>();
            callBuilder.a = new d3.c_2(feature, 1);
            achievementsClient.e(0, callBuilder.a()).g(new f_2() {
                @Override
                public void b(Object o) {
                    Intent intent = (Intent) o;
                    startActivityForResult(intent, 9003);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The account is checked against null before the client is built. The leaderboard id comes
     * from the leaderboard_test_in_leaderboard resource, and the returned intent is launched with
     * request code 9004. Any throw is printed and nothing opens.
     */
    public final void showLeaderboard() {
        int RC_LEADERBOARD_UI = 9004;
        try {
            GoogleSignInAccount account = a2.a_2.a(this);
            com.google.android.gms.common.internal.a_2.i(account, "GoogleSignInAccount must not be null");
            com.google.android.gms.common.api.b_2<q2.d_2.a_2> leaderboardsClient = new d3.f_2(this, q2.d_2.c(account));
            String leaderboardId = getString(R.string.leaderboard_test_in_leaderboard);
            g_2 intentRequest = new g_2(leaderboardId, -1, -1);
            n_2.a_2 callBuilder = new n_2.a_2<>();
            callBuilder.a = new d3.c_2(intentRequest, 0);
            i_2 intentTask = leaderboardsClient.e(0, callBuilder.a());
            f_2 successListener = new f_2() {
                @Override
                public void b(Object o) {
                    Intent intent = (Intent) o;
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            };
            v_2 taskImpl = (v_2) intentTask;
            taskImpl.f(k_2.a, successListener);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Starts the sign-in intent from a client built with GoogleSignInOptions.z. Request code 2193
     * is the one onActivityResult handles.
     */
    public final void startGoogleSignIn() {
        try {
            GoogleSignInOptions gso = GoogleSignInOptions.z;
            Objects.requireNonNull(gso, "null reference");
            startActivityForResult(new a2.c_2(this, gso).f(), 2193);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Treats the user as signed in only when an account exists and its granted scopes contain
     * every scope in gso.p. When signed in, the stored id and name are filled only if signinID is
     * still empty. Otherwise a silent sign-in runs, and on success it overwrites them and sets up
     * the games client with the content view.
     */
    public final void checkExistingSignIn() {
        try {
            GoogleSignInOptions gso = GoogleSignInOptions.z;
            boolean signedIn = false;
            GoogleSignInAccount account = a2.a_2.a(this);
            // The scopes are copied into an array and then into a set so containsAll ignores order
            // and duplicates. With no account, signedIn stays false and the silent path runs.
            Scope[] scopes = (Scope[]) gso.p.toArray(new Scope[gso.p.size()]);
            if (account != null) {
                HashSet<Scope> requestedScopes = new HashSet<>();
                Collections.addAll(requestedScopes, scopes);
                signedIn = new HashSet<>(account.x).containsAll(requestedScopes);
            }
            if (signedIn) {
                // An existing signinID is kept, so a different account already signed in does not
                // replace it here. The analytics event below is logged either way.
                if(prefs.getString("signinID","").equals("")) {
                    if (account.p != null) {
                        prefs.edit().putString("signinID", account.p.toString()).apply();
                    }
                    if (account.s != null) {
                        prefs.edit().putString("userDisplayName", account.s.toString()).apply();
                    }
                }
                try{
                    Bundle bundle = new Bundle();
                    if(account.s!=null) {
                        bundle.putString("UserName", account.s);
                    }
                    if(account.p!=null) {
                        bundle.putString("UserId", account.p);
                    }
                    FirebaseAnalytics.getInstance(this).logEvent("alreadySignedIn", bundle);
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("signingame", "signinid third: " + account.p);
                Log.d("signingame", "success: " + account.s);
            } else {
                a2.c_2 googleSignInClient = new a2.c_2(this, gso);
                // Success stores account.p under signinID and account.s under userDisplayName,
                // each only when non-null. The games client setup needs a non-null p. Failure is
                // only logged, and nothing retries within the process because shouldCheckSignIn
                // was already cleared.
                googleSignInClient.g().b(this, new d_2<GoogleSignInAccount>() {
                    @Override
                    public void c(i_2<GoogleSignInAccount> task) {
                        if (task.o()) {
                            GoogleSignInAccount signedInAccount = task.l();
                            Log.d("signingame", "signinid first: " + signedInAccount.p);
                            if (signedInAccount.p != null) {
                                prefs.edit().putString("signinID", signedInAccount.p.toString()).apply();
                            }
                            if (signedInAccount.s != null) {
                                prefs.edit().putString("userDisplayName", signedInAccount.s.toString()).apply();
                            }
                            if(signedInAccount.p!=null){
                                d3.b_2 gamesClient = new d3.d_2(StartActivity.this, q2.d_2.c(signedInAccount));
                                View contentView = findViewById(android.R.id.content);
                                gamesClient.f(new qb(contentView));
                                gamesClient.f(new d3.e_2(49, 0));
                            }
                            try{
                                Bundle bundle = new Bundle();
                                if(signedInAccount.s!=null) {
                                    bundle.putString("UserName", signedInAccount.s);
                                }
                                if(signedInAccount.p!=null) {
                                    bundle.putString("UserId", signedInAccount.p);
                                }
                                FirebaseAnalytics.getInstance(StartActivity.this).logEvent("googlePlaySilentSignIN", bundle);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("signingame", "Failed " + task.k());
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the contents of R.id.fragment_container with the fragment under tag, with fade_in
     * and fade_out set into b and c and zeros into d and e. The transaction joins the back stack
     * unless shouldAdd is true and fragmentManager.d is null or empty. For example, a deep link at
     * launch with shouldAdd true is not stacked, but shouldAdd false always stacks.
     */
    public static void addFragment(Fragment fragment, String tag, b0_2 fragmentManager, boolean shouldAdd) {
        try {
            b_2 fragmentTransaction = new b_2(fragmentManager);
            try{
                fragmentTransaction.b= android.R.anim.fade_in;
                fragmentTransaction.c = android.R.anim.fade_out;
                fragmentTransaction.d = 0;
                fragmentTransaction.e = 0;
            }catch (Exception e){
                e.printStackTrace();
            }
            fragmentTransaction.g(R.id.fragment_container, fragment, tag, 2);
            if (shouldAdd && (fragmentManager.d != null ? fragmentManager.d.size() : 0) == 0) {
                // back stack is still empty: replace without adding to it
            } else {
                // The flag h gates joining the back stack. When it is false, the throw lands in
                // the outer catch and d() is never reached, so the fragment is not shown at all.
                if (!fragmentTransaction.h) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                fragmentTransaction.g = true;
                fragmentTransaction.i = tag;
            }
            fragmentTransaction.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 2193, from startGoogleSignIn, is handled, and null data is ignored. A
     * successful result stores the id and name, sets up the games client and logs ManualSignIn
     * with the key "UserID". Any other result shows a failure toast. The 9003 and 9004 screens
     * fall through untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2193) {
            if (data != null) {
                try {
                    a2.d_2 signInResult = ((b2.g_2) y1.a_2.b).a(data);
                    if (signInResult.b.o1()) {
                        Toast.makeText(this, "Sign in success", Toast.LENGTH_SHORT).show();
                        GoogleSignInAccount acct = signInResult.p;
                        Log.d("signingame", "signinid second: " + acct.p);
                        if (acct.p != null) {
                            prefs.edit().putString("signinID", acct.p.toString()).apply();
                        }
                        if (acct.s != null) {
                            prefs.edit().putString("userDisplayName", acct.s.toString()).apply();
                        }
                        if(acct.p!=null){
                            d3.b_2 gamesClient = new d3.d_2(this, q2.d_2.c(acct));
                            View contentView = findViewById(android.R.id.content);
                            gamesClient.f(new qb(contentView));
                            gamesClient.f(new d3.e_2(49, 0));
                        }
                        try{
                            Bundle bundle = new Bundle();
                            if(acct.s!=null) {
                                bundle.putString("UserName", acct.s);
                            }
                            if(acct.p!=null) {
                                bundle.putString("UserID", acct.p);
                            }
                            FirebaseAnalytics.getInstance(this).logEvent("ManualSignIn", bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Log.d("signingame", "success: " + acct.s);
                        Log.d("signingame", "success: " + acct.y);
                    } else {
                        Log.d("signingame", "failed: " + signInResult.b);
                        Toast.makeText(this, "Sign in Failed", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the two premium products named by resources, each tagged with the name it is tracked
     * under (categoryFive or categorySix). Each manager is created here and kept only in this
     * local.
     */
    public void setupPremiumCategories(){
        try{
            PremiumPurchaseManager purchaseManager = new PremiumPurchaseManager(this, this);
            purchaseManager.loadProducts(getResources().getString(R.string.premium_five_letter),"categoryFive");
            purchaseManager.loadProducts(getResources().getString(R.string.premium_six_letter),"categorySix");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts a billing connection for the skip and freeze consumables, tagged "skips" and
     * "freezes". These match the buyable key names that fetchHomeData compares.
     */
    public void setupConsumables(){
        try{
            PurchaseManager purchaseManager = new PurchaseManager(this, this,null);
            purchaseManager.connectAndQueryPurchases(getResources().getString(R.string.skip_consumable), "skips");
            purchaseManager.connectAndQueryPurchases(getResources().getString(R.string.freeze_consumable), "freezes");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an active network that reports itself connected. If the lookup throws,
     * it returns true, so callers behave as if online.
     */
    public boolean isNetworkAvailable(Context context) {
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside taps. Retry runs the same five
     * loaders as onCreate when online, or shows a fresh copy of this dialog, so the user loops
     * until connected or cancels. Cancel finishes the context, which must be an Activity. If
     * building fails, null is returned and the caller's show() throws into its own catch.
     */
    public final AlertDialog createNoConnectionDialog(final Context context, final String url) {
        AlertDialog alertDialog=null;
        try {
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isNetworkAvailable(context)) {
                                    fetchHomeData(url);
                                    fetchAchievements();
                                    syncGameProgress();
                                    setupPremiumCategories();
                                    setupConsumables();
                                } else {
                                    createNoConnectionDialog(context, url).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                ((Activity) context).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * Routes a URL by substring, and the first matching branch wins. Host URLs map to actions or
     * pages, unmatched host URLs open in a WebViewFragment, two partner links open legal pages,
     * and everything else goes to openExternalUrl. title and shouldAdd apply only to the branches
     * that pass them on; the game, score and legal branches always use u() with shouldAdd false.
     * Every failure is printed and nothing is shown.
     */
    public void handleDeepLink(String url1, String title, b0_2 fragmentManager,boolean shouldAdd) {
        try {
            Log.d("webviewopenDeepLink", url1+" -url "+title);
            if(url1.contains("gamescheme://open")){
                url1=url1.replace("gamescheme://open", "https://gamehost.example");
            }
            try{
                // The title is everything after the first catdisplayname=, including any later
                // parameters, decoded with the one-argument decoder. For example,
                // ...catdisplayname=Five%20Letters gives "Five Letters". Without the marker, the
                // caller's title is kept.
                if(url1.contains("catdisplayname=")){
                    title= URLDecoder.decode(url1.split("catdisplayname=")[1]);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            if (url1.contains("gamehost.example")) {
                if (url1.contains("gamehost.example/referralurl/")) {
                    // The target URL is the text after the first match of referralUrlPattern. The
                    // referFriendsTitle string put first is overwritten by title below, so the
                    // page gets the caller's or decoded title, or "" when there is none.
                    String[] url2 = UrlPatterns.referralUrlPattern.split(url1);
                    if(url2!=null && url2.length>1) {
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle b = new Bundle();
                        b.putString("url", url2[1]);
                        b.putBoolean("referal", true);
                        try{
                            b.putString("title", getString(R.string.referFriendsTitle));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // "#noparams" anywhere in the target sets params to false. Otherwise
                        // params is true.
                        if (url2[1].contains("#noparams")) {
                            b.putBoolean("params", false);
                        } else {
                            b.putBoolean("params", true);
                        }
                        if (title == null || title.isEmpty()) {
                            title = "";
                        }
                        b.putString("title", title);
                        webViewFragment.Z(b);
                        addFragment(webViewFragment, title, fragmentManager, shouldAdd);
                    } else{
                        throw new Exception();
                    }
                } else if (url1.contains("gamehost.example/share/")) {
                    // The text after the share pattern is split into platform and content. For
                    // example, "all/Play%20now" gives platform "all" and content "Play now".
                    // replace removes every "all/", not just the first. Text without a slash after
                    // the platform does nothing.
                    String[] text = UrlPatterns.sharePattern.split(url1);
                    if(text!=null && text.length>1) {
                        String[] text2 = text[1].split("/");
                        if (text2!=null && text2.length>1) {
                            shareToPlatform(this, text2[0], URLDecoder.decode(text[1].replace(text2[0] + "/", ""), "UTF-8"));
                        }
                    } else{
                        throw new Exception();
                    }
                } else if (url1.contains("gamehost.example/score=")) {
                    try{
                        // Stores the piece between the first and second "score=" as a string. For
                        // example, .../score=12 saves "12" as currentWordsCount for shareScore.
                        String[] scores = url1.split("score=");
                        if(scores!=null && scores.length>1) {
                            prefs.edit().putString("currentWordsCount", scores[1]).apply();
                        }else{
                            throw new Exception();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/achievements")) {
                    try {
                        showAchievements();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/leaderBoardTotalScore/")) {
                    try{
                        String[] scores = UrlPatterns.leaderBoardPattern.split(url1);
                        if(scores!=null && scores.length>1) {
                            // The submitted score is five times the number in the URL, so "7"
                            // posts 35. Text that is not a number throws into the outer catch,
                            // skipping both the submit and the analytics event. The inner catch
                            // handles only a missing resource.
                            int score=5*Integer.parseInt(scores[1]);
                            try{
                                q2.f_2 leaderboardsClient = q2.d_2.b(this, a2.a_2.a(this));
                                String LeaderboardId = getResources().getString(R.string.leaderboard_test_in_leaderboard);
                                ((d3.f_2) leaderboardsClient).g(LeaderboardId, score);
                            } catch (Resources.NotFoundException e){
                                e.printStackTrace();
                            }
                            try{
                                Bundle b = new Bundle();
                                b.putLong("score", score);
                                b.putString("leaderboard_id", getResources().getString(R.string.leaderboard_test_in_leaderboard));
                                analytics.logEvent("post_score", b);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else{
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/unlockLevel/")) {
                    try{
                        String[] scores = UrlPatterns.unlockLevelPattern.split(url1);
                        if(scores!=null && scores.length>1) {
                            // Only "L-5" and "L-6" open a purchase dialog, using the stored
                            // categoryFivePrice or categorySixPrice (empty by default) and the
                            // matching product id. Any other level does nothing.
                            if(scores[1].equals("L-5")){
                                try{
                                    Dialog dialog=new PremiumCategoryDialog(this,this,prefs.getString("categoryFivePrice",""),getResources().getString(R.string.premium_five_letter),"categoryFive");
                                    dialog.create();
                                    dialog.show();
                                }catch (Exception e){e.printStackTrace();}
                            }
                            if(scores[1].equals("L-6")){
                                try{
                                    Dialog dialog=new PremiumCategoryDialog(this,this,prefs.getString("categorySixPrice",""),getResources().getString(R.string.premium_six_letter),"categorySix");
                                    dialog.create();
                                    dialog.show();
                                }catch (Exception e){e.printStackTrace();}
                            }
                        }else{
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/achievementids/")) {
                    try{
                        String[] scores = UrlPatterns.achievementIdsPattern.split(url1);
                        if(scores!=null && scores.length>1) {
                            Log.d("achievements", "achievementids: "+ scores[1]);
                            // A comma list with two or more ids sends each one to the client's g
                            // in turn, and each failure is caught on its own. A single id goes to
                            // the else branch. For example, "a,b" makes two calls and "a" makes
                            // one.
                            String[] ids=scores[1].split(",");
                            if(ids!=null && ids.length>1) {
                                String id = ids[0];
                                for (int i = 0; i < ids.length; i++) {
                                    try {
                                        q2.a_2 achievementsClient = q2.d_2.a(this, a2.a_2.a(this));
                                        ((j_2) achievementsClient).g(ids[i]);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            } else{
                                try {
                                    q2.a_2 achievementsClient = q2.d_2.a(this, a2.a_2.a(this));
                                    ((j_2) achievementsClient).g(scores[1]);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } else{
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        Log.d("achievements", "achievementids add error: "+e.getMessage());
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/gameprogress/")) {
                    try {
                        // Decodes the progress JSON and saves it as gameProgressData. It then
                        // replaces homeData with that progress object plus "words" set to the
                        // stored homeWords. Parsing the existing homeData first means an empty or
                        // invalid cache throws after gameProgressData is saved but before homeData
                        // is replaced.
                        String[] text = UrlPatterns.gameProgressPattern.split(url1);
                        if(text!=null && text.length>1) {
                            String values = text[1];
                            JSONObject jsonObject = new JSONObject(URLDecoder.decode(values, "UTF-8"));
                            prefs.edit().putString("gameProgressData",URLDecoder.decode(values, "UTF-8")).apply();
                            new JSONObject(prefs.getString("homeData", ""));
                            jsonObject.put("words",prefs.getString("homeWords",""));
                            prefs.edit().putString("homeData", jsonObject.toString()).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/webgames/share")) {
                    // Shares from the stored score and time values rather than from anything in
                    // this URL.
                    UrlPatterns.sharePattern.split(url1);
                    shareScore();
                } else if (url1.contains("gamehost.example/gamehtml/")) {
                    try {
                        // The text after the pattern is used as the level, for example
                        // game.html?level=L-5 plus the request suffix, and is also logged as
                        // GameLevelPlayed. The page file again depends on the package name, and
                        // the fragment always goes on the back stack.
                        String[] text = UrlPatterns.gameHtmlPattern.split(url1);
                        if(text!=null && text.length>1) {
                            try{
                                Bundle b = new Bundle();
                                b.putString("GameLevel", text[1]);
                                FirebaseAnalytics.getInstance(this).logEvent("gameLevelPlayed", b);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                Log.d("aefaf", URLDecoder.decode(text[1],"UTF-8"));
                                Fragment fragment = new WebViewFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "Game");
                                if(getPackageName().equals("brain.training.game.music")) {
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/music_game.html?level=" + text[1] + urlBuilder.buildRequestUrl() + "&backstack=true");
                                }else if(getPackageName().equals("crossword.games.word.puzzles")) {
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/crossword_game.html?type=wordletters&level=" + text[1] +urlBuilder.buildRequestUrl() + "&backstack=true");
                                }else if(getPackageName().equals("jigsaw.puzzles.games.puzzle")) {
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/puzzle_game.html?level=" + text[1]+urlBuilder.buildRequestUrl() + "&backstack=true");
                                }else{
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/game.html?level=" + text[1]+urlBuilder.buildRequestUrl() + "&backstack=true");
                                }
                                fragment.Z(bundle);
                                addFragment(fragment, "", u(), false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/score_viewhtml/")) {
                    try {
                        Log.d("scoreview", URLDecoder.decode(url1,"UTF-8"));
                        // The score payload is URL-decoded JSON. Missing score, level, levelName
                        // or totalTime fields become "0". All four are saved so shareScore can use
                        // them, and score, level and time are then passed to the package's score
                        // page.
                        String[] scores = UrlPatterns.scoreViewPattern.split(url1);
                        if(scores!=null && scores.length>1) {
                            Log.d("scoreview", URLDecoder.decode(scores[1],"UTF-8"));
                            JSONObject scoreData = new JSONObject(URLDecoder.decode(scores[1],"UTF-8"));
                            String score="0";
                            String time="0";
                            String level="0";
                            String levelName="0";
                            if(scoreData.has("score")){
                                score=scoreData.getString("score");
                            }
                            if(scoreData.has("level")){
                                level=scoreData.getString("level");
                            }
                            if(scoreData.has("levelName")){
                                levelName=scoreData.getString("levelName");
                            }
                            if(scoreData.has("totalTime")){
                                time = scoreData.getString("totalTime");
                            }
                            try {
                                prefs.edit().putString("currentWordsCount", score).apply();
                                prefs.edit().putString("currentTotalTime", time).apply();
                                prefs.edit().putString("currentLevel", level).apply();
                                prefs.edit().putString("currentLevelName", levelName).apply();
                                Fragment fragment = new WebViewFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "Game");
                                if(getPackageName().equals("brain.training.game.music")) {
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/music_score_view.html?score=" + score + "&level=" + level + "&totalTime=" + time + urlBuilder.buildRequestUrl() + "&backstack=true");
                                }else if(getPackageName().equals("crossword.games.word.puzzles")) {
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/crossword_score.html?score=" + score + "&level=" + level + "&totalTime=" + time + urlBuilder.buildRequestUrl() + "&backstack=true");
                                }else if(getPackageName().equals("jigsaw.puzzles.games.puzzle")) {
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/puzzle_score_view.html?score=" + score + "&level=" + level + "&totalTime=" + time+ urlBuilder.buildRequestUrl() + "&backstack=true");
                                }else{
                                    bundle.putString("url", getResources().getString(R.string.game_asset_url) + "/score_view.html?score=" + score + "&level=" + level + "&totalTime=" + time+ urlBuilder.buildRequestUrl() + "&backstack=true");
                                }
                                fragment.Z(bundle);
                                addFragment(fragment, "", u(), false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/googleplaygames")) {
                    try{
                        // Sign-in is attempted only when online. Otherwise a short no_internet
                        // toast appears and nothing else happens.
                        if (isNetworkAvailable(this)) {
                            startGoogleSignIn();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (url1.contains("gamehost.example/leaderboard")) {
                    try {
                        showLeaderboard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (url1.contains("gamehost.example/openurl/")) {
                    // Opens the text after the pattern in a WebViewFragment with the same params
                    // and title rules as the referral branch, but without the referal flag.
                    String[] text = UrlPatterns.openUrlPattern.split(url1);
                    if(text!=null && text.length>1) {
                        Fragment webViewFragment = new WebViewFragment();
                        Bundle b = new Bundle();
                        b.putString("url", text[1]);
                        if (text[1].contains("#noparams")) {
                            b.putBoolean("params", false);
                        } else {
                            b.putBoolean("params", true);
                        }
                        if (title==null || title.isEmpty()) {
                            title = "";
                        }
                        b.putString("title", title);
                        webViewFragment.Z(b);
                        addFragment(webViewFragment, title, fragmentManager, shouldAdd);
                    }else{
                        throw new Exception();
                    }
                } else if (url1.contains("gamehost.example/openurl2/")) {
                    // The share event is logged before the length check. With no text after the
                    // pattern, text[1] throws in the logging try, and the length check then throws
                    // into the outer catch.
                    String[] text = UrlPatterns.openUrl2Pattern.split(url1);
                    try{
                        AppConfig.logShareEvent("Open url 2", text[1],"");
                    }catch (Exception e){e.printStackTrace();}
                    if(text!=null && text.length>1) {
                        Fragment webViewFragment = new WebViewFragment();
                        Bundle b = new Bundle();
                        b.putString("url", text[1]);
                        if (text[1].contains("#noparams")) {
                            b.putBoolean("params", false);
                        } else {
                            b.putBoolean("params", true);
                        }
                        if (title==null || title.isEmpty()) {
                            title = "";
                        }
                        b.putString("title", title);
                        webViewFragment.Z(b);
                        addFragment(webViewFragment, title, fragmentManager, shouldAdd);
                    }else{
                        throw new Exception();
                    }
                } else if (url1.contains("gamehost.example/openurlexternally/")) {
                    String[] text = UrlPatterns.openUrlExternallyPattern.split(url1);
                    try{
                        AppConfig.logShareEvent("Open url externally", text[1],"");
                    }catch (Exception e){e.printStackTrace();}
                    if(text!=null && text.length>1) {
                        openExternalUrl(text[1]);
                    }else{
                        throw new Exception();
                    }
                } else if (url1.contains("gamehost.example/hapticTap") || url1.contains("gamehost.example/hapticSuccess")) {
                    // Both haptic paths vibrate for 37 ms and the vibrate path for 100 ms.
                    vibrate(37);
                } else if (url1.contains("gamehost.example/vibrate")) {
                    vibrate(100);
                } else if (url1.contains("gamehost.example/review")) {
                    try {
                        // The toast is shown before the store intent starts. If no app handles
                        // market: links, the ActivityNotFoundException is swallowed and only the
                        // toast remains.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(this, getString(R.string.review_on_play),Toast.LENGTH_LONG).show();
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other host URL opens as-is in a WebViewFragment with params always true.
                    Fragment webViewFragment = new WebViewFragment();
                    Bundle b = new Bundle();
                    b.putString("url", url1);
                    if (title==null || title.isEmpty()) {
                        title = "";
                    }
                    b.putString("title", title);
                    b.putBoolean("params", true);
                    webViewFragment.Z(b);
                    addFragment(webViewFragment, title, fragmentManager, shouldAdd);
                }
            } else {
                // Outside the host, only these two partner links stay in the app. They open legal
                // pages built with the query string and app_name and log a view event. Any other
                // URL leaves the app.
                if (url1.contains("http://partner.example/terms")) {
                    try{
                        Bundle b = new Bundle();
                        b.putString("UrlOpened", "TermsOfUse");
                        FirebaseAnalytics.getInstance(this).logEvent("termsOfUseViewed", b);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        Fragment fragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "Game");
                        bundle.putString("url", "http://legal.example/wellness/terms.php"+urlBuilder.buildQueryString()+"&appname="+getResources().getString(R.string.app_name));
                        fragment.Z(bundle);
                        addFragment(fragment, "", u(), false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (url1.contains("http://partner.example/privacy")) {
                    try{
                        Bundle b = new Bundle();
                        b.putString("UrlOpened", "privacyPolicy");
                        FirebaseAnalytics.getInstance(this).logEvent("privacyPolicyViewed", b);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        Fragment fragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "Game");
                        bundle.putString("url", "http://legal.example/wellness/privacy.php"+urlBuilder.buildQueryString()+"&appname="+getResources().getString(R.string.app_name));
                        fragment.Z(bundle);
                        addFragment(fragment, "", u(), false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else{
                    openExternalUrl(url1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in whatever app handles it, as a new task. A URL still containing the custom
     * scheme is ignored, and a launch failure is printed.
     */
    public void openExternalUrl(String url){
        try{
            if(!url.contains("gamescheme://open")){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a text summary from currentWordsCount, currentTotalTime and currentLevelName and
     * opens a share chooser. A count or time that is not an int throws before anything is shared.
     * The analytics event is logged in its own try, so it is sent even then.
     */
    public void shareScore(){
        try{
            Bundle params = new Bundle();
            params.putString("score", prefs.getString("currentWordsCount", "0"));
            params.putString("time", prefs.getString("currentTotalTime", "0"));
            FirebaseAnalytics.getInstance(this).logEvent("shareScore", params);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            int words= Integer.parseInt(prefs.getString("currentWordsCount", "0"));
            int seconds= Integer.parseInt(prefs.getString("currentTotalTime", "0"));
            // Seconds are split into h:m:s, and the hours field is dropped when it is zero. For
            // example, 3725 gives 01:02:05 and 125 gives 02:05.
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            int remainingSeconds = seconds % 60;
            String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, remainingSeconds);
            if(hours<=0){
                formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, remainingSeconds);
            }
            StringBuilder wordsText;
            if(getPackageName().equals("brain.training.game.music")) {
                // The header is picked by package name. "L-" is removed from the level name, so
                // "L-5" shows as 5.
                wordsText = new StringBuilder("Music Smash - " + prefs.getString("currentWordsCount", "0") + " " + (getResources().getString(R.string.tones)) + "\n"+getResources().getString(R.string.level)+" - "+(prefs.getString("currentLevelName", "").replace("L-","")) +"\n\n");
            }else{
                wordsText = new StringBuilder("Word Smash - " + prefs.getString("currentWordsCount", "0") + " " + (getResources().getString(R.string.words)) + "\n"+getResources().getString(R.string.level)+" - "+(prefs.getString("currentLevelName", "").replace("L-","")) +"\n\n");
            }
            // one symbol per word, five per row
            for (int i = 1; i <= words; i++) {
                if(getPackageName().equals("brain.training.game.music")) {
                    wordsText.append("\uD83C\uDFB9");
                }else if(getPackageName().equals("crossword.games.word.puzzles")) {
                    wordsText.append("\uD83C\uDF96\uFE0F");
                }else{
                    wordsText.append("\u2705");
                }
                // Seven words give five symbols, a newline, then two symbols. The closing mark
                // follows on the same line.
                if (i % 5 == 0) {
                    wordsText.append("\n");
                }
            }
            if(getPackageName().equals("crossword.games.word.puzzles")){
                wordsText.append("\u2716\uFE0F");
            }else{
                wordsText.append("\u274C");
            }
            // Two of the packages end without the timer line, and all others get the formatted
            // time appended.
            if(getPackageName().equals("brain.training.game.music")|| getPackageName().equals("crossword.games.word.puzzles")) {
            }else {
                wordsText.append("\n\n\u23F1 ").append(formattedTime);
            }
            getResources().getString(R.string.app_name);
            prefs.getString("currentWordsCount", "");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, wordsText.toString());
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Vibrates for mil milliseconds. Unlike the other methods here, there is no try, so a failure
     * propagates to the caller in handleDeepLink, whose outer catch prints it.
     */
    public final void vibrate(int mil){
        Vibrator v = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        v.vibrate(mil);
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // The static flag makes the sign-in check run on the first resume in the process only.
            // Later resumes, or new StartActivity instances, skip it.
            if(shouldCheckSignIn){
                shouldCheckSignIn=false;
                checkExistingSignIn();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the current locale (getLocales on API 24 and later, the older field before that). It
     * switches only when the current language is English and differs from the target. For example,
     * saved "de" on an English device switches, but on a French device nothing changes. It updates
     * both the default Locale and the resources configuration.
     */
    public static void setAppLocale(Context context, Locale locale) {
        try{
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale currentLocale=null;
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    currentLocale = configuration.getLocales().get(0);
                } else {
                    currentLocale = configuration.locale;
                }
            }catch (Exception e){e.printStackTrace();}
            // only switch away from an English configuration
            if(currentLocale!=null && !currentLocale.equals(locale) && currentLocale.getLanguage().equals(new Locale("en").getLanguage())) {
                Locale.setDefault(locale);
                Configuration config = new Configuration(configuration);
                config.setLocale(locale);
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The pseudo-package "share" opens a chooser instead of a fixed app. Any other value targets
     * that package directly, and if it is not installed the ActivityNotFoundException is printed
     * and nothing opens.
     */
    public static void shareToApp(Context context, String packageName, String content) {
        try{
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            sendIntent.setType("text/plain");
            try {
                if(packageName.equals("share")){
                    context.startActivity(Intent.createChooser(sendIntent, "Share Lune"));
                }else {
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.setPackage(packageName);
                    context.startActivity(sendIntent);
                }
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists every activity that accepts plain-text sends and skips packages whose names contain
     * certain substrings. Each remaining activity gets an explicit intent with the content; mail
     * packages also get a subject and the message/rfc822 type. The first list entry becomes the
     * chooser target and the rest become initial intents. An empty list throws on get(0), and
     * nothing opens.
     */
    public static void shareGeneric(Context context, String content) {
        try {
            Resources res = context.getResources();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
            List<LabeledIntent> intentList = new ArrayList<>();
            for (int i = 0; i < resInfo.size(); i++) {
                ResolveInfo ri = resInfo.get(i);
                String packageName = resInfo.get(i).activityInfo.packageName;
                if (packageName.contains("riatech") || packageName.contains("translate") || packageName.contains("nfc")) {
                    continue;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                if (packageName.contains("facebook")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,  content);
                }else if (packageName.contains("twitter")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, content);
                } else if (packageName.contains("android.apps.inbox") || packageName.contains("android.gm")) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT,content);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
                    intent.setType("message/rfc822");
                } else {
                    try {
                        intent.setType("text/plain");
                    } catch (Exception e) {
                        intent.setType("text/plain");
                        e.printStackTrace();
                    }
                    intent.putExtra(Intent.EXTRA_TEXT,  content);
                }
                // bluetooth first, messaging apps right after the first entry
                if(packageName.contains("bluetooth")){
                    // Bluetooth entries go to the front and messaging packages go to index 1 once
                    // the list is non-empty. For example, [A] plus bluetooth B gives [B, A], and
                    // then messaging M gives [B, M, A].
                    intentList.add(0, new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }else if(intentList.size()>0 && (packageName.contains("messaging") || packageName.contains("whatsapp") || packageName.contains("android.talk") || packageName.contains("com.facebook.orca") || packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike") || packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("line.android") || packageName.contains(".android.talk"))){
                    intentList.add(1, new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }else {
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }
            }
            Intent chooser = Intent.createChooser(intentList.get(0), res.getString(R.string.share_title));
            intentList.remove(0);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
            context.startActivity(chooser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps a platform name to a number and then the number to a fixed package for shareToApp.
     * "all", an unknown name (left at -1) and the default case all fall to shareGeneric. A
     * Referral share event naming the platform is logged after the share attempt in every case.
     */
    public static void shareToPlatform(Context context,String platform,String content){
        try{
            int socialNumber = -1;
            switch (platform) {
                case "whatsapp": socialNumber = 0; break;
                case "facebook": socialNumber = 1; break;
                case "twitter": socialNumber = 14; break;
                case "plus": socialNumber = 19; break;
                case "gmail": socialNumber = 20; break;
                case "instagram": socialNumber = 2; break;
                case "flicker": socialNumber = 18; break;
                case "tumbler": socialNumber = 13; break;
                case "pinterest": socialNumber = 16; break;
                case "kick": socialNumber = 15; break;
                case "telegram": socialNumber = 6; break;
                case "viber": socialNumber = 7; break;
                case "messenger": socialNumber = 3; break;
                case "line": socialNumber = 4; break;
                case "BBM": socialNumber = 12; break;
                case "wechat": socialNumber = 5; break;
                case "skype": socialNumber = 11; break;
                case "snapchat": socialNumber = 9; break;
                case "vk": socialNumber = 17; break;
                case "imo": socialNumber = 8; break;
                case "hangout": socialNumber = 10; break;
                case "all": socialNumber = 21; break;
            }
            switch (socialNumber) {
                case 0: shareToApp(context, "com.whatsapp",content); break;
                case 1: shareToApp(context, "com.facebook.katana", content); break;
                case 3: shareToApp(context, "com.facebook.orca",content); break;
                case 21: shareGeneric(context,content); break;
                case 11: shareToApp(context, "com.skype.raider",content); break;
                case 16: shareToApp(context, "com.pinterest", content); break;
                case 8: shareToApp(context, "com.imo.android.imoim", content); break;
                case 7: shareToApp(context, "com.viber.voip", content); break;
                case 20: shareToApp(context, "com.google.android.gm", content); break;
                case 17: shareToApp(context, "com.vkontakte.android", content); break;
                case 2: shareToApp(context, "com.instagram.android", content); break;
                case 9: shareToApp(context, "com.snapchat.android",  content); break;
                case 4: shareToApp(context, "jp.naver.line.android",content); break;
                case 15: shareToApp(context, "kik.android", content); break;
                case 10: shareToApp(context, "com.google.android.talk",content); break;
                case 13: shareToApp(context, "com.tumblr",content); break;
                case 5: shareToApp(context, "com.tencent.mm",content); break;
                case 18: shareToApp(context, "com.yahoo.mobile.client.android.flickr", content); break;
                case 14: shareToApp(context, "com.twitter.android", content); break;
                case 6: shareToApp(context, "org.telegram.messenger", content); break;
                case 19: shareToApp(context, "com.google.android.apps.plus", content); break;
                case 12: shareToApp(context, "com.bbm", content); break;
                default: shareGeneric(context,content); break;
            }
            try {
                AppConfig.logShareEvent("Referral","User shared referal url",platform);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static, so it lasts as long as the class stays loaded in the process. onResume clears it
     * before its first sign-in check.
     */
    public static boolean shouldCheckSignIn=true;
    /**
     * Static, so once onCreate clears it, later StartActivity instances in the same process do not
     * refetch home data or reconnect billing.
     */
    public static boolean shouldLoadHome=true;
}
