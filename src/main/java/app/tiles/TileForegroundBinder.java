/*
 * Sets a tile's foreground to a drawable resource, loaded through the letter's resources and
 * styled by the given theme.
 */
package app.tiles;

import android.content.res.Resources;
import android.widget.TextView;

import com.rentavik.wordle.FiveLetter;

public final class TileForegroundBinder {

    public static void applyForeground(FiveLetter letter, int rippleRes, Resources.Theme theme, TextView tile) {
        // The theme lets theme attributes inside the drawable resolve.
        tile.setForeground(letter.getResources().getDrawable(rippleRes, theme));
    }
}
