/*
 * Routes navigation inside a game WebView: each URL the page tries to open is matched against a
 * fixed list of path markers, and a match is handled natively and consumed instead of loaded.
 * Handlers start or finish activities, read and write the shared preferences file named after the
 * package, push data back into the page with evaluateJavascript, start purchases and mirror game
 * progress to Firestore. The "homeData", "gameProgressData", "skipsLeft" and "freezesLeft"
 * preference keys are shared: progress links write them and injectHomeData reads them to rebuild
 * what the page shows. URLs that match nothing are loaded normally unless the device is offline
 * and fallback is disabled.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.rentavik.wordle.StartActivity;
import com.rentavik.wordle.language.LanguageActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import n3.e_2;
import n3.f_2;
import n3.i_2;

import app.billing.PurchaseManager;
import app.settings.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView; all fields are public and set through the constructor, so
 * callers may swap them later.
 */
public class DeepLinkWebViewClient extends WebViewClient {
    public Context appContext;
    public Activity activity;
    public WebView webView;
    /**
     * Hidden when a page finishes and when an offline load is blocked; it is never null-checked in
     * shouldOverrideUrlLoading, so it must be set.
     */
    public ProgressBar progressBar;
    /**
     * When false, a non-matching URL requested while offline hides both the WebView and the
     * progress bar and is not loaded; when true the WebView still tries the load.
     */
    public boolean fallbackEnabled;
    /**
     * Supplies the query suffix and the async HTTP client for the home-data request.
     */
    public AppConfig appConfig;
    /** Runs once, when the page that is loading has finished. */
    public Runnable pageLoadedTask;

