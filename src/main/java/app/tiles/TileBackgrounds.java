/*
 * Loads the drawable with the given id and theme from the game's resources and makes it the given
 * view's background.
 */
package app.tiles;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.rentavik.wordle.FiveLetter;

public final class TileBackgrounds {

    public static void setBackground(FiveLetter context, int drawableId, Resources.Theme theme, TextView view) {
        Drawable d = context.getResources().getDrawable(drawableId, theme);
        view.setBackground(d);
    }
}
