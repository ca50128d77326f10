// Stand-in for the compat library's resource helper: loads a drawable resource under a theme.
package compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class TypedValueCache {
    public static Drawable resolve(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
