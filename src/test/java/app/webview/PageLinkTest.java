/*
 * Drives StartActivity's WebView client directly to check how each link a page follows is handled.
 * Some links store progress in the shared preferences and answer the page with a JavaScript call.
 * Others start another activity, restart with a new page, share, or finish. The helpers imported
 * from DeepLinkTest start the activity and feed links through shouldOverrideUrlLoading, while the
 * local helpers read back the last evaluated JavaScript and the next started intent. One test
 * serves a home document from a temporary folder through GameServer, and another reads the
 * documents map of FirebaseFirestore.getInstance().
 */
package app.webview;

import static com.rentavik.wordle.DeepLinkTest.enc;
import static com.rentavik.wordle.DeepLinkTest.follow;
import static com.rentavik.wordle.DeepLinkTest.loaded;
import static com.rentavik.wordle.DeepLinkTest.page;
import static com.rentavik.wordle.DeepLinkTest.start;
import static com.rentavik.wordle.StartActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.rentavik.wordle.StartActivity;
import com.rentavik.wordle.language.LanguageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.GameServer;
import sex.games.words.search.R;

/** Links that a page in the WebView follows, and the back button on each page. */
@RunWith(RobolectricTestRunner.class)
public class PageLinkTest {
    /**
     * Holds the files GameServer serves in the loadGameData test; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The same preferences file the activity uses, opened under the package name in private mode,
     * so values committed here and values the activity writes are read from one place.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A static field, so its value outlives each activity; it is set before any activity in
        // the test starts.
        StartActivity.shouldLoadHome = false;
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit, not apply, so the flag is written before the activity started next reads it.
        prefs.edit().putBoolean("languageChosen", true).commit();
    }

    /**
     * Returns the last JavaScript the page's WebView was asked to evaluate, or null if there was
     * none; it keeps returning the same string until a later evaluation replaces it.
     */
    private static String js(StartActivity activity) {
        return shadowOf(page(activity).webView).getLastEvaluatedJavascript();
    }

