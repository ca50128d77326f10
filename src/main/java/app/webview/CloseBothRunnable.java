/*
 * Calls the page's closeBoth() script in the fragment's WebView. handleBackPress posts it when the
 * current URL contains home_view.html.
 */
package app.webview;

import android.util.Log;

public class CloseBothRunnable implements Runnable {
    public final WebViewFragment fragment;

    public CloseBothRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // If G has already nulled webView, this throws, and the failure is only logged.
            fragment.webView.evaluateJavascript("javascript:closeBoth()", null);
        } catch (Exception er) {
            Log.d("fewafew", "webview error:" + er.getMessage());
            er.printStackTrace();
        }
    }
}
