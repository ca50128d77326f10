/*
 * Gives a tile a click listener built from the letter and the tile's index.
 */
package app.tiles;

import android.widget.TextView;

import com.rentavik.wordle.FiveLetter;

public final class TileClickBinder {

    public static void bindClickListener(FiveLetter letter, int index, TextView tile) {
        // Replaces any click listener already set on this tile.
        tile.setOnClickListener(new TileClickListener(letter, index));
    }
}
