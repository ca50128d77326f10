/*
 * Calls the page's goBackModal() script in the fragment's WebView. handleBackPress posts it when
 * the current URL contains score_view.html.
 */
package app.webview;

import android.util.Log;

public class GoBackRunnable implements Runnable {
    public final WebViewFragment fragment;

    public GoBackRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The result callback is null, so any value the script returns is discarded.
            fragment.webView.evaluateJavascript("javascript:goBackModal()", null);
        } catch (Exception e) {
            Log.d("fewafew", "webview error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
