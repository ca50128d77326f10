/*
 * Seeds the app's preferences and an optional local game server from system properties, opens one
 * screen under Robolectric, and follows the in-app screens it starts, printing what each one
 * visibly holds. Setup runs in order before any activity exists, so the first screen already sees
 * the preferences and the server. print is the recursive view dump used for each window and for a
 * showing dialog.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * The app's start in Robolectric (not part of the test run): builds the activity named by -Dactivity
 * (StartActivity, LanguageActivity or FiveLetter), with -Durl as its intent's data, -Dprefs=key=value,...
 * preset in its preferences and -Dserve=folder served by the game-server stand-in; takes it to resumed,
 * runs its main looper, prints what the screen holds, and follows the activities that it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        String serve = System.getProperty("serve", "");
        GameServer server = serve.isEmpty() ? null : GameServer.start(new File(serve));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Each comma-separated pair splits on its first '=' only, so a=b=c stores key a with value
        // b=c. Entries without '=' are skipped, including the lone empty entry when the property
        // is unset. Only the exact values true and false become booleans, so 5 is stored as the
        // string "5".
        for (String pair : System.getProperty("prefs", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    prefs.edit().putBoolean(kv[0], Boolean.parseBoolean(kv[1])).commit();
                } else {
                    prefs.edit().putString(kv[0], kv[1]).commit();
                }
            }
        }
        String name = System.getProperty("activity", "StartActivity");
        // A name containing a dot is used as a full class name. A bare name gets the app package
        // prefix, and the language subpackage is added only for LanguageActivity.
        Intent intent = new Intent(context, Class.forName(name.contains(".") ? name
                : "com.rentavik.wordle." + (name.equals("LanguageActivity") ? "language." : "") + name));
        String url = System.getProperty("url", "");
        if (!url.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        // At most four screens are built, so screens that keep starting one another still end the
        // run.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Thirty rounds of a real 100 ms sleep plus 100 ms of looper time give 3000 ms of
            // each. This lets work on other threads finish and lets posted or delayed main-thread
            // tasks run before anything is printed.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView());
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Takes the next intent this activity started, or null when it started none, which
            // ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                System.out.println("started: " + intent);
                // Intents with no explicit component, or aimed at another package, are printed but
                // not followed.
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(context.getPackageName())) {
                    intent = null;
                }
            }
        }
        if (server != null) {
            System.out.println("server was asked: " + server.requests);
            server.stop();
        }
    }

    /**
     * Depth-first dump: a view that is not VISIBLE is skipped along with its whole subtree, so
     * nothing inside a GONE or INVISIBLE container prints. TextView subclasses such as buttons
     * print too, unless their text is empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("webview: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
