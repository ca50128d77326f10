/*
 * Shows a language picker backed by a server list. onCreateView reads the saved "lang" preference,
 * checks connectivity and calls loadLanguages, which sends an asynchronous GET and handles the
 * reply in callbacks. A reply with two or more languages fills a radio group inside a card, and
 * tapping the card applies the checked one; a reply with one language is applied at once. Applying
 * a language stores it in shared preferences, updates the locale of the application resources,
 * removes cached keys and starts StartActivity with NEW_TASK and CLEAR_TOP flags. Request or parse
 * failures hide the spinner and show the retry dialog from buildErrorDialog.
 */
package app.lang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.settings.AppConfig;

import com.rentavik.wordle.StartActivity;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageFragment extends Fragment {

    /**
     * Visible while the list loads; hidden once a list of two or more arrives or loading fails.
     */
    public TextView langText;
    public View rootView;
    public AppConfig apiClient;

    /**
     * Starts visible while cardView starts invisible (both set in onCreateView); only a reply with
     * two or more languages swaps them.
     */
    public ProgressBar progressBar;
    public CardView cardView;
    /**
     * Assigned in onCreateView and null before it, so the response callbacks and the click
     * listener depend on onCreateView having run first.
     */
    public SharedPreferences prefs;
    /**
     * Filled in parallel from one response; index i of langCodes matches index i of langNames.
     * They are cleared before each fill, so a retry after a partly parsed response starts afresh.
     */
    public final ArrayList<String> langCodes = new ArrayList<>();
    public final ArrayList<String> langNames = new ArrayList<>();
    /**
     * Overwritten from the saved "lang" preference, which also defaults to "en"; after the list
     * loads it decides which radio button starts checked, and after a choice it holds the applied
     * code.
     */
    public String selectedLang = "en";
    /**
     * Length of the last "languages" array: more than 1 shows the picker, otherwise the first
     * entry is applied without asking.
     */
    public int langCount = 0;
    /**
     * The hosting activity. The error dialog and locale changes are built from it.
     */
    public Context appContext;

    @Override
    public void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);

        try {
            // The block runs only while P is false and sets it true before anything else, so a
            // later call skips it; any exception inside is printed and swallowed.
            if (!P) {
                P = true;
                if (y() && !z()) G.i();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void L() {
        R = true;
    }

    @Override
    public void M() {
        // Sets the same title string that onCreateView sets.
        j().setTitle(getString(sex.games.words.search.R.string.language_title));
        R = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(sex.games.words.search.R.layout.lang_fragment, container, false);
        try {
            // A failed construction is ignored and leaves apiClient null.
            apiClient = new AppConfig(j());
        } catch (Exception e) {
        }

        Log.d("languagepage", "inside");
        try {
            prefs = j().getSharedPreferences(j().getPackageName(), 0);

            progressBar = (ProgressBar) rootView.findViewById(sex.games.words.search.R.id.progress_wheel);
            // The spinner shows and the card hides until the language list arrives.
            progressBar.setVisibility(View.VISIBLE);
            cardView = (CardView) rootView.findViewById(sex.games.words.search.R.id.card_view);
            cardView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            langText = (TextView) rootView.findViewById(sex.games.words.search.R.id.lang_txt);
            langText.setVisibility(View.VISIBLE);

            // prefs must be open before this read; if the earlier block failed, the exception is
            // caught below and selectedLang keeps "en".
            selectedLang = prefs.getString("lang", "en");

            // Must be set before the no-internet branch below, because buildErrorDialog hands
            // appContext to the dialog builder.
            appContext = j();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With no connection the request is skipped and the retry dialog is shown instead.
            boolean isConnected = AppConfig.checkConnection(j(), true);
            if (isConnected) {
                loadLanguages();
            } else {
                buildErrorDialog(getString(sex.games.words.search.R.string.no_internet)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            j().setTitle(getString(sex.games.words.search.R.string.language_title));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * The request URL is a fixed base with apiClient.buildRequestUrl() appended; the call returns
     * at once and all view and preference work happens later in the handler callbacks.
     */
    public void loadLanguages() {
        Log.d("langselect", "https://service.example/RIA/grid.php?type=isLang&page=isLang" + apiClient.buildRequestUrl());
        try {
            apiClient.asyncClient.get("https://service.example/RIA/grid.php?type=isLang&page=isLang" + apiClient.buildRequestUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // called before request is started
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {


                    try {
                        // Parsed separately from the languages block so a bad or missing
                        // "achievements" part cannot stop language handling; without the key the
                        // stored "achievementsJson" stays unchanged.
                        JSONObject jObj = new JSONObject(new String(response));
                        if (jObj.has("achievements")) {
                            try {
                                prefs.edit().putString("achievementsJson", jObj.get("achievements").toString()).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jObj = new JSONObject(new String(response));
                        // A missing "languages" key or a value that is not an array throws here
                        // and lands in the catch that shows the retry dialog.
                        JSONArray arr = jObj.getJSONArray("languages");

                        langCount = arr.length();

                        Log.d("langselect", "lang_count: " + langCount);
                        // Example: two entries show the picker; one entry goes to the else branch
                        // and is applied directly; zero entries make arr.getJSONObject(0) throw
                        // there, so the retry dialog appears.
                        if (langCount > 1) {
                            langCodes.clear();
                            langNames.clear();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                langCodes.add(obj.getString("code"));
                                langNames.add(obj.getString("name"));
                            }

                            try {
                                // "nolanguages" is false whenever the picker is shown and true on
                                // the single-language path.
                                prefs.edit().putBoolean("nolanguages", false).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Text and spinner hide and the card with the buttons appears.
                            langText.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            cardView.setVisibility(View.VISIBLE);
                            RadioGroup rgp = (RadioGroup) rootView.findViewById(sex.games.words.search.R.id.radioGroup1);
                            // Each button's tag holds the language code and its text the name at
                            // the same index; the click listener later reads the code back from
                            // the tag.
                            for (int i = 0; i < langCount; i++) {
                                RadioButton rbn = (RadioButton) LayoutInflater.from(j()).inflate(sex.games.words.search.R.layout.customradio_button, null);

                                rbn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                rbn.setTag(langCodes.get(i));
                                rbn.setText(langNames.get(i));
                                rbn.setTypeface(Typeface.createFromAsset(j().getAssets(), "Roboto-Regular.ttf"));
                                rgp.addView(rbn);
                            }
                            try {
                                // findViewWithTag returns null when no button's tag equals
                                // selectedLang, so getId throws, the exception is caught and no
                                // button starts checked.
                                rgp.check(rgp.findViewWithTag(selectedLang).getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The listener sits on the card, not the radio group, so checking a
                            // button alone changes nothing; a tap on the card confirms the checked
                            // one.
                            cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RadioGroup radioG = (RadioGroup) rootView.findViewById(sex.games.words.search.R.id.radioGroup1);
                                        int selectedId = radioG.getCheckedRadioButtonId();

                                        // View.NO_ID means no button is checked, and a snackbar
                                        // asks the user to choose instead.
                                        if (selectedId != View.NO_ID) {
                                            RadioButton radioB = (RadioButton) rootView.findViewById(selectedId);

                                            // The code is written through prefs and again through
                                            // a freshly fetched preferences handle.
                                            prefs.edit().putString("lang", radioB.getTag().toString()).apply();
                                            try {
                                                j().getSharedPreferences(j().getPackageName(), 0).edit().putString("lang", radioB.getTag().toString()).apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Clearing "firstrun" marks that a language has been
                                            // set.
                                            prefs.edit().putBoolean("firstrun", false).apply();

                                            selectedLang = radioB.getTag().toString();

                                            try {

                                                // Any code other than "en", ignoring case, becomes
                                                // the locale, e.g. "de" gives new Locale("de"); "en"
                                                // or "EN" uses Locale.getDefault() instead. The
                                                // configuration is applied to the application
                                                // context's resources with null display metrics.
                                                if (!selectedLang.toLowerCase().equals("en")) {
                                                    Locale locale = new Locale(selectedLang);
                                                    Configuration config = new Configuration();
                                                    config.locale = locale;
                                                    appContext.getApplicationContext().getResources().updateConfiguration(config, null);
                                                }
                                                else {
                                                    Configuration config = new Configuration();
                                                    config.locale = Locale.getDefault();
                                                    appContext.getApplicationContext().getResources().updateConfiguration(config, null);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // AppConfig.prefs is a static handle; its
                                                // "videosEnabled" entry is reset to the string
                                                // "false", not a boolean.
                                                AppConfig.prefs.edit().putString("videosEnabled", "false").apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // One editor serves every removal, and each apply
                                                // commits the edits made on it so far; the suffixed
                                                // "jsonval_" keys are built from the listed activity
                                                // and goal words.
                                                SharedPreferences.Editor editor = j().getSharedPreferences(j().getPackageName(), 0).edit();
                                                editor.remove("gameProgressData").apply();
                                                editor.remove("homeData").apply();
                                                editor.remove("homeDataVersion").apply();

                                                editor.remove("jsonval_" + "walking" + ".workout." + "weightloss").apply();
                                                editor.remove("jsonval_" + "jogging" + ".workout." + "weightloss").apply();
                                                editor.remove("jsonval_" + "cycling" + ".tracker." + "weightloss").apply();
                                                editor.remove("jsonval_" + "running" + ".workout." + "weightloss").apply();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            Intent i;
                                            // When "languageChosen" is already set, the restart
                                            // carries target "none" and fromLangPage true;
                                            // otherwise the flag is set first and StartActivity
                                            // starts with no extras.
                                            if (j().getSharedPreferences(j().getPackageName(), 0).getBoolean("languageChosen", false)) {
                                                Log.d("langselect", "1 ");
                                                i = new Intent(j(), StartActivity.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                i.putExtra("target", "none");
                                                i.putExtra("fromLangPage", true);
                                                j().finish();
                                                startActivity(i);
                                            } else {
                                                Log.d("langselect", "2 ");
                                                j().getSharedPreferences(j().getPackageName(), 0).edit().putBoolean("languageChosen", true).apply();
                                                i = new Intent(j(), StartActivity.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                j().finish();
                                                startActivity(i);
                                            }


                                        } else
                                            Snackbar.make(rootView, sex.games.words.search.R.string.Language_check_dialog, Snackbar.LENGTH_LONG)
                                                    .k();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });

                        } else {
                            // Single-language path: the first entry is stored and applied with the
                            // same locale rule as the picker, with no user action.
                            JSONObject obj = arr.getJSONObject(0);
                            prefs.edit().putString("lang", obj.getString("code")).apply();
                            prefs.edit().putBoolean("firstrun", false).apply();

                            selectedLang = obj.getString("code");
                            try {
                                if (!selectedLang.toLowerCase().equals("en")) {
                                    Locale locale = new Locale(selectedLang);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    appContext.getApplicationContext().getResources().updateConfiguration(config, null);
                                } else {
                                    Configuration config = new Configuration();
                                    config.locale = Locale.getDefault();
                                    appContext.getApplicationContext().getResources().updateConfiguration(config, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                prefs.edit().putBoolean("nolanguages", true).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Only the exact key "jsonval" is removed on this path.
                                SharedPreferences.Editor editor = j().getSharedPreferences(j().getPackageName(), 0).edit();
                                editor.remove("jsonval");
                                editor.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent i;
                            // Same restart rule as the picker: the extras are added only when
                            // "languageChosen" was already true.
                            if (j().getSharedPreferences(j().getPackageName(), 0).getBoolean("languageChosen", false)) {
                                Log.d("langselect", "3 ");
                                i = new Intent(j(), StartActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("target", "none");
                                i.putExtra("fromLangPage", true);
                                j().finish();
                                startActivity(i);
                            } else {
                                Log.d("langselect", "4 ");
                                j().getSharedPreferences(j().getPackageName(), 0).edit().putBoolean("languageChosen", true).apply();
                                i = new Intent(j(), StartActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                j().finish();
                                startActivity(i);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from building the picker ends here: text
                        // and spinner hide and the retry dialog appears, while the card keeps
                        // whatever visibility it had reached.
                        Log.d("fawefa", "error: " + e.getMessage());
                        try {
                            langText.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            buildErrorDialog(getString(sex.games.words.search.R.string.no_internet)).show();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Handled like a parse error; status code, headers and body are not read.
                    try {
                        langText.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        buildErrorDialog(getString(sex.games.words.search.R.string.no_internet)).show();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

                @Override
                public void onRetry(int retryNo) {
                    // called when request is retried
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancellable, so the user must pick Retry or Cancel. Retry loads again when a connection
     * is found; otherwise the dialog shows again.
     */
    public final AlertDialog buildErrorDialog(String messageText) {
        // Positive and negative buttons dismiss the dialog by default, so each failed retry shows
        // a freshly built dialog rather than the old one.
        return new AlertDialog.Builder(appContext).setCancelable(false)
                .setTitle(getString(sex.games.words.search.R.string.no_connection))
                .setMessage(messageText)
                .setPositiveButton(getString(sex.games.words.search.R.string.retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    boolean isConnected = AppConfig.checkConnection(j(), true);
                                    if (isConnected)
                                        loadLanguages();
                                    else
                                        buildErrorDialog(getString(sex.games.words.search.R.string.no_internet)).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                .setNegativeButton(getString(sex.games.words.search.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    dialog.cancel();
                                    // After closing the dialog, Cancel calls onBackPressed on j().
                                    j().onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                .create();
    }
}
