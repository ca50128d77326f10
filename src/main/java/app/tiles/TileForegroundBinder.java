package app.tiles;

import android.content.res.Resources;
import android.widget.TextView;

import com.rentavik.wordle.FiveLetter;

import compat.TypedValueCache;

public final class TileForegroundBinder {

    /**
     * Sets the tile's foreground to whatever rippleRes resolves to under the given theme.
     */
    public static void applyForeground(FiveLetter letter, int rippleRes, Resources.Theme theme, TextView tile) {
        tile.setForeground(TypedValueCache.resolve(letter.getResources(), rippleRes, theme));
    }
}
