package app.webview;

import android.content.SharedPreferences;

/**
 * evaluateJavascript must be called on the WebView's thread, so this runnable has to be posted
 * there.
 */
public class HomeDataUpdater implements Runnable {
    public final WebViewFragment fragment;
    public final String json;
    public final SharedPreferences preferences;

    public HomeDataUpdater(WebViewFragment fragment, String json, SharedPreferences prefs) {
        this.fragment = fragment;
        this.json = json;
        this.preferences = prefs;
    }

    @Override
    public void run() {
        // json is spliced in unquoted, so it must be a valid JavaScript expression. A missing
        // screen size is sent as 0.
        try {
            // Hands the new home data to the page with the stored screen size, as HomeDataHandler does.
            fragment.webView.evaluateJavascript("javascript:callJson(" + json + ",{width:" + preferences.getInt("screenWidth", 0) + ", height:" + preferences.getInt("screenHeight", 0) + "})", null);
        } catch (Exception e) {
            // Failures are only printed, so run never throws.
            e.printStackTrace();
        }
    }
}
