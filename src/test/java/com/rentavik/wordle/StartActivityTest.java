/*
 * Runs StartActivity under Robolectric against a local GameServer that serves JSON files from a
 * temporary folder, one file per request type. Tests check the first home page URL, the locale,
 * the stored screen width and the start gifts, then how served home data is stored, merged and
 * versioned, how achievements are stored, and the offline retry dialog. Network replies arrive off
 * the main thread, so tests poll with waitFor(), which idles the main looper between checks.
 * server.requests records the URLs the app asked for, which lets a test confirm that a request was
 * made even when nothing should change.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.settings.AppConfig;
import app.webview.WebViewFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;
import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StartActivity.shouldLoadHome = true;
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("languageChosen", true).commit();
        // Each test gets a fresh server over its own temporary folder, and tearDown stops it.
        // Files written later by serve() are served from the same folder.
        server = GameServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String type, String json) throws Exception {
        // For example, serve("home", json) writes home.json. The tests expect the app's home
        // request URL to contain "type=home".
        Files.writeString(new File(folder.getRoot(), type + ".json").toPath(), json);
    }

    /**
     * Checks the condition before each wait, so a condition that is already true costs no sleep.
     * Otherwise it polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper so
     * that callbacks posted from background threads run. The final assert fails the test if the
     * condition never held.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private StartActivity start() {
        // Unlike PlayGamesTest.start, this does not idle the main looper. Tests that need posted
        // work either call waitFor or idle it themselves.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static WebViewFragment home(StartActivity activity) {
        return (WebViewFragment) activity.u().E(R.id.fragment_container);
    }

    @Test
    public void showsTheHomePage() {
        StartActivity activity = start();
        String expected = activity.getString(R.string.game_asset_url) + "/home_view.html"
                + new AppConfig(activity).buildQueryString() + "&backstack=true";
        assertTrue(shadowOf(home(activity).webView).getLastLoadedUrl().startsWith(expected));
    }

    @Test
    public void startSetsLocaleScreenSignInAndDailyGifts() {
        prefs.edit().putString("lang", "fr").putInt("skipsLeft", 2).commit();
        StartActivity activity = start();
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(prefs.getInt("screenWidth", 0) > 0);
        assertNotNull(activity.auth.f);
        // On the first start, skipsLeft goes from 2 to 3 and freezesLeft from 0 to 1.
        assertEquals(3, prefs.getInt("skipsLeft", 0));
        assertEquals(1, prefs.getInt("freezesLeft", 0));
        StartActivity.shouldLoadHome = true;
        start();
        // A second start in the same run must not add another skip, so the value stays 3.
        assertEquals(3, prefs.getInt("skipsLeft", 0));
    }

    @Test
    public void firstHomeDataIsStoredAndHandedToThePage() throws Exception {
        // The words value is itself a JSON string, so homeWords must end up holding the text
        // ["a"].
        serve("home", "{\"version\":2,\"words\":\"[\\\"a\\\"]\",\"skips\":3,\"freezes\":1}");
        StartActivity activity = start();
        // No version is stored yet (the default "0"), so version 2 is taken as new. It is stored,
        // and the page receives it through a javascript:callJson call.
        waitFor(() -> prefs.getString("homeDataVersion", "0").equals("2"));
        waitFor(() -> shadowOf(home(activity).webView).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(home(activity).webView).getLastEvaluatedJavascript().startsWith("javascript:callJson({"));
        assertEquals("[\"a\"]", prefs.getString("homeWords", ""));
        assertEquals(3, prefs.getInt("skipsLeft", 0));
        assertEquals(1, prefs.getInt("freezesLeft", 0));
        assertTrue(prefs.getString("homeData", "").contains("\"version\":2"));
    }

    @Test
    public void laterHomeDataMergesItsKeysAndRaisesBuyableOnes() throws Exception {
        prefs.edit().putString("homeDataVersion", "2")
                .putString("homeData", "{\"words\":\"w\",\"streak\":\"1\",\"skips\":3,\"freezes\":5}").commit();
        serve("home", "{\"version\":3,\"keysToMerge\":[\"streak\"],\"streak\":\"4\","
                + "\"buyableKeys\":[\"skips\",\"freezes\"],\"skips\":9,\"freezes\":2}");
        start();
        waitFor(() -> prefs.getString("homeDataVersion", "0").equals("3"));
        JSONObject homeData = new JSONObject(prefs.getString("homeData", ""));
        // streak is listed in keysToMerge, so the served "4" replaces "1". Buyable keys only rise:
        // skips 3 against 9 gives 9, and skipsLeft follows it, while freezes 5 against 2 stays 5
        // and freezesLeft keeps the 1 from the start gift.
        assertEquals("4", homeData.getString("streak"));
        assertEquals(9, homeData.getInt("skips"));
        assertEquals(9, prefs.getInt("skipsLeft", 0));
        assertEquals(5, homeData.getInt("freezes"));
        assertEquals(1, prefs.getInt("freezesLeft", 0));
    }

    @Test
    public void sameHomeDataVersionChangesNothing() throws Exception {
        prefs.edit().putString("homeDataVersion", "3").putString("homeData", "{\"streak\":\"1\"}").commit();
        serve("home", "{\"version\":3,\"keysToMerge\":[\"streak\"],\"streak\":\"4\",\"words\":\"x\"}");
        start();
        // The served version equals the stored one, so there is nothing to wait for. The test
        // waits until the request has been seen, then allows 300 ms and an idle for any reply
        // handling before checking that nothing changed.
        waitFor(() -> server.requests.stream().anyMatch(u -> u.contains("type=home")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"streak\":\"1\"}", prefs.getString("homeData", ""));
        assertEquals("", prefs.getString("homeWords", ""));
    }

    @Test
    public void achievementsAreStored() throws Exception {
        serve("isLang", "{\"achievements\":[{\"id\":\"a1\"}]}");
        start();
        // The achievements array from the isLang reply is expected to be stored as its JSON text.
        waitFor(() -> prefs.getString("achievementsJson", "").equals("[{\"id\":\"a1\"}]"));
    }

    @Test
    public void offlineWithoutHomeDataAsksToRetryOrLeave() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Retrying while still offline must show a new dialog rather than keep the old one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, retry must send the home request while the activity stays open. The
        // negative button then finishes the activity.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.requests.stream().anyMatch(u -> u.contains("type=home")));
        assertFalse(activity.isFinishing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
