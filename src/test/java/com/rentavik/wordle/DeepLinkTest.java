/*
 * Starts StartActivity with a link as its intent's data and checks where each link leads: which
 * URL the page loads, which values are saved, which outside intent starts, and which toast or
 * vibration follows. Its public static helpers start the activity and idle the main looper, fetch
 * the WebViewFragment from the fragment container, read the last loaded URL, and push a link
 * through the WebView client. PageLinkTest imports these helpers.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;

import app.webview.WebViewFragment;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sex.games.words.search.R;

/** Deep links handed to StartActivity as its intent's data. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A static flag, set before any activity in the test starts.
        StartActivity.shouldLoadHome = false;
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit writes the flag before the first activity reads it.
        prefs.edit().putBoolean("languageChosen", true).commit();
    }

    /** Starts StartActivity with this link as its intent's data (none: the home screen). */
    public static StartActivity start(String link) {
        Intent intent = link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return start(intent);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs any tasks posted during startup.
     */
    public static StartActivity start(Intent intent) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Casts the fragment held in R.id.fragment_container; callers rely on it being a
     * WebViewFragment.
     */
    public static WebViewFragment page(StartActivity activity) {
        return (WebViewFragment) activity.u().E(R.id.fragment_container);
    }

    /**
     * The last URL the page's WebView was told to load, or null.
     */
    public static String loaded(StartActivity activity) {
        return shadowOf(page(activity).webView).getLastLoadedUrl();
    }

    /** The page follows this link: the WebView asks its client, as a tap on the link would. */
    public static boolean follow(StartActivity activity, String link) {
        WebView webView = page(activity).webView;
        // Calls the client directly, then idles the looper so any posted work has run before the
        // caller checks.
        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /**
     * Form-style URL encoding, so enc("{\"level\":3}") gives %7B%22level%22%3A3%7D.
     */
    public static String enc(String json) throws Exception {
        return URLEncoder.encode(json, "UTF-8");
    }

    /**
     * Starts the link and returns the next started intent, asserting that it is a VIEW intent.
     */
    private static Intent viewed(String link) {
        Intent intent = shadowOf(start(link)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void linksOpenTheirPagesInTheAppOrOutside() throws Exception {
        // A browsable VIEW intent in either form resolves to StartActivity.
        for (String link : new String[] {"https://gamehost.example/gamehtml/L-5", "gamescheme://open/gamehtml/L-5"}) {
            Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(StartActivity.class.getName(), app.getPackageManager().resolveActivity(outside, 0).activityInfo.name);
        }
        // score=42 saves "42" as currentWordsCount.
        start("https://gamehost.example/score=42");
        assertEquals("42", prefs.getString("currentWordsCount", ""));
        // The app scheme's path is loaded on the game host over https, with the query kept.
        assertTrue(loaded(start("gamescheme://open/help.html?topic=hints")).startsWith("https://gamehost.example/help.html?topic=hints"));
        String games = app.getString(R.string.game_asset_url);
        // gamehtml/L-5 loads game.html from game_asset_url with level L-5.
        assertTrue(loaded(start("http://gamehost.example/gamehtml/L-5")).startsWith(games + "/game.html?level=L-5"));
        // levelName goes only to preferences, while score, level and totalTime become query
        // parameters in that order.
        String score = enc("{\"score\":\"7\",\"level\":\"L-5\",\"levelName\":\"Five\",\"totalTime\":\"65\"}");
        assertTrue(loaded(start("gamescheme://open/score_viewhtml/" + score))
                .startsWith(games + "/score_view.html?score=7&level=L-5&totalTime=65"));
        assertEquals("7 65 L-5 Five", prefs.getString("currentWordsCount", "") + " " + prefs.getString("currentTotalTime", "")
                + " " + prefs.getString("currentLevel", "") + " " + prefs.getString("currentLevelName", ""));
        // openurl2 and referralurl load their target with the app's parameters appended.
        assertTrue(loaded(start("http://gamehost.example/openurl2/https://x.example/b")).startsWith("https://x.example/b?"));
        assertTrue(loaded(start("http://gamehost.example/referralurl/https://x.example/r")).startsWith("https://x.example/r?"));
        // The partner's terms and privacy paths load the legal pages with parameters appended.
        assertTrue(loaded(start("http://partner.example/terms")).startsWith("http://legal.example/wellness/terms.php?"));
        assertTrue(loaded(start("http://partner.example/privacy")).startsWith("http://legal.example/wellness/privacy.php?"));
        // Other game-host paths load themselves with parameters appended.
        assertTrue(loaded(start("http://gamehost.example/news")).startsWith("http://gamehost.example/news?"));
        // openurlexternally, and links to other hosts, are handed on through a VIEW intent instead
        // of loading in the app.
        assertEquals("https://x.example/out", viewed("http://gamehost.example/openurlexternally/https://x.example/out").getDataString());
        assertEquals("https://elsewhere.example/p", viewed("https://elsewhere.example/p").getDataString());
        // review opens the store details page for this package and shows the review_on_play toast.
        assertEquals("market://details?id=" + app.getPackageName(), viewed("http://gamehost.example/review").getDataString());
        assertEquals(app.getString(R.string.review_on_play), ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        start("http://gamehost.example/hapticTap");
        // hapticTap vibrates for 37 ms, and vibrate on the app scheme for 100 ms.
        assertEquals(37, shadowOf(vibrator).getMilliseconds());
        start("gamescheme://open/vibrate");
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void openUrlAddsTheAppsParametersUnlessNoparams() {
        // openurl appends parameters, but a #noparams fragment keeps the target exactly as
        // written.
        assertTrue(loaded(start("http://gamehost.example/openurl/https://x.example/a")).startsWith("https://x.example/a?"));
        assertEquals("https://x.example/a#noparams", loaded(start("http://gamehost.example/openurl/https://x.example/a#noparams")));
    }
}
