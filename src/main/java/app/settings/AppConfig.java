/*
 * Loads app-wide settings from shared preferences and the device into mostly static fields when an
 * instance is built, then turns them into request parameter strings and analytics events. The
 * constructor must run first, since it assigns the static prefs, analytics and counters that
 * loadLoginPrefs, buildRequestUrl, buildQueryString and logShareEvent read. getNetworkType and
 * checkConnection keep their last answer in static fields and use counters to decide when to query
 * the system again. Both request builders call getNetworkType, so building a string can refresh
 * the cached network type. Because most state is static, a second instance overwrites the values
 * every caller sees.
 */
package app.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import sex.games.words.search.R;

public class AppConfig {
    public Context context;

    public static FirebaseAnalytics analytics;
    public static SharedPreferences prefs;

    /**
     * Sent URL-encoded as radsprice; the constructor replaces it with the stored
     * priceIAP_removeads value.
     */
    public static String removeAdsPrice = "0";

    /**
     * premium starts from the stored cookbookPremiumTest flag (default true) and is forced true
     * while referral premium is still valid.
     */
    public static boolean premium, adsRemoved, referralPremium;
    public static int loadCount = 2;

    /**
     * The constructor replaces this with the stored cookBkId, default empty, and an empty value
     * leaves _id out of both request strings.
     */
    public static String cookbookId = "default";
    public static boolean initialized = false;

    /**
     * "p" unless the is_phone resource is false, then "t"; being static, it stays "t" for later
     * instances.
     */
    public static String deviceType = "p";

    public static String versionName = "";
    public static int versionCode;
    public static String appName = "";
    public static String referralPremiumExpiry = "01-01-2011";
    /**
     * Overwritten with the running SDK_INT in the constructor, so this initial value only shows
     * before the first construction.
     */
    public static int osVersion = android.os.Build.VERSION_CODES.JELLY_BEAN;
    public static String country = "US";
    public static String inputLanguage = "";
    public static String email = "";
    public static String language = "en";
    public static String simCountry = "US";
    /**
     * Kept at 100 when the ActivityManager lookup throws, and that value is then sent as mem.
     */
    public int memoryClass = 100;
    public static String monthlyPrice = "";
    public static String annualPrice = "";
    public AsyncHttpClient asyncClient;
    public SyncHttpClient syncClient;
    /**
     * Lowered to 18 on non-phones and 11 when memoryClass is at most 100. It is never raised back,
     * so a lowered value lasts for the process.
     */
    public static int categoryLimit = 21;
    public boolean dietMode = false;
    /**
     * Starts at 3 so that the first getNetworkType call, which increments it to 4, does a real
     * query.
     */
    public static int networkCheckCount = 3;
    /**
     * Only the cached branch of checkConnection increments this, and every real query resets it to
     * 0.
     */
    public static int connectionCheckCount = 6;

    public static boolean connected = false;

