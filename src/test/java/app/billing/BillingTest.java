/*
 * Robolectric tests for in-app purchases, driven end to end through StartActivity. Products and
 * owned purchases are registered on BillingClientImpl's static state and the activity is launched.
 * Links are then fed to the home page's WebViewClient as if the page had followed them, and
 * purchases are delivered back. Outcomes are read from the shared preferences (prices, unlocked
 * categories, skip and freeze counts, the stored token list) and from BillingClientImpl's lists of
 * launched flows and acknowledged and consumed tokens. setUp resets that state and marks the
 * language as chosen, so every test starts with no products on the home page.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.webview.WebViewFragment;

import com.android.billingclient.api.BillingClientImpl;
import com.rentavik.wordle.StartActivity;

import java.util.Collections;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Products, purchases and recorded calls are static on BillingClientImpl, so they are
        // cleared before and after each test to keep tests independent.
        BillingClientImpl.reset();
        // A static flag, set to true before every test so no run depends on a value left by
        // another.
        StartActivity.shouldLoadHome = true;
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Without languageChosen, StartActivity starts LanguageActivity instead, as
        // LanguageFragmentTest's first-start case shows.
        prefs.edit().putBoolean("languageChosen", true).commit();
    }

    @After
    public void tearDown() {
        BillingClientImpl.reset();
    }

    /**
     * After setup() has created and resumed the activity, idling runs what start-up posted to the
     * main looper, so stored prices and restored purchases are in place before any check.
     */
    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home page follows a link, as the game page does. */
    private static WebView follow(StartActivity activity, String link) {
        // The link goes straight to the page's WebViewClient, the entry point a followed link
        // reaches; idling afterwards lets the resulting dialog or purchase flow appear.
        WebView page = ((WebViewFragment) activity.u().E(R.id.fragment_container)).webView;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        idle();
        return page;
    }

    /**
     * Opening an unlock link shows the premium dialog, taken as the most recent dialog shown.
     */
    private static Dialog unlockDialog(StartActivity activity, String level) {
        follow(activity, "https://gamehost.example/unlockLevel/" + level);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Number of entries in the JSON array stored under purchaseTokenList, or 0 when nothing is
     * stored.
     */
    private int tokensStored() throws Exception {
        return new JSONArray(prefs.getString("purchaseTokenList", "[]")).length();
    }

    @Test
    public void premiumLevelIsPricedOfferedBoughtAndUnlockedOnce() throws Exception {
        // Both premium products get prices, which start-up queries and stores under
        // categoryFivePrice and categorySixPrice.
        BillingClientImpl.addProduct("premium_five_letter", "€1.99");
        BillingClientImpl.addProduct("premium_six_letter", "€2.99");
        StartActivity activity = start();
        assertEquals("€1.99", prefs.getString("categoryFivePrice", ""));
        assertEquals("€2.99", prefs.getString("categorySixPrice", ""));

        // Level L-5 maps to premium_five_letter: the dialog shows that product's price, and buying
        // launches exactly that flow.
        Dialog dialog = unlockDialog(activity, "L-5");
        assertEquals("€1.99", ((TextView) dialog.findViewById(R.id.premium_price)).getText().toString());
        dialog.findViewById(R.id.premium_buy).performClick();
        idle();
        assertEquals(Collections.singletonList("premium_five_letter"), BillingClientImpl.launchedFlows);

        // The same token arrives twice, the second time with the last flag true. Only categoryFive
        // unlocks, and tok5 is stored once and acknowledged once.
        BillingClientImpl.deliverPurchase("premium_five_letter", "tok5", 1, false);
        BillingClientImpl.deliverPurchase("premium_five_letter", "tok5", 1, true);
        idle();
        assertTrue(prefs.getBoolean("categoryFive", false));
        assertFalse(prefs.getBoolean("categorySix", false));
        assertEquals(1, tokensStored());
        assertEquals(Collections.singletonList("tok5"), BillingClientImpl.acknowledgedTokens);
        // After an unlock the activity starts StartActivity again and finishes itself.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNothingAddedNoPriceAndNoPurchase() {
        // With no product registered, every price stays empty and tapping buy launches no flow.
        StartActivity activity = start();
        assertEquals("", prefs.getString("categorySixPrice", ""));
        assertEquals("", prefs.getString("skipsPrice", ""));
        Dialog dialog = unlockDialog(activity, "L-6");
        dialog.findViewById(R.id.premium_buy).performClick();
        idle();
        assertTrue(BillingClientImpl.launchedFlows.isEmpty());
        assertFalse(prefs.getBoolean("categorySix", false));
    }

    @Test
    public void pendingPurchaseChangesNothing() throws Exception {
        BillingClientImpl.addProduct("premium_six_letter", "€2.99");
        StartActivity activity = start();
        unlockDialog(activity, "L-6").findViewById(R.id.premium_buy).performClick();
        idle();
        // Delivered with state 4 instead of 1: no category, stored token, acknowledgement or
        // restart follows.
        BillingClientImpl.deliverPurchase("premium_six_letter", "tok6", 4, false);
        idle();
        assertFalse(prefs.getBoolean("categorySix", false));
        assertEquals(0, tokensStored());
        assertTrue(BillingClientImpl.acknowledgedTokens.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipsAreBoughtFromThePageAddedOnceAndConsumed() throws Exception {
        BillingClientImpl.addProduct("skip_consumable", "€0.99");
        StartActivity activity = start();
        assertEquals("€0.99", prefs.getString("skipsPrice", ""));
        assertTrue(prefs.getString("skipsPriceJSON", "").contains("\"productId\":\"skip_consumable\""));
        int skips = prefs.getInt("skipsLeft", 0);
        int freezes = prefs.getInt("freezesLeft", 0);

        // A wordSinglePurchase link launches the named product's flow directly from the page, with
        // no dialog in between.
        WebView page = follow(activity, "https://gamehost.example/wordSinglePurchase/skip_consumable");
        assertEquals(Collections.singletonList("skip_consumable"), BillingClientImpl.launchedFlows);
        BillingClientImpl.deliverPurchase("skip_consumable", "s1", 1, false);
        idle();
        // The skip consumable adds 10 to skipsLeft and leaves freezes alone; the page's store is
        // then closed with closeStore() and the token consumed.
        assertEquals(skips + 10, prefs.getInt("skipsLeft", 0));
        assertEquals(freezes, prefs.getInt("freezesLeft", 0));
        assertEquals("javascript:closeStore()", shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(Collections.singletonList("s1"), BillingClientImpl.consumedTokens);
    }

    @Test
    public void freezeSkuAddsFreezesNotSkips() throws Exception {
        // Counterpart for the freeze product: 10 more freezes, skips untouched.
        BillingClientImpl.addProduct("freeze_consumable", "€0.49");
        StartActivity activity = start();
        assertEquals("€0.49", prefs.getString("freezesPrice", ""));
        int skips = prefs.getInt("skipsLeft", 0);
        int freezes = prefs.getInt("freezesLeft", 0);
        follow(activity, "https://gamehost.example/wordSinglePurchase/freeze_consumable");
        BillingClientImpl.deliverPurchase("freeze_consumable", "f1", 1, false);
        idle();
        assertEquals(freezes + 10, prefs.getInt("freezesLeft", 0));
        assertEquals(skips, prefs.getInt("skipsLeft", 0));
    }

    @Test
    public void ownedPurchasesAreRestoredAtStartAndSeenTokensSkipped() throws Exception {
        // Token "old" is already on the stored list. At start, owned purchases are restored: "old"
        // is skipped, "new" is consumed and its 10 skips counted, and "six" unlocks categorySix
        // and is acknowledged.
        prefs.edit().putString("purchaseTokenList", "[{\"position\":1,\"purchaseToken\":\"old\"}]")
                .putString("categoryHomeSeed", "").putInt("skipsLeft", 0).commit();
        BillingClientImpl.addPurchase("skip_consumable", "old", 1, true);
        BillingClientImpl.addPurchase("skip_consumable", "new", 1, true);
        BillingClientImpl.addPurchase("premium_six_letter", "six", 1, false);
        start();
        // The expected 1 + 10 contains one 10, from "new"; counting "old" too would have given 21.
        assertEquals(1 + 10, prefs.getInt("skipsLeft", 0));
        assertEquals(Collections.singletonList("new"), BillingClientImpl.consumedTokens);
        assertTrue(prefs.getBoolean("categorySix", false));
        assertTrue(BillingClientImpl.acknowledgedTokens.contains("six"));
        String tokens = prefs.getString("purchaseTokenList", "");
        // The two new tokens are appended to the one already stored, making 3.
        assertEquals(3, tokensStored());
        assertTrue(tokens.contains("\"new\"") && tokens.contains("\"six\""));
    }
}
