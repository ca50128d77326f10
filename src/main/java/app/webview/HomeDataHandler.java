/*
 * Handles a successful HTTP response that carries home-screen data. The JSON body is cached in
 * shared preferences. When the body has a words entry, it is also passed to the page's callJson
 * function together with the stored screen size. Only onSuccess does work, and it writes to the
 * WebView and preferences given to the constructor.
 */
package app.webview;

import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HomeDataHandler extends AsyncHttpResponseHandler {

    public final WebView webView;
    public final SharedPreferences preferences;

    public HomeDataHandler(DeepLinkWebViewClient outer, SharedPreferences prefs, WebView view) {
        this.preferences = prefs;
        this.webView = view;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try{
            // The bytes are decoded with the platform default charset. A body that is not a JSON
            // object throws at the parse, and the outer catch then leaves preferences untouched.
            final String body = new String(responseBody);
            Log.d("wordjsonis", "values: "+ body);
            JSONObject jsonObject = new JSONObject(body);
            if(jsonObject.has("words")){
                try{
                    preferences.edit().putString("homeData", body).apply();
                    // A missing or non-numeric skips or freezes entry throws into the inner catch.
                    // That skips the script call, but homeWords and the version are still saved.
                    preferences.edit().putInt("skipsLeft", jsonObject.getInt("skips")).apply();
                    preferences.edit().putInt("freezesLeft", jsonObject.getInt("freezes")).apply();
                    Log.d("wordjsonis", "javascript:callJson('"+body+"')");
                    // post queues the script on the WebView's UI thread. The call looks like
                    // callJson({...},{width:1080, height:1920}), with 0 for any size not stored.
                    webView.post(() -> {
                        try{
                            webView.evaluateJavascript("javascript:callJson("+jsonObject.toString()+",{width:"+preferences.getInt("screenWidth",0)+", height:"+preferences.getInt("screenHeight",0)+"})",null);
                        } catch (Exception er){
                            er.printStackTrace();
                        }
                    });
                }catch (Exception tu){
                    tu.printStackTrace();
                }
                preferences.edit().putString("homeWords", jsonObject.getString("words").toString()).apply();
            }
            // The version is stored as text, so a numeric 3 is saved as "3".
            if(jsonObject.has("version")) {
                preferences.edit().putString("homeDataVersion", jsonObject.get("version").toString()).apply();
            }
        } catch (Exception er){
            er.printStackTrace();
        }
    }

}
