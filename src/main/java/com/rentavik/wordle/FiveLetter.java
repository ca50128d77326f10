/*
 * onCreate finds thirty tiles, twenty-six letter keys and the popup views, binds every key and
 * button, reads the word list from a raw resource and calls newRound. newRound empties the board,
 * resets the six row flags in SharedPreferences and picks a random answer. typeLetter fills the
 * first row whose flag is still false, one tile at a time, and the app.tiles tasks read the public
 * tile, row and answer fields directly. The six row lists are created once and only cleared,
 * because rows refers to those same objects.
 */
package com.rentavik.wordle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.tiles.PrefsWriter;
import app.tiles.TileBackgrounds;
import app.tiles.TileClickBinder;

import sex.games.words.search.R;

/**
 * The native five-letter word game: six rows of five tiles, an on-screen keyboard and a result
 * popup. Every key gets a TileClickListener (through TileClickBinder); enter hands the current row
 * to the per-tile tasks of app.tiles, which colour the tiles and, through markKey*, the keys.
 */
public class FiveLetter extends Activity {
    // Row flags in prefs: a row's flag turns true once the row has been submitted.
    private static final String[] FLAGS = {"setOne", "setTwo", "setThree", "setFour", "setFive", "setSix"};
    // Keys A..Z and the TileClickListener action code that types each letter.
    private static final int[] KEY_IDS = {R.id.key_a, R.id.key_b, R.id.key_c, R.id.key_d, R.id.key_e,
            R.id.key_f, R.id.key_g, R.id.key_h, R.id.key_i, R.id.key_j, R.id.key_k, R.id.key_l, R.id.key_m,
            R.id.key_n, R.id.key_o, R.id.key_p, R.id.key_q, R.id.key_r, R.id.key_s, R.id.key_t, R.id.key_u,
            R.id.key_v, R.id.key_w, R.id.key_x, R.id.key_y, R.id.key_z};
    /**
     * Paired with KEY_IDS by position, and both arrays must hold 26 entries, because onCreate
     * reads them with the same i up to keys.length; for example, i = 1 binds key_b with code 11.
     */
    private static final int[] KEY_CODES = {0, 11, 22, 23, 24, 25, 26, 27, 28, 29, 1, 2, 3, 4, 5, 6, 7, 8,
            9, 10, 12, 13, 14, 15, 16, 17};

    public SharedPreferences prefs;
    public String answerWord;
    /**
     * Replaced by a new list at each newRound; each element is one upper-case letter string, and
     * index i is the letter for tile i + 1.
     */
    public List<String> answerLetters = new ArrayList<>();
    /**
     * The six row lists are never reassigned, only cleared, since rows keeps references to these
     * same objects; typeLetter keeps each at five entries or fewer.
     */
    public ArrayList<String> row1Letters = new ArrayList<>();
    public ArrayList<String> row2Letters = new ArrayList<>();
    public ArrayList<String> row3Letters = new ArrayList<>();
    public ArrayList<String> row4Letters = new ArrayList<>();
    public ArrayList<String> row5Letters = new ArrayList<>();
    public ArrayList<String> row6Letters = new ArrayList<>();
    public ArrayList<String> resultSquares = new ArrayList<>();
    /**
     * Public so that the app.tiles tasks can reach each tile by name; tiles holds the same views
     * by row and column.
     */
    public TextView row1Tile1, row1Tile2, row1Tile3, row1Tile4, row1Tile5;
    public TextView row2Tile1, row2Tile2, row2Tile3, row2Tile4, row2Tile5;
    public TextView row3Tile1, row3Tile2, row3Tile3, row3Tile4, row3Tile5;
    public TextView row4Tile1, row4Tile2, row4Tile3, row4Tile4, row4Tile5;
    public TextView row5Tile1, row5Tile2, row5Tile3, row5Tile4, row5Tile5;
    public TextView row6Tile1, row6Tile2, row6Tile3, row6Tile4, row6Tile5;
    public TextView popupLabel;
    public TextView popupResult;
    public TextView popupTitle;
    public View popupPanel;
    public View popupBackground;

