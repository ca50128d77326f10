/*
 * Robolectric tests for a set of small helpers: a one-shot pre-draw listener, a view-animation
 * builder, an accessibility click span, string joining, an analytics forwarding proxy, the
 * converter dispatcher's cursor, JSON, task and SDK mappers, the AppConfig preference and network
 * caches, and the URL patterns. Each test builds its own inputs, drives the helper directly or
 * through Android framework shadows, and checks what can be observed afterwards. AppConfig keeps
 * its state in static fields, so the tests that use them assign every field they depend on before
 * calling in rather than relying on earlier values.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import app.accessibility.AccessibilityClickSpan;
import app.accessibility.AccessibilityHost;
import app.analytics.AnalyticsProxy;
import app.billing.ConverterDispatcher;
import app.settings.AppConfig;
import app.settings.UrlPatterns;
import app.text.TextUtils;
import app.ui.ParentInvalidateHolder;
import app.view.DrawOnceListener;
import app.view.ViewAnimationListener;
import app.view.ViewAnimatorHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;

import j3.g5_2;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import report.BinaryImage;
import results.ValueResult;
import tasks.PendingTask;
import tasks.PendingTasks;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Application context from Robolectric, used for preferences, system services and the
     * application info.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives each view test a root that is attached to a window of a fully set-up Activity, so
     * child views have a working ViewTreeObserver to dispatch pre-draw passes through.
     */
    private FrameLayout window() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        return root;
    }

    @Test
    public void drawOnceListenerRunsOnceBeforeDrawAndNotAfterLeavingWindow() {
        FrameLayout root = window();
        View shown = new View(root.getContext());
        View removed = new View(root.getContext());
        root.addView(shown);
        root.addView(removed);
        // The counters sit in an array so the lambdas can increment them: index 0 counts runs for
        // the shown view, index 1 for the removed one.
        int[] runs = new int[2];
        DrawOnceListener.attach(shown, () -> runs[0]++);
        DrawOnceListener.attach(removed, () -> runs[1]++);
        // Detaching before any pre-draw pass is the case under test: the listener on this view
        // must never run, so runs[1] has to stay 0.
        root.removeView(removed);
        ViewTreeObserver observer = root.getViewTreeObserver();
        // Two passes: the second proves the listener removed itself after the first run, so
        // runs[0] ends at 1, not 2.
        observer.dispatchOnPreDraw();
        observer.dispatchOnPreDraw();
        assertArrayEquals(new int[] {1, 0}, runs);
    }

    @Test
    public void viewAnimatorHelperAnimatesAndReportsTheView() {
        FrameLayout root = window();
        FrameLayout container = new FrameLayout(root.getContext());
        View view = new View(root.getContext());
        container.addView(view);
        root.addView(container);
        List<String> heard = new ArrayList<>();
        ViewAnimationListener listener = new ViewAnimationListener() {
            public void onAnimationStart(View v) { heard.add("start " + (v == view)); }
            public void onAnimationEnd(View v) { heard.add("end " + (v == view)); }
            public void onAnimationCancel(View v) { heard.add("cancel " + (v == view)); }
        };
        // Clearing the flag means wasInvalidated below can only come from invalidations made while
        // the animation updates the container.
        shadowOf(root).clearWasInvalidated();
        new ViewAnimatorHelper(view).alpha(0.5f).duration(100).translationY(20f).listener(listener)
                .updateListener(new ParentInvalidateHolder(container));
        // The builder hands its duration straight to the view's ViewPropertyAnimator.
        assertEquals(100, view.animate().getDuration());
        // 500 ms of main-looper time is well past the 100 ms duration, so both end values must
        // have been reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        assertEquals(20f, view.getTranslationY(), 0.001f);
        assertTrue(shadowOf(root).wasInvalidated());
        // A 10-second animation cannot finish while the loop below steps it, so cancel() lands
        // mid-run.
        ViewAnimatorHelper helper = new ViewAnimatorHelper(view).alpha(1f).duration(10000);
        // Tasks run one at a time until the third event, the second animation's start, has been
        // heard; the expected list then shows cancel followed by end, both for the same view.
        while (heard.size() < 3) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        helper.cancel();
        assertEquals(Arrays.asList("start true", "end true", "start true", "cancel true", "end true"), heard);
        // With viewRef cleared the helper has no view; the calls that follow are expected to have
        // no effect, which the translationY still at 20 after 2 s of idling shows.
        helper.viewRef.clear();
        helper.alpha(0f).translationY(0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(20f, view.getTranslationY(), 0.001f);
    }

    @Test
    public void accessibilityClickSpanPerformsItsActionWithItsSpanId() {
        // The shadow of a node from obtain() records every action performed on it, together with
        // its arguments.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // onClick must perform the given action on the node held by the host, passing a Bundle
        // that carries span id 7 under the key read below.
        new AccessibilityClickSpan(7, new AccessibilityHost(node), AccessibilityNodeInfo.ACTION_CLICK)
                .onClick(new View(context));
        android.util.Pair<Integer, Bundle> done = shadowOf(node).getPerformedActionsWithArgs().get(0);
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) done.first);
        assertEquals(7, done.second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }

    @Test
    public void concatJoinsAndAnalyticsProxyForwardsEveryCall() throws Exception {
        // Only the arguments after the leading 8 appear in the result: "level" and 5 are joined
        // into "level5".
        assertEquals("level5", TextUtils.concat(8, "level", 5));
        List<Bundle> bundles = Collections.singletonList(new Bundle());
        Map<String, Object> map = Collections.singletonMap("k", "v");
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements the delegate interface. Each call is recorded as its name
        // plus argument list and is answered by answer(). A Java proxy passes null for a call with
        // no arguments, hence the empty-array substitution.
        g5_2 delegate = (g5_2) Proxy.newProxyInstance(g5_2.class.getClassLoader(), new Class<?>[] {g5_2.class},
                (p, m, args) -> {
                    calls.add(m.getName() + Arrays.asList(args == null ? new Object[0] : args));
                    return answer(m, bundles, map);
                });
        AnalyticsProxy proxy = new AnalyticsProxy(delegate);
        Bundle bundle = new Bundle();
        List<String> expected = new ArrayList<>();
        // Every public interface method is called through AnalyticsProxy with synthetic arguments:
        // the shared Bundle for Bundle parameters, true for booleans and "s" plus the index
        // otherwise. getMethods order is unspecified, but expected and calls are filled in the
        // same loop, so they line up.
        for (Method m : g5_2.class.getMethods()) {
            Object[] args = new Object[m.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = m.getParameterTypes()[i];
                args[i] = type == Bundle.class ? bundle : type == boolean.class ? (Object) true : "s" + i;
            }
            expected.add(m.getName() + Arrays.asList(args));
            // The value returned through the proxy must equal what the delegate answered, keyed by
            // method name in the failure message.
            assertEquals(m.getName(), answer(m, bundles, map), m.invoke(proxy, args));
        }
        assertEquals(expected, calls);
    }

    /**
     * Picks a fixed return value from the return type: 42L for long, 7 for int, the method's own
     * name for String, the given list or map, and null for anything else, void included. The
     * handler and the assertion both call it, so they agree on the expected value.
     */
    private static Object answer(Method m, Object list, Object map) {
        Class<?> type = m.getReturnType();
        return type == long.class ? (Object) 42L : type == int.class ? (Object) 7 : type == String.class
                ? m.getName() : type == List.class ? list : type == Map.class ? map : null;
    }

    @Test
    public void converterDispatcherMapsCursorsParsesImagesAndConvertsTasks() throws Exception {
        // One-column cursor holding a single row with 5L.
        MatrixCursor rows = new MatrixCursor(new String[] {"n"});
        rows.addRow(new Object[] {5L});
        // HAS_ROWS gives true for a cursor with a row; FIRST_LONG reads the first column of the
        // first row.
        assertEquals(true, ConverterDispatcher.HAS_ROWS_CURSOR_MAPPER.convert(rows));
        assertEquals(5L, ConverterDispatcher.FIRST_LONG_CURSOR_MAPPER.convert(rows));
        MatrixCursor empty = new MatrixCursor(new String[] {"n"});
        // On an empty cursor FIRST_LONG falls back to 0 while NULLABLE_LONG returns null.
        assertEquals(0L, ConverterDispatcher.FIRST_LONG_CURSOR_MAPPER.convert(empty));
        assertNull(ConverterDispatcher.NULLABLE_LONG_CURSOR_MAPPER.convert(empty));

        // The unknown "extra" array sits between known fields, so the reader must skip it and
        // still read name and uuid after it; the numbers land in long fields.
        BinaryImage image = (BinaryImage) ConverterDispatcher.OBJECT_JSON_MAPPER.readJson(new JsonReader(new StringReader(
                "{\"baseAddress\":4096,\"size\":512,\"extra\":[1],\"name\":\"libgame.so\",\"uuid\":\"YWJj\"}")));
        assertEquals(4096L, image.baseAddress);
        assertEquals(512L, image.size);
        assertEquals("libgame.so", image.name);
        assertEquals("abc", image.uuid);
        // With only name present, the message lists every missing required field, space-separated
        // in the order baseAddress then size.
        try {
            ConverterDispatcher.OBJECT_JSON_MAPPER.readJson(new JsonReader(new StringReader("{\"name\":\"x\"}")));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: baseAddress size", e.getMessage());
        }

        // A successful task's result comes back unchanged.
        assertEquals("ok", ConverterDispatcher.VOID_RESULT_MAPPER.convertTaskResult(PendingTasks.forResult("ok")));
        IOException cause = new IOException("offline");
        // A gRPC StatusException is translated: its description becomes the message, its status
        // code maps to the Firestore code of the same name, and its cause is kept.
        FirebaseFirestoreException fromStatus = failure(Status.NOT_FOUND.withDescription("gone").withCause(cause).asException());
        assertEquals("gone", fromStatus.getMessage());
        assertEquals(FirebaseFirestoreException.Code.NOT_FOUND, fromStatus.code);
        // 99 is not a defined gRPC status code, so it maps to UNKNOWN.
        assertEquals(FirebaseFirestoreException.Code.UNKNOWN,
                failure(Status.fromCodeValue(99).withDescription("odd").asException()).code);
        assertSame(cause, fromStatus.getCause());
        // An exception that is not from gRPC becomes UNKNOWN and is itself the cause.
        FirebaseFirestoreException other = failure(cause);
        assertEquals(FirebaseFirestoreException.Code.UNKNOWN, other.code);
        assertSame(cause, other.getCause());
        // A ValueResult is unwrapped into a completed task holding its value; a failed task passes
        // its exception through as the same object.
        PendingTask<?> unwrapped = (PendingTask<?>) ConverterDispatcher.TASK_RESULT_MAPPER
                .convertTaskResult(PendingTasks.forResult(new ValueResult("v")));
        assertEquals("v", unwrapped.getResult());
        assertSame(cause, ((PendingTask<?>) ConverterDispatcher.TASK_RESULT_MAPPER
                .convertTaskResult(PendingTasks.forException(cause))).getException());

        // The manifest minimum SDK comes back as its decimal string, 21 giving "21".
        context.getApplicationInfo().minSdkVersion = 21;
        assertEquals("21", ConverterDispatcher.SDK_VERSION_MAPPER.minSdkVersion(context));
    }

    /**
     * Runs a failed task through VOID_RESULT_MAPPER and returns the FirebaseFirestoreException it
     * must throw. Any other exception, or no exception at all, fails the test with an
     * AssertionError.
     */
    private static FirebaseFirestoreException failure(Exception e) {
        try {
            ConverterDispatcher.VOID_RESULT_MAPPER.convertTaskResult(PendingTasks.forException(e));
        } catch (FirebaseFirestoreException thrown) {
            return thrown;
        } catch (Exception wrong) {
            throw new AssertionError(wrong);
        }
        throw new AssertionError("no failure");
    }

    /**
     * The preferences file named after the package, which the assertions show AppConfig reads and
     * writes.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void appConfigCarriesStoredValuesAndExpiresReferralPremium() {
        // First case: referral premium whose validity has already passed. Constructing AppConfig
        // must clear the static premium flag and write referalpremium back as false.
        prefs().edit().putBoolean("cookbookPremiumTest", false).putBoolean("removeads_app", true).putString("lang", "de")
                .putBoolean("referalpremium", true).putString("referalpremiumvalidity", "01-Jan-2020").commit();
        AppConfig config = new AppConfig(context);
        assertFalse(AppConfig.premium);
        assertFalse(prefs().getBoolean("referalpremium", true));
        String url = config.buildRequestUrl();
        // The URL form starts with "&" and carries rads=1 for removeads_app and the stored lang;
        // data=1 appears only with premium, so it is absent here.
        assertTrue(url, url.startsWith("&") && url.contains("&rads=1") && url.contains("&lang=de") && !url.contains("data=1&"));
        String query = config.buildQueryString();
        // The query form starts with "?" and carries the same values, with rads=1 followed by "&".
        assertTrue(query, query.startsWith("?") && query.contains("rads=1&") && query.contains("&lang=de"));

        // Second case: a validity far ahead, so premium stays on and data=1 is added, directly
        // after the "?" in the query form.
        prefs().edit().putBoolean("referalpremium", true).putString("referalpremiumvalidity", "01-Jan-2999").commit();
        config = new AppConfig(context);
        assertTrue(AppConfig.premium);
        assertTrue(config.buildRequestUrl().contains("&data=1"));
        assertTrue(config.buildQueryString().startsWith("?data=1&"));
    }

    @Test
    public void appConfigCachesConnectionAndNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow reports a Wi-Fi network that is disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With true cached and the counter at 5, an unforced call returns the cached true. The
        // forced call queries and gets false, and the next unforced call returns that newly cached
        // false.
        AppConfig.connected = true;
        AppConfig.connectionCheckCount = 5;
        assertTrue(AppConfig.checkConnection(context, false));
        assertFalse(AppConfig.checkConnection(context, true));
        assertFalse(AppConfig.checkConnection(context, false));

        // Starting from counter 0, two calls return the cached "cached". The third queries the
        // connectivity service, returns "wifi" and stores it back in networkType.
        AppConfig.networkType = "cached";
        AppConfig.networkCheckCount = 0;
        assertEquals("cached", AppConfig.getNetworkType(context));
        assertEquals("cached", AppConfig.getNetworkType(context));
        assertEquals("wifi", AppConfig.getNetworkType(context));
        assertEquals("wifi", AppConfig.networkType);
    }

    @Test
    public void logShareEventLogsThreeEvents() {
        // The analytics instance keeps each logged event in events, in order, so the test can read
        // them back.
        AppConfig.analytics = FirebaseAnalytics.getInstance(context);
        AppConfig.simCountry = "de";
        // One call logs three events: VIEW_ITEM with the item id, "share_image" with the image
        // under LABEL, and one named id_name carrying the stored SIM country.
        AppConfig.logShareEvent("id1", "name1", "img1");
        List<FirebaseAnalytics.Logged> events = AppConfig.analytics.events;
        assertEquals(3, events.size());
        assertEquals(FirebaseAnalytics.Event.VIEW_ITEM, events.get(0).name);
        assertEquals("id1", events.get(0).params.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals("share_image", events.get(1).name);
        assertEquals("img1", events.get(1).params.getString("LABEL"));
        assertEquals("id1_name1", events.get(2).name);
        assertEquals("de", events.get(2).params.getString("country"));
    }

    @Test
    public void urlPatternsSplitLinksAtTheirMarkers() {
        // Each pattern splits a link at its marker, leaving what follows as element 1: a level id,
        // comma-separated achievement ids, a score, or a whole nested URL that keeps its own
        // "://".
        assertEquals("L-5", UrlPatterns.unlockLevelPattern.split("https://gamehost.example/unlockLevel/L-5")[1]);
        assertEquals("a1,a2", UrlPatterns.achievementIdsPattern.split("http://gamehost.example/achievementids/a1,a2")[1]);
        assertEquals("120", UrlPatterns.leaderBoardPattern.split("http://gamehost.example/leaderBoardTotalScore/120")[1]);
        assertEquals("https://x.example/p", UrlPatterns.referralUrlPattern.split("gamehost.example/referralurl/https://x.example/p")[1]);
        // For the score-view link, split yields a single element, so nothing is separated out for
        // it.
        assertEquals(1, UrlPatterns.scoreViewPattern.split("gamehost.example/x_score_viewhtml/5").length);
    }
}