    /**
     * Only stores references; appContext and activity are cast or used separately later, so
     * several branches assume both are the same StartActivity instance.
     */
    public DeepLinkWebViewClient(Context context, Activity activity, String data, WebView webView,
                                 ProgressBar progressBar, boolean fallbackEnabled, AppConfig appConfig) {
        this.activity = activity;
        appContext = context;
        if (data != null) {
            try {
                data.contains("player/play.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.webView = webView;
        this.progressBar = progressBar;
        this.fallbackEnabled = fallbackEnabled;
        this.appConfig =appConfig;
    }


    /**
     * Renders the WebView's drawing cache to a bitmap, writes it as a PNG into the app's external
     * cache and opens a share chooser for it. Any failure (no external cache dir, I/O error,
     * missing provider) is caught and logged, so the caller gets no result either way.
     */
    public void shareScreenshot(WebView webView, Context context) {

        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
        webView.setDrawingCacheEnabled(false);


        if (bitmap != null) {
            try {
                webView.setDrawingCacheEnabled(true);
                webView.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(webView.getDrawingCache());
                webView.setDrawingCacheEnabled(false);
                // A subdirectory of the external cache; mkdirs simply returns false when it
                // already exists, which is harmless.
                File file = new File(context.getExternalCacheDir(), "my_images/");
                file.mkdirs();
                // The file name is fixed, so each share overwrites the previous screenshot rather
                // than piling files up.
                file = new File(file, "Image_123.png");
                FileOutputStream out = new FileOutputStream(file);
                if (b != null) {
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 90, out);
                }
                out.flush();
                out.close();
                file.setReadable(true, false);


                // The content URI authority is the package name plus a fixed suffix; the receiving
                // app gets read access to that URI rather than a raw file path.
                Uri imageUri = x.b_2.a(context, context.getPackageName() + ".my.package.name.provider", file);

                Intent share = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is needed because context may not be an Activity; READ_URI_PERMISSION
                // lets the chosen target open the content URI.
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                context.startActivity(
                        Intent.createChooser(share, "Share via"));
            } catch (Exception e) {
                Log.d("aewfca", "errorshare : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the cached home JSON to the page's callJson function, or, when nothing is cached yet,
     * starts a network request whose response goes to HomeDataHandler with the same prefs and
     * WebView. It only acts when urlQuery contains one of four keywords; shouldOverrideUrlLoading
     * calls it with "loadgame" so that call always passes.
     */
    public void injectHomeData(String urlQuery, WebView webView) {

        if (urlQuery.contains("home_view") ||
                urlQuery.contains("game.html") || urlQuery.contains("loadgame") || urlQuery.contains("modal")) {


            SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
            String json = prefs.getString("homeData", "");


            // An empty string is the default for a missing key, so this means home data has never
            // been stored.
            if (json.equals("")) {


                try {
                    SharedPreferences prefs1 = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
                    // The request URL is a fixed endpoint with the query parameters from
                    // appConfig.buildRequestUrl appended.
                    String url = "https://content.example/api/grid.php?type=home" + appConfig.buildRequestUrl();
                    Log.d("wordjsonis", "val is: " + url);
                    appConfig.asyncClient.get(appContext, url, new HomeDataHandler(this, prefs1, webView));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // Both overrides sit inside the "skips" check, so a cached object without
                    // "skips" keeps its "freezes" value untouched even if freezesLeft is positive.
                    if (jsonObj.has("skips")) {

                        // Locally tracked counts win only when positive. Example: cached skips 3
                        // and skipsLeft 5 gives skips 5; skipsLeft 0 leaves skips at 3, because 0
                        // is also the default for an unset key.
                        if (prefs.getInt("skipsLeft", 0) > 0) {
                            jsonObj.put("skips", prefs.getInt("skipsLeft", 0));
                            json = jsonObj.toString();
                        }
                        if (prefs.getInt("freezesLeft", 0) > 0) {
                            jsonObj.put("freezes", prefs.getInt("freezesLeft", 0));
                            json = jsonObj.toString();
                        }
                    }

                    String data = json;
                    Log.d("wordjsonis", "javascript:callJson(" + data + ")");
                    // evaluateJavascript must run on the WebView's UI thread, so the call is
                    // posted; data and prefs are captured by the runnable and read when it runs.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The JSON text is pasted directly as a JavaScript object literal,
                                // followed by a second object with the stored screen width and
                                // height (0 when not stored).
                                webView.evaluateJavascript("javascript:callJson(" + data + "," +
                                        "{width:" + prefs.getInt("screenWidth", 0) + ", height:" +
                                        prefs.getInt("screenHeight", 0) + "})", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void logFavCheck(String id) {
        Log.d("checkFavs", "code : " + id);
    }

    /** True when the link's own host is the game's (or, with partner, the partner site's), not a link that only names it. */
    private static boolean isGameLink(String url, boolean partner) {
        // An opaque or hostless URI gives a null host, which becomes "" and matches nothing. Only
        // the parsed host is compared, so a URL on another host that merely contains the game host
        // in its path or query returns false.
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        return host.equals("gamehost.example") || host.endsWith(".gamehost.example")
                || ("gamescheme".equals(uri.getScheme()) && host.equals("open"))
                || (partner && (host.equals("partner.example") || host.endsWith(".partner.example")));
    }

    /**
     * Left empty: nothing is shown or reset when a page starts, only when it finishes.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The progress bar is hidden for every finished page, including ones that failed to load.
        super.onPageFinished(view, url);
        try {
            progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task is cleared after running so a later page finish does not run it again; a task
        // assigned from inside the running task is cleared as well.
        if (pageLoadedTask != null) {
            pageLoadedTask.run();
            pageLoadedTask = null;
        }
    }

    /**
     * Checks the branches top to bottom and the first match wins; returning true stops the WebView
     * from loading the URL. Specific path markers must stay above the generic game-link branch
     * near the end, which would otherwise swallow them. Most branches require a game-host link
     * outside the media subdomain; the voice-search, favourite-check, open-url and generic
     * branches use the strict host check, the rest also accept the partner host. An exception
     * thrown outside a branch's own try, such as a ClassCastException from an unexpected context,
     * skips to the connectivity check.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        if (url != null) {
            try {
                url.contains("player/play.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Voice-search links are only logged as a share event and consumed; nothing else
            // happens.
            if ((url != null && isGameLink(url, false)) && !url.contains("media.gamehost.example")
                    && !url.contains("/openurl/")
                    && (url.contains("/activatesearch") || url.contains("/activateVoiceSearch"))) {
                try {
                    AppConfig.logShareEvent("Voice assistant", " open deeplink- " + url,
                            "Language- " + AppConfig.language + " Country- " + AppConfig.simCountry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // The text after the marker is a URL-encoded JSON object. Example: a payload decoding
            // to {"title":"A","id":"7"} logs "code : 7"; if "title" is missing, getString throws
            // first and the id is not logged.
            if ((url != null && isGameLink(url, false)) && !url.contains("media.gamehost.example") && url.contains("/checkVideoFav/")) {
                try {
                    String json = url.split("checkVideoFav/")[1];
                    JSONObject jsonObj = new JSONObject(URLDecoder.decode(json, "UTF-8"));

                    try {
                        String title = jsonObj.getString("title");
                        logFavCheck(jsonObj.getString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Reads title, id and thumbnail into locals and consumes the link; a missing id also
            // leaves the thumbnail unread because both share one try.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/toggleVideoFav/")) {
                try {
                    String json = url.split("toggleVideoFav/")[1];
                    JSONObject jsonObj = new JSONObject(URLDecoder.decode(json, "UTF-8"));
                    String title = "";
                    String id = "";
                    String imgURL = "";
                    try {
                        title = jsonObj.getString("title");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        id = jsonObj.getString("id");
                        imgURL = jsonObj.getString("medium thumbnail");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Opens a new StartActivity carrying the full URL and the secondmainactivity flag; the
            // current activity stays on the back stack.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/gamehtml/")) {
                try {
                    Intent intent = new Intent(activity, StartActivity.class);
                    intent.putExtra("deeplinkURL", url);
                    intent.putExtra("secondmainactivity", true);

                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/gameReloadhtml/")) {

                try {
                    // replace removes every occurrence of "Reload", so "/gameReloadhtml/" becomes
                    // "/gamehtml/"; the current activity is then finished so the new one takes its
                    // place.
                    String deepLink = url.replace("Reload", "");

                    Intent intent = new Intent(appContext, StartActivity.class);
                    intent.putExtra("deeplinkURL", deepLink);

                    intent.putExtra("secondmainactivity", true);

                    appContext.startActivity(intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;

            }
            // Like the gamehtml branch but finishes the current activity afterwards; if activity
            // is not a StartActivity the cast throws after the new activity was already started,
            // and the link is still consumed.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/score_viewhtml/")) {
                try {
                    Intent intent = new Intent(activity, StartActivity.class);
                    intent.putExtra("deeplinkURL", url);
                    intent.putExtra("secondmainactivity", true);
                    activity.startActivity(intent);

                    ((StartActivity) activity).finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            // Terms and privacy links are matched by plain prefix without the host check and open
            // StartActivity without the secondmainactivity flag.
            if ((url != null && (url.startsWith("http://partner.example/terms")))) {
                try {
                    Log.e("webviewtt ", "" + url);
                    Intent intent = new Intent(appContext, StartActivity.class);
                    intent.putExtra("deeplinkURL", url);
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            if ((url != null && url.startsWith("http://partner.example/privacy"))) {
                try {
                    Log.e("webviewts ", "" + url);
                    Intent intent = new Intent(appContext, StartActivity.class);
                    intent.putExtra("deeplinkURL", url);
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }

            // Handles a game-progress report whose payload is URL-encoded JSON. The decoded
            // payload is compared with the last stored "gameProgressData" before that key is
            // overwritten below; reversing this order would make every report look unchanged and
            // the cloud write would never happen.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/gameprogress/")) {


                try {
                    Log.d("webviewUrl", URLDecoder.decode(url, "UTF-8"));
                    String json = url.split("gameprogress/")[1];
                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);

                    JSONObject jsonObj = new JSONObject(URLDecoder.decode(json, "UTF-8"));


                    Log.d("webviewUrl", URLDecoder.decode(json, "UTF-8"));
                    Log.d("webviewUrl", json);

                    //If different, then only make the firebase changes
                    try {
                        String gameProgressData = prefs.getString("gameProgressData", "");
                        if (!URLDecoder.decode(json, "UTF-8").equals(gameProgressData)) {
                            Log.d("webviewUrl", "game progress data is different");
                            // A signed-in user is one with a non-empty "signinID"; without it
                            // progress stays local only.
                            if (!prefs.getString("signinID", "").equals("")) {
                                FirebaseFirestore db = FirebaseFirestore.getInstance();
                                Map<String, Object> user = new HashMap<>();
                                user.put("gamePlayerID", prefs.getString("signinID", ""));
                                user.put("userName",
                                        prefs.getString("userDisplayName", ""));
                                // The still-encoded payload is stored as userData, not the decoded
                                // JSON.
                                user.put("userData", json);

                                Log.d("firestores", "apps/" + activity.getPackageName() + "/users/" + prefs.getString("signinID", ""));
                                // set replaces the whole document at
                                // apps/<package>/users/<signinID>; the anonymous callbacks below
                                // only log success or failure.
                                i_2<Void> x = db.collection("apps")
                                        .document(activity.getPackageName())
                                        .collection("users").document(prefs.getString("signinID", "")).set(user);
                                x.g(new f_2() {
                                    @Override
                                    public void b(Object o) {
                                        Void aVoid = (Void) o;
                                        Log.w("firestores", "DocumentSnapshot successfully written!");
                                    }
                                });
                                x.e(new e_2() {
                                    @Override
                                    public void d(Exception e) {
                                        Log.w("firestores", "Error adding document", e);
                                    }
                                });
                            }
                        } else {
                            Log.d("webviewUrl", "game progress data is same");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Counters are copied only when present, so a report without "skips" keeps the
                    // previous skipsLeft.
                    if (jsonObj.has("skips")) {
                        prefs.edit().putInt("skipsLeft", jsonObj.getInt("skips")).apply();
                    }
                    if (jsonObj.has("freezes")) {
                        prefs.edit().putInt("freezesLeft", jsonObj.getInt("freezes")).apply();
                    }
                    prefs.edit().putString("gameProgressData", URLDecoder.decode(json, "UTF-8")).apply();
                    // The new homeData is the progress object plus the "words" field of the old
                    // homeData. If homeData is empty or lacks "words" this throws after the
                    // counters and gameProgressData were already saved, and homeData stays as it
                    // was.
                    JSONObject homeDataJSON = new JSONObject(prefs.getString("homeData", ""));
                    jsonObj.put("words", homeDataJSON.getString("words"));
                    prefs.edit().putString("homeData", jsonObj.toString()).apply();


                } catch (Exception e) {

                    e.printStackTrace();
                }


                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/loadGameData")) {

                try {
                    // "loadgame" satisfies injectHomeData's keyword check, so the cached or
                    // freshly fetched home data is pushed into this same view.
                    injectHomeData("loadgame", view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/gameExit")) {

                try {

                    activity.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/gotoHome")) {

                try {
                    Intent intent = new Intent(appContext, StartActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the whole back stack so the new StartActivity
                    // becomes its only entry; the current activity is finished too.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    appContext.startActivity(intent);
                    activity.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            // Delegates to StartActivity.handleDeepLink; appContext must be a StartActivity,
            // otherwise the cast throws and the outer catch sends the URL on to the connectivity
            // check.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/unlockLevl/")) {
                if (appContext != null) {
                    ((StartActivity) appContext).handleDeepLink(url, "", ((StartActivity) appContext).u(), false);
                }
                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/hapticTap")) {
                if (appContext != null) {
                    ((StartActivity) appContext).handleDeepLink(url, "", ((StartActivity) appContext).u(), false);
                }
                return true;
            }
            // Error and success haptics are consumed without any action.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/hapticError")) {
                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/hapticSuccess")) {
                return true;
            }

            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/inAppPurchase")) {
                try {

                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);

                    if (view != null) {
                        // Both stored price strings are inserted raw as the two array elements
                        // passed to updateStore, freezes first and skips second.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.evaluateJavascript("javascript:updateStore([" +
                                                prefs.getString("freezesPriceJSON", "")
                                                + "," +
                                                prefs.getString("skipsPriceJSON", "")
                                                + "])"
                                        , null);
                                Log.d("consumepurchase", "javascript:updateStore([" +
                                        prefs.getString("freezesPriceJSON", "")
                                        + "," +
                                        prefs.getString("skipsPriceJSON", "")
                                        + "])");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // The SKU is the text after the marker; any SKU containing "skip" buys skips, all
            // others buy freezes. Example: "pack_skip_5" launches a "skips" purchase. A new
            // PurchaseManager is created for each request.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/wordSinglePurchase")) {
                try {

                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);

                    PurchaseManager purchaseManager1 = new PurchaseManager(activity, activity, webView);
                    String sku = url.split("wordSinglePurchase/")[1];
                    if (sku.contains("skip")) {

                        purchaseManager1.launchPurchase(sku, "skips");
                    } else {

                        purchaseManager1.launchPurchase(sku, "freezes");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Stores an accepted consumable's progress the same way as the progress branch, but
            // without the Firestore write or the skipsLeft and freezesLeft updates.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/consumableaccepted")) {
                try {
                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
                    Log.d("consumaccept", URLDecoder.decode(url, "UTF-8"));
                    String json = url.split("consumableaccepted/")[1];
                    JSONObject gameProgressJSON = new JSONObject(URLDecoder.decode(json, "UTF-8"));

                    prefs.edit().putString("gameProgressData", URLDecoder.decode(json, "UTF-8")).apply();
                    JSONObject homeDataJSON = new JSONObject(prefs.getString("homeData", ""));
                    gameProgressJSON.put("words", homeDataJSON.getString("words"));
                    prefs.edit().putString("homeData", gameProgressJSON.toString()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/changelanguage")) {
                try {
                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);

                    // Opens the language screen on top of the current activity without finishing
                    // it.
                    Intent settingsIntent = new Intent(activity, LanguageActivity.class);
                    activity.startActivity(settingsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/unlockedLevels")) {
                try {

                    SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
                    if (view != null) {
                        // Maps the two stored flags to unlocked levels: both set gives L-5 and
                        // L-6, one set gives only that level, neither set sends nothing to the
                        // page.
                        if (prefs.getBoolean("categoryFive", false) && prefs.getBoolean("categorySix", false)) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.evaluateJavascript("javascript:unlockLevels( [ 'L-5', 'L-6' ] )", null);
                                }
                            });

                        } else if (prefs.getBoolean("categoryFive", false)) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.evaluateJavascript("javascript:unlockLevels( [ 'L-5' ] )", null);
                                }
                            });


                        } else if (prefs.getBoolean("categorySix", false)) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {

                                    view.evaluateJavascript("javascript:unlockLevels( [ 'L-6' ] )", null);
                                }
                            });


                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/categoryFromSearch/")) {
                try {
                    String json = url.split("categoryFromSearch/")[1];

                    // Each entry's name and image are read separately, so a missing "img" still
                    // leaves the name read; a missing "name" skips that entry's image.
                    JSONArray jsonArray5 = new JSONArray(URLDecoder.decode(json, "UTF-8"));
                    for (int i = 0; i < jsonArray5.length(); i++) {

                        JSONObject singleVideoJSON = jsonArray5.getJSONObject(i);
                        String name = "";
                        String img = "";
                        try {
                            name = singleVideoJSON.getString("name");
                            try {
                                img = singleVideoJSON.getString("img");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/learnVideos/")) {

                try {
                    String json = url.split("learnVideos/")[1];

                    JSONArray jsonArray5 = new JSONArray(URLDecoder.decode(json, "UTF-8"));
                    // The try wraps the whole loop, so one entry missing a field stops reading
                    // every entry after it.
                    try {
                        for (int i = 0; i < jsonArray5.length(); i++) {

                            JSONObject singleVideoJSON = jsonArray5.getJSONObject(i);

                            String id = singleVideoJSON.getString("id");
                            String channelName = singleVideoJSON.getString("channelname");
                            String title = singleVideoJSON.getString("title");


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Story links are consumed; the payload is split out and nothing more is done with it.
            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/viewStory/")) {

                try {
                    String json = url.split("viewStory/")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            if ((url != null && isGameLink(url, true)) && !url.contains("media.gamehost.example") && url.contains("/siriEditKetoAssistant")) {
                return true;
            }
            // The remaining shortcut branches match the marker anywhere in the URL, with no host
            // check.
            if ((url != null && url.contains("screenshotshare"))) {

                shareScreenshot(view, appContext);
                return true;
            }
            if ((url != null && url.contains("buypremiumannual"))) {

                return true;
            }
            // The payload after "newshare/" is URL-decoded and parsed as JSON, then logged; a
            // "text" field is read if present.
            if ((url != null && url.contains("newshare/"))) {
                try {
                    String url1 = url.split("newshare/")[1];
                    String decoded = URLDecoder.decode(url1, StandardCharsets.UTF_8.name());
                    if (decoded != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(decoded);
                            Log.d("jsonShare", decoded + "");
                            try {
                                if (jsonObject1.has("text")) {
                                    String msg = jsonObject1.getString("text");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        throw new Exception();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            // Consumed after decoding the text after the marker; a URL without that exact marker
            // throws on the split and is still consumed.
            if ((url != null && url.contains("generateshortlink"))) {
                try {
                    String url1 = url.split("generateshortlink/")[1];
                    String decoded = URLDecoder.decode(url1, StandardCharsets.UTF_8.name());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return true;
            }
            // All three open-url variants take the same path: a new StartActivity with the URL and
            // the secondmainactivity flag, leaving the current activity open. The guard checks
            // appContext but the intent and start use activity.
            if ((url != null && isGameLink(url, false)) && !url.contains("media.gamehost.example") && (url.contains("/openurl/") || url.contains("/openurl2/") || url.contains("/openurlexternally/"))
                    && appContext != null) {
                Log.e("webview ", "open deeplink : " + url);

                Intent intent = new Intent(activity, StartActivity.class);

                intent.putExtra("deeplinkURL", url);
                intent.putExtra("secondmainactivity", true);

                activity.startActivity(intent);
                return true;
            }
            // Catch-all for any other strict game-host link; it is handed to
            // StartActivity.handleDeepLink and consumed, but only when appContext is set,
            // otherwise it falls through to the load below.
            if ((url != null && isGameLink(url, false)) && !url.contains("media.gamehost.example") && !url.contains("/openurl/")) {
                if (appContext != null) {
                    ((StartActivity) appContext).handleDeepLink(url, "", ((StartActivity) appContext).u(), false);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only by URLs no branch consumed; the check is AppConfig.checkConnection with its
        // second argument true.
        if (!AppConfig.checkConnection(appContext, true)) {
            if (!fallbackEnabled) {
                progressBar.setVisibility(View.INVISIBLE);
                webView.setVisibility(View.INVISIBLE);
                return true;
            }

        }

        // WebViewClient's default returns false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