    /**
     * Indexed A = 0 to Z = 25 in KEY_IDS order, so markKey* can reach a key by letter minus 'A'.
     */
    private final TextView[] keys = new TextView[26];
    /**
     * Filled once in onCreate with upper-case five-letter words; newRound draws each answer from
     * it.
     */
    private final List<String> words = new ArrayList<>();
    private final Random random = new Random();
    private TextView[][] tiles;
    private List<List<String>> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, which would otherwise return null for
        // every id.
        setContentView(R.layout.activity_five_letter);
        // Uses a preferences file named after the package, opened with mode 0 (private), which
        // holds the row flags.
        prefs = getSharedPreferences(getPackageName(), 0);

        row1Tile1 = findViewById(R.id.tile_1_1);
        row1Tile2 = findViewById(R.id.tile_1_2);
        row1Tile3 = findViewById(R.id.tile_1_3);
        row1Tile4 = findViewById(R.id.tile_1_4);
        row1Tile5 = findViewById(R.id.tile_1_5);
        row2Tile1 = findViewById(R.id.tile_2_1);
        row2Tile2 = findViewById(R.id.tile_2_2);
        row2Tile3 = findViewById(R.id.tile_2_3);
        row2Tile4 = findViewById(R.id.tile_2_4);
        row2Tile5 = findViewById(R.id.tile_2_5);
        row3Tile1 = findViewById(R.id.tile_3_1);
        row3Tile2 = findViewById(R.id.tile_3_2);
        row3Tile3 = findViewById(R.id.tile_3_3);
        row3Tile4 = findViewById(R.id.tile_3_4);
        row3Tile5 = findViewById(R.id.tile_3_5);
        row4Tile1 = findViewById(R.id.tile_4_1);
        row4Tile2 = findViewById(R.id.tile_4_2);
        row4Tile3 = findViewById(R.id.tile_4_3);
        row4Tile4 = findViewById(R.id.tile_4_4);
        row4Tile5 = findViewById(R.id.tile_4_5);
        row5Tile1 = findViewById(R.id.tile_5_1);
        row5Tile2 = findViewById(R.id.tile_5_2);
        row5Tile3 = findViewById(R.id.tile_5_3);
        row5Tile4 = findViewById(R.id.tile_5_4);
        row5Tile5 = findViewById(R.id.tile_5_5);
        row6Tile1 = findViewById(R.id.tile_6_1);
        row6Tile2 = findViewById(R.id.tile_6_2);
        row6Tile3 = findViewById(R.id.tile_6_3);
        row6Tile4 = findViewById(R.id.tile_6_4);
        row6Tile5 = findViewById(R.id.tile_6_5);
        // Built only after all thirty fields are found, since the array copies the references the
        // fields hold at this moment.
        tiles = new TextView[][]{
                {row1Tile1, row1Tile2, row1Tile3, row1Tile4, row1Tile5},
                {row2Tile1, row2Tile2, row2Tile3, row2Tile4, row2Tile5},
                {row3Tile1, row3Tile2, row3Tile3, row3Tile4, row3Tile5},
                {row4Tile1, row4Tile2, row4Tile3, row4Tile4, row4Tile5},
                {row5Tile1, row5Tile2, row5Tile3, row5Tile4, row5Tile5},
                {row6Tile1, row6Tile2, row6Tile3, row6Tile4, row6Tile5}};
        // Arrays.asList gives a fixed-size list over the same six list objects, so row indexes 0
        // to 5 in typeLetter and newRound map to row1Letters through row6Letters.
        rows = Arrays.<List<String>>asList(row1Letters, row2Letters, row3Letters, row4Letters, row5Letters, row6Letters);

        popupTitle = findViewById(R.id.popup_title);
        popupLabel = findViewById(R.id.popup_label);
        popupResult = findViewById(R.id.popup_result);
        popupPanel = findViewById(R.id.popup_panel);
        popupBackground = findViewById(R.id.popup_background);

