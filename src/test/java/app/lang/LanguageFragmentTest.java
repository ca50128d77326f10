/*
 * Robolectric tests for the language picker that LanguageActivity shows. A local GameServer serves
 * files from a temporary folder, so each test picks the answer by writing isLang.json or leaving
 * it absent. The answer arrives asynchronously, so waitFor polls until the card, a preference or a
 * dialog appears. Tests then tap radio buttons, the card or dialog buttons, and check the stored
 * lang and languageChosen preferences, the Snackbar text, and whether StartActivity was started
 * and the activity finished.
 */
package app.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rentavik.wordle.StartActivityTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.snackbar.Snackbar;
import com.rentavik.wordle.StartActivity;
import com.rentavik.wordle.language.LanguageActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;
import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {
    /**
     * Two-language answer; the radio buttons follow the array's order, English first.
     */
    private static final String TWO = "{\"languages\":[{\"code\":\"en\",\"name\":\"English\"},{\"code\":\"fr\",\"name\":\"Francais\"}]}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // lastShown is static, so it is cleared to let later reads see only this test's snackbars.
        Snackbar.lastShown = null;
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A fresh server per test, rooted at that test's temporary folder and stopped in tearDown.
        server = GameServer.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Written under the name the fragment requests; tests that skip this get an error answer.
     */
    private void serve(String json) throws Exception {
        Files.writeString(new File(folder.getRoot(), "isLang.json").toPath(), json);
    }

    private static LanguageActivity start() {
        return Robolectric.buildActivity(LanguageActivity.class).setup().get();
    }

    /**
     * The card becomes visible only once the buttons are built, so waiting on it ensures
     * radioGroup1 is filled.
     */
    private static RadioGroup shownButtons(Activity activity) throws InterruptedException {
        waitFor(() -> activity.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.radioGroup1);
    }

    private static void assertStartActivityStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartPicksFromTwoLanguagesAndCardTapStoresTheChoice() throws Exception {
        serve(TWO);
        // Progress and home data stored before the first start; choosing a language must remove
        // all three keys.
        prefs.edit().putString("gameProgressData", "p").putString("homeData", "h").putString("homeDataVersion", "2").commit();
        // With no languageChosen stored, StartActivity starts LanguageActivity; the captured
        // intent is then used to build that activity.
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent toLanguage = shadowOf(first).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), toLanguage.getComponent().getClassName());
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, toLanguage).setup().get();

        RadioGroup group = shownButtons(activity);
        assertEquals(2, group.getChildCount());
        RadioButton english = (RadioButton) group.getChildAt(0);
        RadioButton french = (RadioButton) group.getChildAt(1);
        assertEquals("English", english.getText().toString());
        assertEquals("Francais", french.getText().toString());
        // With no lang stored the first button starts checked; in the next test a stored lang
        // matching neither button leaves none checked.
        assertTrue(english.isChecked());

        // Checking French only marks it; the choice is stored when the card is tapped.
        french.performClick();
        activity.findViewById(R.id.card_view).performClick();
        assertEquals("fr", prefs.getString("lang", ""));
        assertTrue(prefs.getBoolean("languageChosen", false));
        assertFalse(prefs.contains("gameProgressData") || prefs.contains("homeData") || prefs.contains("homeDataVersion"));
        assertStartActivityStarted(activity);
    }

    @Test
    public void cardTapWithNothingCheckedAsksToChooseAndStoresNothing() throws Exception {
        serve(TWO);
        // "de" is not among the served languages, so no button is checked.
        prefs.edit().putString("lang", "de").commit();
        LanguageActivity activity = start();
        shownButtons(activity);
        activity.findViewById(R.id.card_view).performClick();
        // The card tap only asks for a choice through a snackbar: lang stays "de", languageChosen
        // stays false and nothing is started.
        assertEquals(activity.getString(R.string.Language_check_dialog), Snackbar.lastShown.text.toString());
        assertEquals("de", prefs.getString("lang", ""));
        assertFalse(prefs.getBoolean("languageChosen", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void oneLanguageIsStoredWithoutAsking() throws Exception {
        // With a single language the choice is stored and StartActivity started without any tap.
        serve("{\"languages\":[{\"code\":\"es\",\"name\":\"Espanol\"}]}");
        LanguageActivity activity = start();
        waitFor(() -> prefs.getBoolean("languageChosen", false));
        assertEquals("es", prefs.getString("lang", ""));
        assertStartActivityStarted(activity);
    }

    @Test
    public void errorAnswerOffersRetryAndCancel() throws Exception {
        // Nothing is served, so the fetch fails and a dialog titled with the no-connection text
        // appears.
        LanguageActivity activity = start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());
        // The positive button retries: a second request reaches the server and a new dialog
        // replaces the old one, with the activity still open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(2, server.requests.size());
        assertFalse(activity.isFinishing());
        // The negative button of the new dialog cancels, and the activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void achievementsAreStoredAndAnswerWithoutLanguagesShowsTheDialog() throws Exception {
        // An answer with achievements but no languages: the array is kept as a JSON string under
        // achievementsJson, and the dialog is shown while the activity stays open.
        serve("{\"achievements\":[{\"id\":\"a1\"}]}");
        LanguageActivity activity = start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("[{\"id\":\"a1\"}]", prefs.getString("achievementsJson", ""));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
