/*
 * Hosts a WebView page. onViewCreated builds the URL from entries read through k(), configures the
 * WebView and its client, and prepares any newly earned achievements before the page loads. The
 * URL also drives later behaviour: handleBackPress picks its action by substrings of currentUrl,
 * and backstack=true lets WebView history absorb back presses. The lifecycle overrides pause,
 * resume and destroy the WebView, so webView may be null after G runs. Most steps catch and print
 * their own exceptions, so one failed step usually lets the next ones run.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.dialog.ConfirmationAlert;
import app.settings.AppConfig;

import com.rentavik.wordle.StartActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewFragment extends Fragment {

	    /**
	     * Created from the layout in onViewCreated and set to null by G, so code that can run
	     * after G must tolerate null.
	     */
	    public WebView webView;
		/**
		 * Starts as the url entry. onViewCreated extends it with request parameters and nameinapp
		 * before loading, and handleBackPress reads it to choose an action.
		 */
		public String currentUrl;

		public ProgressBar progressBar;
		/**
		 * The client installed in onViewCreated. Its pageLoadedTask is set when achievements are
		 * to be shown.
		 */
		public DeepLinkWebViewClient pageClient;
		public AppConfig urlHelper;
		/**
		 * Either the title entry or, when that is absent, the app name. M applies it again, and it
		 * is URL-encoded into nameinapp.
		 */
		public String pageTitle;
		public FirebaseAnalytics mFirebaseAnalytics;
		/**
		 * Set only when the URL contains backstack=true. It lets back presses on unlisted pages
		 * step through WebView history before finishing.
		 */
		public boolean backStackEnabled = false;
		/**
		 * Chooses by the first matching substring of currentUrl, tested in this order: game.html
		 * shows a confirmation dialog, score_view.html runs goBackModal, and home_view.html runs
		 * closeBoth. Any other page goes back in WebView history if that is allowed and possible;
		 * otherwise finish() is called on j(). A null currentUrl throws into the outer catch, so
		 * the press is only logged.
		 */
		public static void handleBackPress(WebViewFragment webViewFragment) {
			try {
				Log.e("webviewbackpress", "backpress start : " + webViewFragment.currentUrl);
				if (webViewFragment.currentUrl.contains("game.html")) {
					try {
						ConfirmationAlert
						confirmationalert = new ConfirmationAlert(webViewFragment.j(), webViewFragment.j(), "", "", "categoryFive");

						confirmationalert.create();
						confirmationalert.show();
						return;
					} catch (Exception e) {
						// If creating or showing the dialog fails, nothing else happens for this
						// press.
						e.printStackTrace();
					}
				} else if (webViewFragment.currentUrl.contains("score_view.html")) {
					try {
						// Posting moves the script call onto the WebView's UI thread. With a null
						// webView the call throws and is only printed.
						webViewFragment.webView.post(new GoBackRunnable(webViewFragment));
						return;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				} else if (webViewFragment.currentUrl.contains("home_view.html")) {
					try {
						webViewFragment.webView.post(new CloseBothRunnable(webViewFragment));
						return;
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} else {
					// finish stays true unless a history step is taken. So a disabled back stack,
					// a hidden or null WebView, or an empty history all end in finish().
					boolean finish = true;
					try {
						Log.d("webviewbackpress", "here top");
						if (webViewFragment.backStackEnabled && webViewFragment.webView != null && webViewFragment.webView.isShown()) {
							if (webViewFragment.webView.canGoBack()) {
								webViewFragment.webView.goBack();
								Log.d("webviewbackpress", "here inside");
								finish = false;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (finish) {
						Log.e("webviewbackpress", "backpress 1");
						try {
							webViewFragment.j().finish();
							return;
						} catch (Exception e) {
							// finish() is tried once more. If that also fails, the exception
							// escapes to the outer catch and is logged.
							e.printStackTrace();
							webViewFragment.j().finish();
							return;
						}
					}
					return;
				}
			} catch (Exception e) {
				Log.e("webviewbackpress", "error is : " + e.getMessage());
				e.printStackTrace();
			}
		}


	    public Boolean loadFlag = false;

	/**
	 * Registers a back-press callback that is enabled from the start (true). Its a() forwards each
	 * press to handleBackPress, and the callback is passed with this fragment to V().t.a.
	 */
	@Override
		public void E(Bundle savedInstanceState) {
			super.E(savedInstanceState);
			Log.d("afeaaf", "context: " + j());
			try {

				OnBackPressedCallback callback = new OnBackPressedCallback(true) {
					@Override
					public void a() {
						try {
							handleBackPress(WebViewFragment.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				try {
					V().t.a(this, callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}




		/**
		 * Destroys the WebView and nulls the field so the destroyed instance is not reused. If
		 * webView is already null, destroy throws and the failure is only printed.
		 */
		@Override
	public void G() {

		try{
			webView.destroy();
			webView=null;
		} catch (Exception er){
			er.printStackTrace();
		}

		this.R = true;
		}

	/**
	 * Pauses the WebView. The catch covers a webView already nulled by G.
	 */
	@Override
	public void L() {

		try{
			webView.onPause();
		} catch (Exception er){
			er.printStackTrace();
		}

		this.R = true;
	}
	/**
	 * Taken from the video entry, and stays false when that entry is absent.
	 */
	public Boolean videoEnabled=false;
	/**
	 * Resumes the WebView paused in L and sets pageTitle as the title of j().
	 */
	@Override
	public void M() {

		try{
			webView.onResume();

		} catch (Exception er){
			er.printStackTrace();
		}

		try {
			Log.d("loadgame","onresume : "+loadFlag);
		} catch (Exception e){
			e.printStackTrace();
		}
try {
	j().setTitle(pageTitle);
}catch (Exception e){
	e.printStackTrace();
}
		if(videoEnabled){
		}
		this.R = true;
		try { Log.e("onResume","webviewfragment");} catch (Exception u){u.printStackTrace();}
	}




		@Override
		public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
			// The false argument returns the inflated view without attaching it to viewGroup.
			return layoutInflater.inflate(sex.games.words.search.R.layout.ckbook_webview_fragment, viewGroup, false);
		}


	/**
	 * Order matters here: the page client and its pageLoadedTask must exist before loadUrl at the
	 * end starts the page. Each URL change must also happen before that load.
	 */
	@Override
	public void onViewCreated(View view, Bundle bundle) {
			try {
				// A failure here is swallowed silently and can leave urlHelper or
				// mFirebaseAnalytics null. Later uses of them then throw into their own catches.
				urlHelper = new AppConfig(j());
				loadFlag = false;
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(j());
			} catch (Exception ex){

			}
	try {
		currentUrl = k().getString("url");
	} catch (Exception e){
		e.printStackTrace();
	}
	try {
		if (k().getBoolean("cookingmode")) {
		}
	} catch (Exception e){
		e.printStackTrace();
	}

	try {
		// When params is on, the suffix depends on whether the URL already has a query. With '?'
		// buildRequestUrl is appended, otherwise buildQueryString. One package name forces params
		// off.
		boolean request_params = k().getBoolean("params");
		if (m().getPackageName().contains("thaiRecipesNew")) {
			request_params = false;
		}
		if (request_params) {
			if (currentUrl.contains("?")) {
				currentUrl += urlHelper.buildRequestUrl();
			} else {
				currentUrl += urlHelper.buildQueryString();
			}
		}
	} catch (Exception e){
		e.printStackTrace();
	}
	// A layout without this id leaves webView null, and the next line then throws outside any
	// catch.
	webView = (WebView) view.findViewById(sex.games.words.search.R.id.webView_main);
			webView.setScrollContainer(false);
	progressBar = (ProgressBar) view.findViewById(sex.games.words.search.R.id.progress_wheel);

	try{
		SharedPreferences sharedPreferences = j().getSharedPreferences(j().getPackageName(), Context.MODE_PRIVATE);
	} catch (Exception er){
		er.printStackTrace();
	}

	try{
		webView.getSettings().setJavaScriptEnabled(true);
		// Returning true from onConsoleMessage marks page console messages as handled.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) { }

			public boolean onConsoleMessage(ConsoleMessage cmsg) {
				return true;
			}
		});
		// Runs after JavaScript is enabled. Its own failures are silently ignored.
		configureWebView(webView);
	}catch (Exception e) {
		e.printStackTrace();
	}

	try {

		pageTitle = k().containsKey("title") ? k().getString("title") : getString (sex.games.words.search.R.string.app_name);
	} catch (Exception e){
		e.printStackTrace();
	}
		try {
			if(k().containsKey("video")) {
				videoEnabled =k().getBoolean("video");
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		try {
			if(k().containsKey("tabbed")) {
				k().getBoolean("tabbed");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	try {
		if(currentUrl.contains("saveinstance=true")){
		}
	} catch (Exception e){
		e.printStackTrace();
	}

	try {
		if (currentUrl.contains("hidetoolbar=true")) {

		}
	} catch (Exception e){
		e.printStackTrace();
	}

	try{
		if(currentUrl.contains("backstack=true")){
			backStackEnabled = true;
		}
	} catch (Exception e){
		e.printStackTrace();
	}

	try {
		if(currentUrl.contains("bannerad=true")){
		}
	} catch (Exception e){
		e.printStackTrace();
	}




	try {
		// If the client cannot be built, onBackPressed is called on j() and the method returns
		// before any URL is loaded.
		webView.setWebViewClient(pageClient = new DeepLinkWebViewClient(j(), j(), currentUrl, webView, progressBar, false, urlHelper));
	} catch (Exception e) {
		try {
			j().onBackPressed();
		} catch (Exception p){
			p.printStackTrace();
		}
		e.printStackTrace();
		return;
	}

	try{
					// This replaces the chrome client set earlier with one that only consumes
					// console messages. Media is also allowed to play without a user gesture.
					webView.setWebChromeClient(new WebChromeClient() {
						public boolean onConsoleMessage(ConsoleMessage cmsg) {
							return true;
						}
					});
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

	} catch (Exception ex){
		ex.printStackTrace();
	}

	try {
		// nameinapp is appended only when the URL already contains '&'. For example,
		// page.html?a=1&b=2 gains &nameinapp=Word+Search for the title Word Search, while
		// page.html?a=1 is left unchanged.
		String addon = "&nameinapp="+URLEncoder.encode(pageTitle);
		if(currentUrl.contains("&")) {
			currentUrl += addon;
		}
	} catch (Exception e){
		e.printStackTrace();
	}
	try {
		int bestScore3;
		// Runs only for score pages. gameProgressData is URL-decoded before parsing, so an empty
		// or malformed value jumps to the outer catch, and the page still loads below.
		if (currentUrl.contains("score_view")) {
			SharedPreferences sharedPreferences = j().getSharedPreferences(j().getPackageName(), Context.MODE_PRIVATE);
			Log.d("achievements", "achievement score page: "+sharedPreferences.getString("gameProgressData", ""));
			Log.d("achievements", "achievement score page: "+URLDecoder.decode(sharedPreferences.getString("gameProgressData", ""), "UTF-8"));
			JSONObject mJsonObjectData = new JSONObject(URLDecoder.decode(sharedPreferences.getString("gameProgressData", ""), "UTF-8"));
			JSONObject wordsTrackJson;
			// bestScore3 ends as the highest best_score among L-4, L-5 and L-6; for example, 120,
			// 90 and 200 give 200. A level that is present without best_score throws and abandons
			// the achievement step.
			bestScore3 = 0;
			if(mJsonObjectData.has("wordsTrack")){
				wordsTrackJson = mJsonObjectData.getJSONObject("wordsTrack");
				if(wordsTrackJson.has("L-4") && wordsTrackJson.getJSONObject("L-4").getInt("best_score") > 0){
					bestScore3 = wordsTrackJson.getJSONObject("L-4").getInt("best_score");
				}
				if(wordsTrackJson.has("L-5") && bestScore3 < wordsTrackJson.getJSONObject("L-5").getInt("best_score")){
					bestScore3 = wordsTrackJson.getJSONObject("L-5").getInt("best_score");
				}
				if(wordsTrackJson.has("L-6") && bestScore3 < wordsTrackJson.getJSONObject("L-6").getInt("best_score")){
					bestScore3 = wordsTrackJson.getJSONObject("L-6").getInt("best_score");
				}
			}
			int total_score = 0;
			// totalCount defaults to 0 when absent.
			if(mJsonObjectData.has("totalCount")){
				total_score = mJsonObjectData.getInt("totalCount");
			}
			Log.d("achievements", "Total score: "+total_score);
			Log.d("achievements", "achievementsJson: "+sharedPreferences.getString("achievementsJson", ""));
			// Achievements and the leaderboard deep link are processed only when achievementsJson
			// is non-empty.
			if (!sharedPreferences.getString("achievementsJson", "").equals("")) {
				try {
				StringBuilder achievementName = new StringBuilder();
				StringBuilder achievementId = new StringBuilder();
				StringBuilder achievementImg = new StringBuilder();
				String shownAchievements = sharedPreferences.getString("shownAchievements", "");
				JSONArray shownachievementsArray;
				if(!sharedPreferences.getString("localachievementsList", "").equals("")){
					shownachievementsArray = new JSONArray(sharedPreferences.getString("localachievementsList", ""));
				} else {
					shownachievementsArray = new JSONArray();
				}
				JSONArray achievementsArray = new JSONArray(sharedPreferences.getString("achievementsJson", ""));
				Log.d("achievements", "achievementsArray length: "+achievementsArray.length());
				// An entry with count also needs criteria, and a met threshold needs android_id,
				// achievement and img. A non-numeric count ends the whole block, including the
				// leaderboard link.
				for(int i2 = 0; i2 < achievementsArray.length(); i2++){
					JSONObject jsonObject = achievementsArray.getJSONObject(i2);
					if(jsonObject.has("count")){
						int count = Integer.parseInt(jsonObject.getString("count"));
						Log.d("achievements", "count = "+count);
						if(jsonObject.getString("criteria").equals("total_score")){
							Log.d("achievements", "total score = "+total_score);
							// A total_score criterion compares against totalCount; for example,
							// 150 meets a count of "100".
							if(total_score >= count){
								// An id already contained in shownAchievements is skipped, so an
								// achievement already shown is not reported again. Names, ids and
								// images are kept as parallel comma-joined lists.
								if(!shownAchievements.contains(jsonObject.getString("android_id"))) {
									if (achievementName.length() != 0) {
										achievementName.append(",");
										achievementName.append(jsonObject.getString("achievement"));
									} else {
										achievementName.append(jsonObject.getString("achievement"));
									}

									if (achievementId.length() != 0) {
										achievementId.append(",");
										achievementId.append(jsonObject.getString("android_id"));
									} else {
										achievementId.append(jsonObject.getString("android_id"));
									}

									if (achievementImg.length() != 0) {
										achievementImg.append(",");
										achievementImg.append(jsonObject.getString("img"));
									} else {
										achievementImg.append(jsonObject.getString("img"));
									}
								}
								Log.d("achievements", "name is: "+achievementName);
							}
						}
						if(jsonObject.getString("criteria").equals("level_score")){
							// A level_score criterion compares against bestScore3, the best
							// single-level score, not against the total.
							if(bestScore3 >= count){
								if(!shownAchievements.contains(jsonObject.getString("android_id"))) {
									if (achievementName.length() != 0) {
										achievementName.append(",");
										achievementName.append(jsonObject.getString("achievement"));
									} else {
										achievementName.append(jsonObject.getString("achievement"));
									}

									if (achievementId.length() != 0) {
										achievementId.append(",");
										achievementId.append(jsonObject.getString("android_id"));
									} else {
										achievementId.append(jsonObject.getString("android_id"));
									}

									if (achievementImg.length() != 0) {
										achievementImg.append(",");
										achievementImg.append(jsonObject.getString("img"));
									} else {
										achievementImg.append(jsonObject.getString("img"));
									}
								}
								Log.d("achievements", "name is: "+achievementName);
							}
						}
					}
				}
				if (!achievementName.toString().equals("")) {
					Log.d("achievements", "achievementName: " + achievementName);
					Log.d("achievements", "achievementId: " + achievementId);
					final StringBuilder jsArgs = new StringBuilder();
					// The new ids are added to the stored list, which is saved with a trailing
					// comma. For example, an empty list plus ids a1,a2 is stored as ,a1,a2,.
					shownAchievements = shownAchievements+","+achievementId.toString();
					sharedPreferences.edit().putString("shownAchievements", shownAchievements+",").apply();
					// The three lists are split back into arrays that index i reads together for
					// name, image and id.
					String[] achievementNames = achievementName.toString().split(",");
					String[] achievementImgs = achievementImg.toString().split(",");
					String[] achievementIds = achievementId.toString().split(",");
					for (int i = 0; i < achievementNames.length; i++) {
						Log.d("achievements", "i: "+i);
						// Entries are comma-separated with none after the last, for example {name:
						// 'A', img: 'a.png'},{name: 'B', img: 'b.png'}.
						if(i == achievementNames.length-1 ) {
							jsArgs.append("{name: '").append(escapeJs(achievementNames[i])).append("', img: '").append(escapeJs(achievementImgs[i])).append("'}");
						} else {
							jsArgs.append("{name: '").append(escapeJs(achievementNames[i])).append("', img: '").append(escapeJs(achievementImgs[i])).append("'},");
						}
						try{
							// Logs one unlock_achievement analytics event per new id, with the
							// stored user name and sign-in id, or empty strings when those are not
							// stored.
							Bundle params = new Bundle();
							String itemId = achievementIds[i];
							params.putString("achievement_id", itemId);
							try {
								params.putString("UserName", sharedPreferences.getString("userDisplayName",""));
								params.putString("signinID", sharedPreferences.getString("signinID",""));
								try{
									mFirebaseAnalytics.logEvent("unlock_achievement", params);
								} catch (Exception p){
									p.printStackTrace();
								}
							} catch (Exception u){
								u.printStackTrace();
							}
						} catch (Exception er){
							er.printStackTrace();
						}
					}
					Log.d("achievements", "javascript:showAchievement([" + jsArgs.toString() + "])");

					// The deep link's last path segment is the comma-joined list of new ids. If
					// j() is not a StartActivity, the cast throws into the catch.
					try {
						((StartActivity)j()).handleDeepLink("http://gamehost.example/achievementids/"+achievementId.toString(), "", j().u(),false);
						Log.d("achievements", "deeplink: ");
					} catch (Exception e){
						Log.d("achievements", "error: " + e.getMessage());
						e.printStackTrace();
					}
					// The script runs once the page loaded below by loadUrl has finished, so that
					// showAchievement is defined.
					pageClient.pageLoadedTask = new Runnable() {
						@Override
						public void run() {

							try {
								Log.d("achievements", "call hereee");
								webView.evaluateJavascript("javascript:showAchievement([" + jsArgs.toString() + "])", null);
								Log.d("loadgame", "call function");
							} catch (Exception e) {
								Log.d("loadgame", "error: " + e.getMessage());
								e.printStackTrace();
							}
						}
					};
				}
					// Runs whenever the achievement list parsed, even if nothing new was unlocked,
					// and passes total_score as the last path segment.
					try {
						((StartActivity) j()).handleDeepLink("http://gamehost.example/leaderBoardTotalScore/"+total_score, "", j().u(),false);
						Log.d("achievements", "deeplink: ");
					} catch (Exception e) {
						Log.d("achievements", "error: " + e.getMessage());
						e.printStackTrace();
					}
				} catch (Exception e) {
					Log.d("achievements", "error: " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	try {
		// Reached even when achievement processing failed. If showing or loading fails,
		// onBackPressed is called on j().
		webView.setVisibility(View.VISIBLE);
		webView.loadUrl(currentUrl);
		try { Log.d("loadgame","normal: "+loadFlag); } catch (Exception e){e.printStackTrace();}
	} catch (Exception e) {
		try {
			j().onBackPressed();
		} catch (Exception p){
			p.printStackTrace();
		}
		e.printStackTrace();
	}
}

	// Escapes a value for use inside a single-quoted JavaScript string literal.
	private static String escapeJs(String value) {
		// Backslashes are doubled before quotes are escaped, because the other order would double
		// the backslash added for each quote. For example, it's\ becomes it\'s\\, and a null value
		// throws.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}


		/**
		 * Applies storage, file-access and cache settings. An exception skips every setting after
		 * the failing one, with no log.
		 */
		public final void configureWebView(WebView webView) {
    		try {

				webView.getSettings().setDomStorageEnabled(true);

				// The app cache is capped at 1024 * 1024 * 16 bytes, which is 16 MiB, under a
				// cache path built from the package name of m().
				webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 16);
				webView.getSettings().setAppCachePath("/data/data/" +
						m().getPackageName() + "/cache");

				webView.getSettings().setAllowFileAccess(true);
				webView.getSettings().setAppCacheEnabled(true);
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				webView.getSettings().setAllowContentAccess(true);

			} catch (Exception e){

			}
}


		}
