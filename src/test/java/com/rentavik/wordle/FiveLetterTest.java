/*
 * Plays FiveLetter, a five-letter guessing screen, through its on-screen keys, moving the main
 * looper clock forward by hand. The tests check tile text, tile and key colours by drawable
 * resource, the result popup, and when each change happens. start() zeroes animator durations and
 * fixes the answer to CRANE, and answer() replaces it, setting answerWord and answerLetters
 * together. type() clicks keys found by the id name key_<letter>, guess() adds Enter, and
 * advance() moves the clock, then runs whatever is due.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class FiveLetterTest {
    /**
     * Drawables are compared through the resource id each background was created from.
     */
    private static final int GREEN = R.drawable.green_square, YELLOW = R.drawable.yellow_square,
            GREY = R.drawable.grey_square, EMPTY = R.drawable.empty_tile;
    private FiveLetter game;

    @Before
    public void start() {
        // Flips end on their first frame, so running animations do not move the looper clock on.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        game = Robolectric.buildActivity(FiveLetter.class).setup().get();
        answer("CRANE");
    }

    private void answer(String word) {
        game.answerWord = word;
        // split("") gives one string per letter, so CRANE becomes C, R, A, N, E; both fields must
        // agree.
        game.answerLetters = Arrays.asList(word.split(""));
    }

    private void click(int id) {
        game.findViewById(id).performClick();
    }

    private void type(String word) {
        for (char c : word.toCharArray()) {
            // Key ids are looked up by name after lowercasing, so S clicks key_s.
            click(game.getResources().getIdentifier("key_" + Character.toLowerCase(c), "id", game.getPackageName()));
        }
    }

    private void guess(String word) {
        type(word);
        click(R.id.key_enter);
    }

    /**
     * idleFor runs the tasks due within ms, then idle runs anything those tasks posted for now.
     */
    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int bg(View view) {
        // Identifies a background by the resource it was created from, not by its pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Appends a bar after each tile's text, so an empty tile shows as nothing between two bars.
     */
    private static String text(TextView... views) {
        StringBuilder sb = new StringBuilder();
        for (TextView v : views) sb.append(v.getText()).append('|');
        return sb.toString();
    }

    private int[] colours(TextView... views) {
        int[] out = new int[views.length];
        for (int i = 0; i < views.length; i++) out[i] = bg(views[i]);
        return out;
    }

    /**
     * Only five letters fit in a row, so the sixth, X, is dropped. Enter with four letters neither
     * colours the row nor sets setOne, and the fifth tile can then be filled again.
     */
    @Test
    public void typingFillsTheRowDeleteClearsEnterNeedsFive() {
        type("SLATEX");
        assertEquals("S|L|A|T|E|", text(game.row1Tile1, game.row1Tile2, game.row1Tile3, game.row1Tile4, game.row1Tile5));
        assertEquals("", game.row2Tile1.getText().toString());
        click(R.id.key_delete);
        assertEquals(Arrays.asList("S", "L", "A", "T"), game.row1Letters);
        assertEquals("", game.row1Tile5.getText().toString());
        click(R.id.key_enter);
        advance(3000);
        assertFalse(game.prefs.getBoolean("setOne", false));
        assertEquals(EMPTY, bg(game.row1Tile1));
        type("S");
        assertEquals("S", game.row1Tile5.getText().toString());
    }

    /**
     * Tile i is coloured (i−1) × 500 ms after Enter, so tiles 1 to 5 are done by 0, 500, 1000,
     * 1500 and 2000 ms; keys take their colours 500 ms after the last tile. Against CRANE, SLATE
     * gives A and E green and the rest grey.
     */
    @Test
    public void enterFlipsTilesHalfASecondApartThenColoursKeysAndMovesOn() {
        guess("SLATE");
        advance(0);
        assertEquals(GREY, bg(game.row1Tile1));
        assertEquals(EMPTY, bg(game.row1Tile2));
        advance(500);
        assertEquals(GREY, bg(game.row1Tile2));
        assertEquals(EMPTY, bg(game.row1Tile3));
        advance(1500);
        assertEquals(Arrays.toString(new int[]{GREY, GREY, GREEN, GREY, GREEN}), Arrays.toString(
                colours(game.row1Tile1, game.row1Tile2, game.row1Tile3, game.row1Tile4, game.row1Tile5)));
        TextView s = game.findViewById(R.id.key_s), l = game.findViewById(R.id.key_l),
                a = game.findViewById(R.id.key_a), t = game.findViewById(R.id.key_t), e = game.findViewById(R.id.key_e);
        assertEquals(R.drawable.empty_key, bg(s));
        advance(500);
        assertEquals(Arrays.toString(new int[]{GREY, GREY, GREEN, GREY, GREEN}), Arrays.toString(colours(s, l, a, t, e)));
        // Once the row is done, typing goes to row 2.
        type("C");
        assertEquals("C", game.row2Tile1.getText().toString());
    }

    /**
     * The popup appears 500 ms after the last tile of row 2, at 2500 ms, and shows 2/6 for a right
     * second guess.
     */
    @Test
    public void rightGuessOnRowTwoShowsTwoOfSix() {
        guess("SLATE");
        guess("CRANE");
        advance(2000);
        assertEquals(View.GONE, game.popupPanel.getVisibility());
        advance(500);
        assertEquals(View.VISIBLE, game.popupPanel.getVisibility());
        assertEquals(View.VISIBLE, game.popupBackground.getVisibility());
        assertEquals("2/6", game.popupResult.getText().toString());
        assertEquals(View.VISIBLE, game.popupLabel.getVisibility());
    }

    /**
     * After six misses the popup is titled WORD, shows the answer and hides its label.
     */
    @Test
    public void sixWrongGuessesShowWordAndAnswer() {
        for (int i = 0; i < 6; i++) guess("SLATE");
        advance(2500);
        for (int row = 1; row <= 6; row++) { // every row's own flip tasks coloured its own tiles
            int[] got = new int[5];
            for (int col = 1; col <= 5; col++) {
                got[col - 1] = bg(game.findViewById(game.getResources().getIdentifier(
                        "tile_" + row + "_" + col, "id", game.getPackageName())));
            }
            assertEquals("row " + row, Arrays.toString(new int[]{GREY, GREY, GREEN, GREY, GREEN}), Arrays.toString(got));
        }
        assertEquals(View.VISIBLE, game.popupPanel.getVisibility());
        assertEquals("WORD", game.popupTitle.getText().toString());
        assertEquals("CRANE", game.popupResult.getText().toString());
        assertEquals(View.GONE, game.popupLabel.getVisibility());
    }

    /**
     * Close hides the background at once, resets the tiles, keys and setOne, and picks a new
     * answer; the panel itself hides after 1000 ms.
     */
    @Test
    public void closeKeyStartsNewRoundAndHidesPanelAfterASecond() {
        answer("PROXY");
        guess("PROXY");
        advance(2500);
        assertEquals("1/6", game.popupResult.getText().toString());
        click(R.id.popup_close);
        assertEquals(View.GONE, game.popupBackground.getVisibility());
        assertEquals(View.VISIBLE, game.popupPanel.getVisibility());
        assertEquals("", game.row1Tile1.getText().toString());
        assertEquals(EMPTY, bg(game.row1Tile1));
        assertEquals(R.drawable.empty_key, bg(game.findViewById(R.id.key_p)));
        assertFalse(game.prefs.getBoolean("setOne", false));
        // Both the result squares and row 1's letters are empty.
        assertEquals(0, game.resultSquares.size() + game.row1Letters.size());
        assertNotEquals("PROXY", game.answerWord);
        // The new answer's letter list matches its word.
        assertEquals(Arrays.asList(game.answerWord.split("")), game.answerLetters);
        advance(1000);
        assertEquals(View.GONE, game.popupPanel.getVisibility());
        type("Q");
        assertEquals("Q", game.row1Tile1.getText().toString());
    }

    /**
     * Against CRANE, ERROR gives E yellow, the R at position 2 green, the Rs at 3 and 5 yellow and
     * O grey. The answer's single R does not limit how many repeats turn yellow.
     */
    @Test
    public void repeatedLetterIsYellowWhereverAnswerHoldsItAndMissingLetterGrey() {
        guess("ERROR");
        advance(2000);
        assertEquals(Arrays.toString(new int[]{YELLOW, GREEN, YELLOW, GREY, YELLOW}), Arrays.toString(
                colours(game.row1Tile1, game.row1Tile2, game.row1Tile3, game.row1Tile4, game.row1Tile5)));
        // One symbol per tile: positions 1, 3 and 5 share one, matching the three yellow tiles.
        assertEquals(Arrays.asList("\uD83D\uDFE8", "\uD83D\uDFE9", "\uD83D\uDFE8", "\u2B1B", "\uD83D\uDFE8"), game.resultSquares);
    }
}