    public AppConfig(Context context) {
        try {
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!initialized) {
            initialized = true;
        }
        context.getPackageName();
        // The preference file is named after the package, with mode 0 (private). It must be
        // assigned before loadLoginPrefs and the request builders read prefs.
        prefs = context.getSharedPreferences(context.getPackageName(), 0);
        prefs.getInt("tutorial", 0);
        cookbookId = prefs.getString("cookBkId", "");
        try {
            dietMode = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            analytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs.getString("invite_imgurl", "https://media.example/uploads/imgs/cooking-magic.jpg");
        prefs.getBoolean("enableNativeAd", false);
        prefs.getBoolean("enableNativeAdHome", true);
        prefs.getBoolean("enableIAU", false);
        prefs.getBoolean("enableValidMediaBanner", false);
        prefs.getBoolean("enableExitInter", false);
        prefs.getBoolean("enableNativeAdCategory", false);
        prefs.getBoolean("enableNativeAdRecipe", false);
        prefs.getInt("runlimit", 5);
        prefs.getInt("maxtrials", 8);
        prefs.getInt("trialsUsed", 0);
        prefs.getInt("trialLeftPrint", 5);
        prefs.getInt("favcount1", 0);
        prefs.getInt("repeatedrun", 0);
        prefs.getInt("splash_id", 0);
        // Sent as loadcount in request strings.
        loadCount = prefs.getInt("total_appload", 2);
        prefs.getInt("offlineAdMaxCount", 12);
        prefs.getInt("networkAdMaxCount", 5);
        prefs.getString("push_message", "none");
        prefs.getBoolean("gcm_bool", false);
        premium = prefs.getBoolean("cookbookPremiumTest", true);
        adsRemoved = prefs.getBoolean("removeads_app", false);
        prefs.getBoolean("cookbookPremiumOptionAvailable", false);
        prefs.getBoolean("imageuploaded", false);
        prefs.getBoolean("first_fork", true);
        prefs.getBoolean("firstWearNotification", true);
        prefs.getBoolean("firstPersonalItem", true);
        monthlyPrice = prefs.getString("monthlyPrice", "-");
        annualPrice = prefs.getString("annualPrice", "-");
        prefs.getString("annualID", "-");
        prefs.getString("monthlyID", "-");
        // Both clients are created here because the headers added at the end of the constructor
        // need them; their timeouts are 30000 ms.
        asyncClient = new AsyncHttpClient();
        asyncClient.setTimeout(30000);
        syncClient = new SyncHttpClient();
        syncClient.setTimeout(30000);
        prefs.getFloat("rating", 0);

        language = prefs.getString("lang", "en");
        prefs.getString("referalid", "");
        referralPremium = prefs.getBoolean("referalpremium", false);
        // A stored referral-premium flag is checked against this date string below.
        referralPremiumExpiry = prefs.getString("referalpremiumvalidity", "01-01-2011");
        prefs.getString("adDeeplink", "");
        prefs.getString("adImg", "");
        prefs.getString("adText", "");
        prefs.getString("adPackage", "");
        prefs.getString("festivalAppIcon", "");
        prefs.getString("festivalImg", "");
        prefs.getString("festivalText", "");
        prefs.getString("festivalColor", "");
        prefs.getString("startDate", "");
        prefs.getString("endDate", "");
        prefs.getBoolean("festivalSplash", false);
        osVersion = android.os.Build.VERSION.SDK_INT;
        prefs.getString("premiumID_IAP_removeads", "cookbook_removeads_iap");
        removeAdsPrice = prefs.getString("priceIAP_removeads", "0");
        prefs.getString("macroPrice_removeads", "0");

        if (referralPremium) {
            try {
                Calendar c = Calendar.getInstance();
                // Both dates go through the same pattern, so the time of day is dropped from
                // today's date.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

                Date expiryDate = sdf.parse(referralPremiumExpiry);
                // Formatting and reparsing the current time gives midnight today. Since after is
                // strict, an expiry equal to today still counts as valid and only expires the next
                // day.
                Date today = sdf.parse(sdf.format(c.getTime()));
                if (today.after(expiryDate)) {
                    referralPremium = false;
                    // Saving the cleared flag stops later launches from running the expiry check
                    // again.
                    prefs.edit().putBoolean("referalpremium", referralPremium).apply();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Runs after the expiry check, so only a still-valid referral turns premium on.
        try {
            if (referralPremium) {
                premium = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // On failure versionName and versionCode keep their earlier values (empty and 0 on
            // first use).
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userMail = "";
        try {
            email = userMail;
        } catch (Exception e) {
            e.printStackTrace();
        }

        email = userMail;

        // appname in request strings is the package name, not the display title, which is sent
        // separately as apptitle.
        appName = context.getPackageName();
        try {
            country = context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared before detection. If no SIM or network ISO code is found, it stays
        // empty in request strings.
        simCountry = "";
        // A stored simcountry101 of "en" (also the default when the key is missing) means no
        // override and triggers detection; any other stored value is used as is.
        if (prefs.getString("simcountry101", "en").equals("en")) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // This local shadows the static field, which is why the assignments below go
                // through this.simCountry.
                final String simCountry = tm.getSimCountryIso();
                if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                    // The SIM ISO code takes priority. The network ISO code is tried only when the
                    // SIM gives no two-letter code and the phone is not CDMA.
                    this.simCountry = simCountry.toLowerCase(Locale.US);
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                    String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                        this.simCountry = networkCountry.toLowerCase(Locale.US);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            simCountry = prefs.getString("simcountry101", "en");

        }
        // The device's default locale language, separate from the stored lang preference sent as
        // lang.
        inputLanguage = Locale.getDefault().getLanguage();
        try {
            boolean isPhone = context.getResources().getBoolean(R.bool.is_phone);

            if (!isPhone) {
                deviceType = "t";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Must come after prefs is assigned, since loadLoginPrefs reads the static prefs.
            loadLoginPrefs();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            memoryClass = am.getMemoryClass();
            if (!context.getResources().getBoolean(R.bool.is_phone)) {
                // Example: a tablet with memoryClass 96 first gets 18, then the memory check below
                // lowers it to 11; a phone with 128 keeps 21.
                categoryLimit = 18;

            }

            if (memoryClass <= 100) {
                categoryLimit = 11;
            }

            context.getResources().getBoolean(R.bool.is_phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This goes through the throttle in getNetworkType. With the initial counter of 3,
            // this first call performs a real query.
            networkType = getNetworkType(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same string resource is used for both the header name and its value on each client.
        asyncClient.addHeader(context.getString(R.string.dummy), context.getString(R.string.dummy));
        syncClient.addHeader(context.getString(R.string.dummy), context.getString(R.string.dummy));
    }

    public static String networkType = "unknown";


    /**
     * Reads the login-related keys from the static prefs. An exception is caught and printed, so
     * callers never see one.
     */
    public void loadLoginPrefs() {


        try {
            prefs.getBoolean("logged_in", false);
            prefs.getBoolean("fb_logged_in", false);
            prefs.getBoolean("google_logged_in", false);
            prefs.getString("user_name", "");
            prefs.getString("user_email", "");
            prefs.getString("user_cover_pic", "");
            prefs.getString("user_pic_url", "");
            prefs.getInt("skipped_signin", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Queries the system only on every third call and otherwise returns the static networkType.
     * Example: with the counter at 3, call one raises it to 4 and queries (counter back to 0),
     * calls two and three see 1 and 2 and return the cached value, and call four sees 3 and
     * queries again.
     */
    public static String getNetworkType(Context context) {
        try {

            if (++networkCheckCount < 3) {

                return networkType;
            }
            // The counter is reset before the query, so a query that throws still waits two more
            // calls before the next try.
            networkCheckCount = 0;

            String type = "unknown";
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // No active network gives "unknown" in lower case, while an unlisted mobile subtype
            // gives "Unknown"; other connection types keep "unknown".
            if (ni != null) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "wifi";
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // This local int shadows the static networkType field only inside this branch.
                    int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = "4G";
                            break;
                        default:
                            type = "Unknown";
                            break;
                    }


                }
            }
            // The cache is updated only here; on exception the previous value is returned below.
            networkType = type;
            return type;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        return networkType;
    }


    /**
     * Returns the cached connected flag only when not forced, the counter is at least 5 and the
     * last result was connected; otherwise it asks ConnectivityManager. Any exception gives true.
     */
    public static boolean checkConnection(Context context, boolean force) {
        try {
            if (!force && connectionCheckCount >= 5 && connected) {
                connectionCheckCount++;
                return connected;
            }
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A disconnected result is stored too, so the next unforced call cannot take the
            // cached branch and queries again.
            connected = networkInfo != null && networkInfo.isConnected();
            connectionCheckCount = 0;
            if (!(networkInfo != null && networkInfo.isConnected())) {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            return true;
        }
        return true;
    }


    /**
     * Builds parameters that each start with "&", for appending to a URL that already has a query.
     * buildQueryString builds the same parameters starting with "?".
     */
    public String buildRequestUrl() {

        String requestString = "";
        if (cookbookId != null && !cookbookId.isEmpty()) {
            requestString += "&_id=" + cookbookId;
        }
        if (premium) {
            requestString += "&data=1";
        }
        // These flags come from a separate preference file named prefs.xml, and each read defaults
        // to true, so a missing key is enough to add datanew=1.
        if (context.getSharedPreferences("prefs.xml", 0).getBoolean("cookbookPremiumTest", true)
                || context.getSharedPreferences("prefs.xml", 0).getBoolean("monthlySubscribed", true)
                || context.getSharedPreferences("prefs.xml", 0).getBoolean("sixMonthSubscribed", true)
                || context.getSharedPreferences("prefs.xml", 0).getBoolean("purchased", true)) {
            requestString += "&datanew=1";
        }
        if (adsRemoved) {
            requestString += "&rads=1";
        }

        if (dietMode) {
            requestString += "&diet=app";
        }
        // Calling getNetworkType here advances its throttle counter, so building the string can
        // trigger a network-type query.
        requestString += "&email=" + email + "&appname=" + appName + "&country=" + country
                + "&devid=" + "DefaultID1" + "&simcountry=" + simCountry + "&version=" + versionName + "&versioncode=" + versionCode + "&lang=" + prefs.getString("lang", "en")
                + "&inputlang=" + inputLanguage + "&network=" + URLEncoder.encode(getNetworkType(context)) + "&catlimit=" + categoryLimit + "&loadcount=" + loadCount + "&devtype=" + deviceType + "&osver=" + osVersion + "&mem=" + memoryClass
                + "&mprice=" + URLEncoder.encode(monthlyPrice) + "&yprice=" + URLEncoder.encode(annualPrice) + "&radsprice=" + URLEncoder.encode(removeAdsPrice) + "&apptitle=" + URLEncoder.encode(context.getResources().getString(R.string.app_name))
                + "&android&n2021";

        return requestString;
    }

    /**
     * Each optional parameter carries its own trailing "&", so the fixed part starting with email
     * joins them directly.
     */
    public String buildQueryString() {

        String requestString = "?";
        if (cookbookId != null && !cookbookId.isEmpty()) {
            requestString += "_id=" + cookbookId + "&";
        }
        if (premium) {
            requestString += "data=1&";
        }
        if (context.getSharedPreferences("prefs.xml", 0).getBoolean("cookbookPremiumTest", true)
                || context.getSharedPreferences("prefs.xml", 0).getBoolean("monthlySubscribed", true)
                || context.getSharedPreferences("prefs.xml", 0).getBoolean("sixMonthSubscribed", true)
                || context.getSharedPreferences("prefs.xml", 0).getBoolean("purchased", true)) {
            requestString += "datanew=1&";
        }
        if (adsRemoved) {
            requestString += "rads=1&";
        }

        if (dietMode) {
            requestString += "diet=app&";

        }
        requestString += "email=" + email + "&appname=" + appName + "&country=" + country
                + "&devid=" + "DefaultID1" + "&simcountry=" + simCountry + "&version=" + versionName + "&versioncode=" + versionCode + "&lang=" + prefs.getString("lang", "en")
                + "&inputlang=" + inputLanguage + "&network=" + URLEncoder.encode(getNetworkType(context)) + "&catlimit=" + categoryLimit + "&loadcount=" + loadCount + "&devtype=" + deviceType + "&osver=" + osVersion + "&mem=" + memoryClass
                + "&mprice=" + URLEncoder.encode(monthlyPrice) + "&yprice=" + URLEncoder.encode(annualPrice) + "&radsprice=" + URLEncoder.encode(removeAdsPrice) + "&apptitle=" + URLEncoder.encode(context.getResources().getString(R.string.app_name))
                + "&android&n2021";

        return requestString;
    }


    /**
     * Sends three analytics events, or nothing at all when analytics was not set up. The third
     * event's name is built from itemId and itemName, kept to the letters, digits and underscores
     * that analytics takes, at most 40 of them.
     */
    public static void logShareEvent(String itemId, String itemName, String imageName) {
        try {
            if (analytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
                analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                Bundle share = new Bundle();
                share.putString("TAG", itemId);
                share.putString("ACTION", itemName);
                share.putString("LABEL", imageName);
                analytics.logEvent("share_image", share);

                try {
                    Bundle screen = new Bundle();
                    screen.putString("country", simCountry);
                    // Each run of other characters becomes one underscore. Example: itemId "12"
                    // and itemName "Chicken Soup!" give "12_Chicken_Soup_".
                    String eventName = (itemId + "_" + itemName).replaceAll("[^A-Za-z0-9_]+", "_");
                    // Cut to at most 40 characters. The inner try means a failure here cannot undo
                    // the two events already logged.
                    analytics.logEvent(eventName.substring(0, Math.min(40, eventName.length())), screen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