    /**
     * Presses back, then runs the main looper until idle, so any dialog, JavaScript call or finish
     * the handler posted has happened before the test checks.
     */
    private static void back(StartActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the activity started; each call consumes one, so the next call returns
     * a later intent or null.
     */
    private static Intent sent(StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * gameprogress stores the raw JSON and copies skips 2 and freezes 4 into skipsLeft and
     * freezesLeft. It also merges its keys into homeData while keeping the existing words key.
     * consumableaccepted, sent on the app scheme, merges the same way but leaves skipsLeft at 2.
     */
    @Test
    public void pageCommandsStoreProgressAndAnswerThePage() throws Exception {
        prefs.edit().putString("homeData", "{\"words\":\"w\"}").putString("freezesPriceJSON", "{\"f\":1}")
                .putString("skipsPriceJSON", "{\"s\":2}").putBoolean("categoryFive", true).commit();
        // A null link starts the home screen.
        StartActivity home = start((String) null);
        // true means the client took the link instead of letting the WebView load it; the JSON is
        // URL-encoded so it survives as one path segment.
        assertTrue(follow(home, "http://gamehost.example/gameprogress/" + enc("{\"level\":3,\"skips\":2,\"freezes\":4}")));
        assertEquals("{\"level\":3,\"skips\":2,\"freezes\":4}", prefs.getString("gameProgressData", ""));
        assertEquals(2, prefs.getInt("skipsLeft", 0));
        assertEquals(4, prefs.getInt("freezesLeft", 0));
        assertEquals("{\"level\":3,\"skips\":2,\"freezes\":4,\"words\":\"w\"}", prefs.getString("homeData", ""));
        follow(home, "gamescheme://open/consumableaccepted/" + enc("{\"level\":5,\"skips\":9,\"freezes\":8}"));
        assertEquals("{\"level\":5,\"skips\":9,\"freezes\":8,\"words\":\"w\"}", prefs.getString("homeData", ""));
        assertEquals(2, prefs.getInt("skipsLeft", 0));
        follow(home, "http://gamehost.example/loadGameData");
        // callJson sends homeData with skips and freezes taken from skipsLeft and freezesLeft, so
        // the 9 and 8 in homeData go out as 2 and 4; a size object follows.
        assertTrue(js(home).startsWith("javascript:callJson({\"level\":5,\"skips\":2,\"freezes\":4,\"words\":\"w\"},{width:"));
        follow(home, "http://gamehost.example/inAppPurchase");
        // updateStore gets the freezes price JSON first, then the skips price JSON.
        assertEquals("javascript:updateStore([{\"f\":1},{\"s\":2}])", js(home));
        follow(home, "http://gamehost.example/unlockedLevels");
        // With categoryFive set, level L-5 is reported as unlocked.
        assertEquals("javascript:unlockLevels( [ 'L-5' ] )", js(home));
    }

    /**
     * A link to another host is not taken and starts nothing, even when its query contains a game
     * path.
     */
    @Test
    public void pageLinksOpenScreensRestartOrLeave() throws Exception {
        StartActivity home = start((String) null);
        assertFalse(follow(home, "https://elsewhere.example/a?next=gamehost.example/gamehtml/L-6"));
        assertNull(sent(home));
        follow(home, "http://gamehost.example/changelanguage");
        // changelanguage starts LanguageActivity.
        assertEquals(LanguageActivity.class.getName(), sent(home).getComponent().getClassName());
        follow(home, "http://gamehost.example/openurl/https://x.example/a");
        // openurl passes the whole link, not just its target, in the deeplinkURL extra.
        assertEquals("http://gamehost.example/openurl/https://x.example/a", sent(home).getStringExtra("deeplinkURL"));
        follow(home, "http://gamehost.example/gamehtml/L-6");
        // gamehtml restarts: given to a new StartActivity, the started intent loads game.html with
        // level L-6.
        Intent restart = sent(home);
        assertTrue(loaded(start(restart)).contains("/game.html?level=L-6"));
        follow(home, "http://gamehost.example/score_viewhtml/" + enc("{\"score\":\"2\"}"));
        // The score JSON's score field becomes a query parameter of score_view.html.
        assertTrue(loaded(start(sent(home))).contains("/score_view.html?score=2"));
        // Following a restart link finishes the old activity.
        assertTrue(home.isFinishing());
        StartActivity other = start((String) null);
        follow(other, "http://gamehost.example/gotoHome");
        // gotoHome starts home in a cleared new task and finishes the current activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, sent(other).getFlags());
        assertTrue(other.isFinishing());
        StartActivity game = start((String) null);
        follow(game, "http://gamehost.example/gameExit");
        assertTrue(game.isFinishing());
        StartActivity offline = start((String) null);
        // With no active network, the next link is taken and both the WebView and its progress bar
        // are hidden.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(follow(offline, "https://elsewhere.example/x"));
        assertEquals(View.INVISIBLE, page(offline).webView.getVisibility());
        assertEquals(View.INVISIBLE, page(offline).progressBar.getVisibility());
    }

    /**
     * With homeData empty, loadGameData fetches it, answers the page with the fetched body, and
     * stores version 4 as the string "4" and skips 3 as skipsLeft.
     */
    @Test
    public void loadGameDataWithoutHomeDataFetchesItFromTheServer() throws Exception {
        // Serves home.json from the temporary folder and records request URLs in requests; it is
        // stopped in finally so a failed assertion does not leave it running.
        GameServer server = GameServer.start(folder.getRoot());
        try {
            String body = "{\"version\":4,\"words\":\"[]\",\"skips\":3,\"freezes\":1}";
            Files.writeString(new File(folder.getRoot(), "home.json").toPath(), body);
            StartActivity home = start((String) null);
            follow(home, "http://gamehost.example/loadGameData");
            // The answer arrives after follow returns, so the test waits until the page has been
            // sent some JavaScript.
            waitFor(() -> js(home) != null);
            assertTrue(js(home).startsWith("javascript:callJson(" + body + ",{width:"));
            // The first request went to the grid endpoint with type=home.
            assertTrue(server.requests.get(0).startsWith("https://content.example/api/grid.php?type=home"));
            assertEquals(body, prefs.getString("homeData", ""));
            assertEquals(3, prefs.getInt("skipsLeft", 0));
            assertEquals("4", prefs.getString("homeDataVersion", ""));
        } finally {
            server.stop();
        }
    }

    /**
     * For a signed-in player, gameprogress writes to the store only when its JSON differs from the
     * saved gameProgressData.
     */
    @Test
    public void onlyChangedProgressIsSavedForTheSignedInPlayer() throws Exception {
        // getInstance() shares this map across tests, so it is cleared before use.
        Map<String, Map<String, Object>> documents = FirebaseFirestore.getInstance().documents;
        documents.clear();
        prefs.edit().putString("signinID", "p1").putString("homeData", "{\"words\":\"w\"}")
                .putString("gameProgressData", "{\"level\":3}").commit();
        StartActivity home = start((String) null);
        follow(home, "http://gamehost.example/gameprogress/" + enc("{\"level\":3}"));
        // Level 3 matches what was saved, so nothing is written.
        assertTrue(documents.isEmpty());
        follow(home, "http://gamehost.example/gameprogress/" + enc("{\"level\":4}"));
        // Level 4 differs, so the encoded JSON lands as userData in the player's document, keyed
        // by package name and signinID p1.
        assertEquals(enc("{\"level\":4}"), documents.get("apps/" + app.getPackageName() + "/users/p1").get("userData"));
    }

    /**
     * Back depends on the page. The game page asks with a dialog, the score and home pages hand
     * back to the page's JavaScript, and a page opened with backstack=true walks the WebView
     * history before finishing.
     */
    @Test
    public void backAsksOnTheGameCallsThePageOrStepsBack() throws Exception {
        StartActivity game = start("http://gamehost.example/gamehtml/L-5");
        back(game);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.stay_button).performClick();
        // Stay closes the dialog and keeps the activity.
        assertFalse(ask.isShowing() || game.isFinishing());
        back(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.leave_button).performClick();
        // A second back shows a new dialog, and leave finishes the activity.
        assertTrue(game.isFinishing());
        StartActivity score = start("http://gamehost.example/score_viewhtml/" + enc("{\"score\":\"2\"}"));
        back(score);
        assertEquals("javascript:goBackModal()", js(score));
        StartActivity home = start((String) null);
        back(home);
        assertEquals("javascript:closeBoth()", js(home));
        // Neither the score page nor home finishes on back.
        assertFalse(score.isFinishing() || home.isFinishing());
        StartActivity help = start("http://gamehost.example/help?backstack=true");
        // the page went on to a second one: the WebView's history holds both
        shadowOf(page(help).webView).pushEntryToHistory(loaded(help));
        shadowOf(page(help).webView).pushEntryToHistory("http://gamehost.example/help2");
        back(help);
        // With two history entries, back goes back one page instead of finishing.
        assertEquals(1, shadowOf(page(help).webView).getGoBackInvocations());
        assertFalse(help.isFinishing());
        back(help);
        // The next back finishes the activity.
        assertTrue(help.isFinishing());
    }

    /**
     * Share links build ACTION_SEND intents: share/<app>/<text> targets one app, share/all offers
     * a chooser, webgames/share writes score text from preferences, and screenshotshare sends a
     * PNG of the WebView.
     */
    @Test
    public void shareLinksSendTextScoreAndScreenshot() throws Exception {
        StartActivity home = start((String) null);
        follow(home, "http://gamehost.example/share/whatsapp/I%20found%2012%20words!");
        Intent whatsapp = sent(home);
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        // The app name in the share path sets the intent's package.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The %20 escapes in the path are decoded to spaces.
        assertEquals("I found 12 words!", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        // A messenger listed first still gives the chooser, the other apps after it.
        for (String name : new String[] {"org.telegram.messenger", "com.chat"}) {
            // Registers two apps that answer text/plain sends, in this order.
            ResolveInfo shareApp = new ResolveInfo();
            shareApp.nonLocalizedLabel = name;
            shareApp.activityInfo = new ActivityInfo();
            shareApp.activityInfo.packageName = name;
            shareApp.activityInfo.name = name + ".Share";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), shareApp);
        }
        follow(home, "http://gamehost.example/share/all/hi");
        Intent chooser = sent(home);
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The first listed app becomes the chooser's main intent, addressed to its activity by
        // class name.
        assertEquals("org.telegram.messenger.Share", offered.getComponent().getClassName());
        assertEquals("hi", offered.getStringExtra(Intent.EXTRA_TEXT));
        // The remaining apps go into the initial intents.
        Intent other = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.chat.Share", other.getComponent().getClassName());
        // The score text reads these strings: 7 words, level name L-5 shown as Level - 5, and 65
        // seconds shown as 01:05.
        prefs.edit().putString("currentWordsCount", "7").putString("currentTotalTime", "65").putString("currentLevelName", "L-5").commit();
        follow(home, "http://gamehost.example/webgames/share");
        Intent score = sent(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Word Smash - 7 words\nLevel - 5\n\n\u2705\u2705\u2705\u2705\u2705\n\u2705\u2705\u274C\n\n\u23F1 01:05",
                score.getStringExtra(Intent.EXTRA_TEXT));
        // Robolectric's WebView never lays itself out: give it the size its container has, as a real layout would.
        View container = (View) page(home).webView.getParent();
        ReflectionHelpers.setField(page(home).webView, "mRight", container.getWidth());
        ReflectionHelpers.setField(page(home).webView, "mBottom", container.getHeight());
        // The image is saved as my_images/Image_123.png in the external cache and shared as a
        // content URI under the package's provider authority.
        follow(home, "http://gamehost.example/screenshotshare");
        Intent image = sent(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".my.package.name.provider/Image_123.png"),
                image.getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved file exists and is not empty.
        assertTrue(new File(app.getExternalCacheDir(), "my_images/Image_123.png").length() > 0);
    }
}
