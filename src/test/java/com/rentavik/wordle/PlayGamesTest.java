/*
 * Drives StartActivity under Robolectric through the links its home page follows, checking Google
 * sign-in, achievements, leaderboards, analytics events and saved game progress. Each test builds
 * the activity with start(), then feeds URLs to the web view's client through click(), which idles
 * the main looper so posted work is done before the assertions run. Sign-in goes through signIn(),
 * which answers the started sign-in activity with an intent built by account(). Tests read results
 * from the preferences file named after the package, from j_2.unlocked and d3.f_2.submitted, and
 * from the FirebaseAnalytics and FirebaseFirestore instances.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import app.gms.client.j_2;
import app.webview.WebViewFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private SharedPreferences prefs;

    /**
     * The two StartActivity flags and the two static lists are cleared before each test because
     * static fields outlive a single test and would leak earlier unlocks and submissions.
     */
    @Before
    public void setUp() {
        StartActivity.shouldLoadHome = true;
        StartActivity.shouldCheckSignIn = true;
        j_2.unlocked.clear();
        d3.f_2.submitted.clear();
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit() rather than apply() so the flag is written before the activity reads it.
        prefs.edit().putBoolean("languageChosen", true).commit();
    }

    public static StartActivity start() {
        // setup() runs create, start and resume, and the idle then runs work posted to the main
        // looper, such as the fragment transaction b0_2.enqueue posts, so the home fragment is in
        // place before click() looks it up.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Follows a link as the home page would. */
    public static void click(StartActivity activity, String link) {
        // The web view comes from the newest fragment added to fragment_container. Calling its
        // client's shouldOverrideUrlLoading directly stands in for the page navigating to the
        // link.
        WebView webView = ((WebViewFragment) activity.u().E(R.id.fragment_container)).webView;
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the games link and answers the sign-in screen with this result. */
    public static void signIn(StartActivity activity, Intent result) {
        click(activity, "http://gamehost.example/googleplaygames");
        // The games link must start the sign-in screen for a result with request code 2193.
        // Delivering RESULT_OK with the given intent then sends it back to the activity's result
        // handling.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2193, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    public static Intent account(String id, String name) {
        // b2.g_2.result puts the id, the name and the scope URIs into extras. b2.g_2.a later reads
        // them back and saves the account through a2.a_2.save, which is what lets a later start
        // find it.
        return b2.g_2.result(new GoogleSignInAccount(id, name, GoogleSignInOptions.z.p));
    }

    @Test
    public void signInThenLinksUnlockSubmitAndOpenScreens() {
        StartActivity activity = start();
        signIn(activity, account("p1", "Ann"));
        assertEquals("p1", prefs.getString("signinID", ""));
        assertEquals("Ann", prefs.getString("userDisplayName", ""));
        // After sign-in the popup gravity and view in d3.b_2 are expected to be set, the view
        // being the activity's content root.
        assertEquals(49, d3.b_2.popupGravity);
        assertEquals(activity.findViewById(android.R.id.content), d3.b_2.popupView);
        // A comma-separated id list unlocks each id in order, and unlocks from separate clicks
        // accumulate, so "a,b" followed by "c" gives a, b, c.
        click(activity, "http://gamehost.example/achievementids/a,b");
        click(activity, "http://gamehost.example/achievementids/c");
        assertEquals(Arrays.asList("a", "b", "c"), j_2.unlocked);
        click(activity, "http://gamehost.example/leaderBoardTotalScore/12");
        String board = activity.getString(R.string.leaderboard_test_in_leaderboard);
        // A link carrying 12 must reach the leaderboard as 60, recorded as "<board id>:60".
        assertEquals(Collections.singletonList(board + ":60"), d3.f_2.submitted);
        // The same 60, not 12, is expected as the score of the post_score analytics event.
        FirebaseAnalytics.Logged posted = FirebaseAnalytics.getInstance(activity).events.stream()
                .filter(e -> e.name.equals("post_score")).findFirst().get();
        assertEquals(60L, posted.params.getLong("score"));
        click(activity, "http://gamehost.example/achievements");
        // The achievements and leaderboard links start screens for results with codes 9003 and
        // 9004. The leaderboard screen's intent names the same board that scores go to.
        assertEquals(9003, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        click(activity, "http://gamehost.example/leaderboard");
        IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, leaderboard.requestCode);
        assertEquals(board, leaderboard.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void resultWithoutAccountFailsAndLinksDoNothing() {
        StartActivity activity = start();
        // An intent with no account id extra makes b2.g_2.a return no account and a
        // SIGN_IN_CANCELLED status, so nothing is stored.
        signIn(activity, new Intent());
        assertEquals("Sign in Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("signinID", ""));
        // With no signed-in player, the achievement and screen links neither unlock anything nor
        // start an activity.
        click(activity, "http://gamehost.example/achievementids/a");
        click(activity, "http://gamehost.example/achievements");
        assertTrue(j_2.unlocked.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void offlineGamesLinkOnlySaysSo() {
        StartActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so the games link only shows the no_internet
        // toast and never opens the sign-in screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, "http://gamehost.example/googleplaygames");
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void laterStartUsesTheRememberedAccount() {
        signIn(start(), account("p1", "Ann"));
        // Only the app's two keys are removed. The account saved by the first sign-in stays in the
        // separate "gms.signin" file that a2.a_2 reads.
        prefs.edit().remove("signinID").remove("userDisplayName").commit();
        // Set back to true before the second start, just as setUp does before the first.
        StartActivity.shouldCheckSignIn = true;
        StartActivity activity = start();
        // The second start is expected to fill both keys again from the remembered account and to
        // log an alreadySignedIn event, with no sign-in screen answered.
        assertEquals("p1", prefs.getString("signinID", ""));
        assertEquals("Ann", prefs.getString("userDisplayName", ""));
        assertTrue(FirebaseAnalytics.getInstance(activity).events.stream().anyMatch(e -> e.name.equals("alreadySignedIn")));
    }

    @Test
    public void progressSavedByAPageIsRestoredOnTheNextStart() throws Exception {
        prefs.edit().putString("signinID", "p7").putString("userDisplayName", "Bo")
                .putString("homeData", "{\"words\":\"w\"}").commit();
        StartActivity activity = start();
        String progress = "{\"totalCount\":12,\"skips\":2}";
        // The progress JSON travels URL-encoded in the link's last path segment.
        click(activity, "http://gamehost.example/gameprogress/" + URLEncoder.encode(progress, "UTF-8"));
        // The progress is saved to the document apps/<package>/users/<signinID>. userData keeps
        // the still-encoded string, while the player id and name come from preferences.
        Map<String, Object> saved = FirebaseFirestore.getInstance().documents.get("apps/" + activity.getPackageName() + "/users/p7");
        assertEquals("p7", saved.get("gamePlayerID"));
        assertEquals("Bo", saved.get("userName"));
        assertEquals(URLEncoder.encode(progress, "UTF-8"), saved.get("userData"));
        // The local copy is dropped, and the home load is re-enabled for the next start, so the
        // decoded progress found afterwards must have come back from the saved document.
        prefs.edit().remove("gameProgressData").commit();
        StartActivity.shouldLoadHome = true;
        start();
        assertEquals(progress, prefs.getString("gameProgressData", ""));
    }

    @Test
    public void unchangedProgressOrNoSignInWritesNothing() throws Exception {
        String progress = "{\"totalCount\":3}";
        prefs.edit().putString("signinID", "p8").putString("gameProgressData", progress).commit();
        StartActivity activity = start();
        // The first link carries the same progress that is already stored, and the second comes
        // after signinID is removed. Neither may write the p8 document.
        click(activity, "http://gamehost.example/gameprogress/" + URLEncoder.encode(progress, "UTF-8"));
        prefs.edit().remove("signinID").commit();
        click(activity, "http://gamehost.example/gameprogress/" + URLEncoder.encode("{\"totalCount\":4}", "UTF-8"));
        assertNull(FirebaseFirestore.getInstance().documents.get("apps/" + activity.getPackageName() + "/users/p8"));
        // Even without a signed-in player, the new progress still replaces the local
        // gameProgressData.
        assertEquals("{\"totalCount\":4}", prefs.getString("gameProgressData", ""));
    }
}