        for (int i = 0; i < keys.length; i++) {
            keys[i] = findViewById(KEY_IDS[i]);
            TileClickBinder.bindClickListener(this, KEY_CODES[i], keys[i]);
        }
        // Close, enter and delete are bound with codes 19, 20 and 21, none of which appear in
        // KEY_CODES.
        TileClickBinder.bindClickListener(this, 19, (TextView) findViewById(R.id.popup_close));
        TileClickBinder.bindClickListener(this, 20, (TextView) findViewById(R.id.key_enter));
        TileClickBinder.bindClickListener(this, 21, (TextView) findViewById(R.id.key_delete));

        // try-with-resources closes the reader even when readLine fails; the raw file is decoded
        // as UTF-8.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.five_letter_words), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Only lines five characters long after trimming are kept: "  crane " becomes
                // CRANE, while "cranes" is skipped.
                if (line.trim().length() == 5) {
                    words.add(line.trim().toUpperCase());
                }
            }
        } catch (IOException e) {
            // A read failure aborts onCreate; if the file yields no usable word, newRound throws
            // later in nextInt(0) instead.
            throw new IllegalStateException("five_letter_words unreadable", e);
        }
        // Called last, since newRound needs the tiles, keys, popup views and words in place.
        newRound();
    }

    /**
     * Types letter into the first row not yet submitted, on its next free tile; a full row takes no
     * more letters until it is submitted.
     */
    public void typeLetter(String letter) {
        // A row is open while its prefs flag is false: with setOne true, setTwo false and three
        // letters in row two, the letter lands on row2Tile4.
        for (int row = 0; row < FLAGS.length; row++) {
            if (!prefs.getBoolean(FLAGS[row], false)) {
                List<String> guess = rows.get(row);
                if (guess.size() < 5) {
                    // guess.size() is read before add, so it is the next free column, from 0 to 4;
                    // when all six flags are true, the loop ends and the letter is ignored.
                    tiles[row][guess.size()].setText(letter);
                    guess.add(letter);
                }
                return;
            }
        }
    }

    /**
     * Closes the popup's backdrop and starts a new round; the caller hides the panel itself once
     * its slide-out has played.
     */
    public void closePopupAndRestart() {
        popupBackground.setVisibility(View.GONE);
        newRound();
    }

    public void markKeyCorrect(String letter) {
        // letter.charAt(0) - 'A' picks the key, so "C" gives 2, which is keys[2], key_c; a first
        // character outside A to Z throws ArrayIndexOutOfBoundsException.
        TileBackgrounds.setBackground(this, R.drawable.green_square, null, keys[letter.charAt(0) - 'A']);
    }

    public void markKeyPresent(String letter) {
        TileBackgrounds.setBackground(this, R.drawable.yellow_square, null, keys[letter.charAt(0) - 'A']);
    }

    public void markKeyAbsent(String letter) {
        TileBackgrounds.setBackground(this, R.drawable.grey_square, null, keys[letter.charAt(0) - 'A']);
    }

    // Empties the board, the keys and the squares, clears the row flags and picks a new answer.
    private void newRound() {
        // For each of the six rows, the text and letters are emptied, the background is reset to
        // empty_tile, and the row flag is written false so that typeLetter starts again at row
        // one.
        for (int row = 0; row < tiles.length; row++) {
            rows.get(row).clear();
            for (TextView tile : tiles[row]) {
                tile.setText("");
                TileBackgrounds.setBackground(this, R.drawable.empty_tile, null, tile);
            }
            PrefsWriter.putBoolean(prefs, FLAGS[row], false);
        }
        for (TextView key : keys) {
            TileBackgrounds.setBackground(this, R.drawable.empty_key, null, key);
        }
        resultSquares.clear();
        popupTitle.setText(R.string.five_letter_title);
        popupLabel.setVisibility(View.VISIBLE);
        // Picks uniformly over the loaded list, so a word can come up again in a later round.
        answerWord = words.get(random.nextInt(words.size()));
        // split breaks CRANE into C, R, A, N and E, copied into a new ArrayList, so
        // answerLetters.get(i) is compared with the letter for tile i + 1.
        answerLetters = new ArrayList<>(Arrays.asList(answerWord.split("")));
    }
}
