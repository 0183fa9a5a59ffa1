/*
 * Resolves a theme attribute to a colour resource id for getColor, falling back to a given id when
 * needed.
 */
package ui;

import android.content.Context;
import android.util.TypedValue;

/** The theme colour lookup of the pay sheet's screens. */
public final class ThemeColors {
    private ThemeColors() {}

    /** The colour resource that the theme's attribute attr points at, or fallback when the theme has none. */
    public static int colorResource(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        // A missing attribute yields fallback, and so does one whose value is a literal colour
        // with no resource behind it (resourceId 0).
        return context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0 ? value.resourceId : fallback;
    }
}
