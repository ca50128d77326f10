/*
 * Checks what follows the end of a game for a signed-in player: which achievements from the stored
 * achievementsJson reach the score page, which ids then appear in j_2.unlocked, and which values
 * appear in d3.f_2.submitted. setUp signs in a player and clears both lists. endGame follows the
 * score link, builds the next StartActivity from the resulting intent and calls onPageFinished by
 * hand. Each test stores progress and thresholds built by achievement(), then compares what
 * endGame returns with both lists.
 */
package app.webview;

import static com.rentavik.wordle.PlayGamesTest.account;
import static com.rentavik.wordle.PlayGamesTest.click;
import static com.rentavik.wordle.PlayGamesTest.signIn;
import static com.rentavik.wordle.PlayGamesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.gms.client.j_2;

import com.rentavik.wordle.StartActivity;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class ScorePageTest {
    private SharedPreferences prefs;
    /**
     * The leaderboard resource string plus a colon; each expected submitted entry is this prefix
     * followed by a value.
     */
    private String board;

    @Before
    public void setUp() {
        // These are static flags, so they are set before start() builds the activity used here and
        // in endGame.
        StartActivity.shouldLoadHome = true;
        StartActivity.shouldCheckSignIn = true;
        // Static lists that outlive a single test, so they are cleared before each one.
        j_2.unlocked.clear();
        d3.f_2.submitted.clear();
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("languageChosen", true).commit();
        // Signs in player p1, named Ann, before any game ends.
        signIn(start(), account("p1", "Ann"));
        board = context.getString(R.string.leaderboard_test_in_leaderboard) + ":";
    }

    /**
     * Builds one achievement entry, with count written as a string. For example,
     * achievement("a10", "total_score", 10) gives android_id a10, name "a10 name", img a10.png,
     * criteria total_score and count "10".
     */
    private static String achievement(String id, String criteria, int count) {
        return "{\"android_id\":\"" + id + "\",\"achievement\":\"" + id + " name\",\"img\":\"" + id + ".png\","
                + "\"criteria\":\"" + criteria + "\",\"count\":\"" + count + "\"}";
    }

    /** Ends a game: the page's score link opens the score page in a new StartActivity; returns its showAchievement call, made only once the page has loaded. */
    private String endGame() throws Exception {
        // Each call starts a new activity, so a second call in a test sees the preferences the
        // first one left.
        StartActivity game = start();
        click(game, "http://gamehost.example/score_viewhtml/" + URLEncoder.encode("{\"score\":\"4\",\"level\":\"L-4\"}", "UTF-8"));
        // The score link leaves its target in the next started intent, and a fresh StartActivity
        // built from it loads the score page.
        StartActivity next = Robolectric.buildActivity(StartActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment page = (WebViewFragment) next.u().E(R.id.fragment_container);
        assertTrue(page.currentUrl.contains("/score_view.html?score=4&level=L-4"));
        // Nothing is evaluated before the page finishes loading.
        assertNull(shadowOf(page.webView).getLastEvaluatedJavascript());
        // Calls the client's onPageFinished directly, as a finished load would.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.currentUrl);
        return shadowOf(page.webView).getLastEvaluatedJavascript();
    }

    /**
     * totalCount 12 reaches the 10 threshold but not the 50 one, so only a10 is shown and
     * unlocked; the leaderboard entry carries 60.
     */
    @Test
    public void newAchievementIsShownUnlockedOnceAndTotalPosted() throws Exception {
        prefs.edit().putString("gameProgressData", "{\"totalCount\":12}")
                .putString("achievementsJson", "[" + achievement("a10", "total_score", 10) + ","
                        + achievement("a50", "total_score", 50) + "]").commit();
        assertEquals("javascript:showAchievement([{name: 'a10 name', img: 'a10.png'}])", endGame());
        assertEquals(Collections.singletonList("a10"), j_2.unlocked);
        assertEquals(Collections.singletonList(board + "60"), d3.f_2.submitted);
        // A second game shows nothing because a10 is already in the list, yet it posts the total
        // again.
        assertNull(endGame());
        assertEquals(Collections.singletonList("a10"), j_2.unlocked);
        assertEquals(Arrays.asList(board + "60", board + "60"), d3.f_2.submitted);
    }

    /**
     * Level criteria compare against the best score of any level: 55 reaches 50 but not 60, and
     * totalCount 5 misses the total threshold of 10. Level L-4's own best of 30 would reach
     * neither.
     */
    @Test
    public void levelCriteriaUseTheBestLevelScoreAndTotalCriteriaTheTotal() throws Exception {
        prefs.edit().putString("gameProgressData", "{\"totalCount\":5,\"wordsTrack\":{\"L-4\":{\"best_score\":30},"
                        + "\"L-5\":{\"best_score\":55},\"L-6\":{\"best_score\":40}}}")
                .putString("achievementsJson", "[" + achievement("lv50", "level_score", 50) + ","
                        + achievement("lv60", "level_score", 60) + "," + achievement("t10", "total_score", 10) + "]").commit();
        assertEquals("javascript:showAchievement([{name: 'lv50 name', img: 'lv50.png'}])", endGame());
        assertEquals(Collections.singletonList("lv50"), j_2.unlocked);
    }

    @Test
    public void withoutAchievementsListNothingIsUnlockedOrPosted() throws Exception {
        // Progress is stored but achievementsJson is not: nothing is shown, unlocked or submitted.
        prefs.edit().putString("gameProgressData", "{\"totalCount\":12}").commit();
        assertNull(endGame());
        assertTrue(j_2.unlocked.isEmpty());
        assertTrue(d3.f_2.submitted.isEmpty());
    }
}
