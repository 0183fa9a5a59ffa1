package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

/** The theme and resource helpers that the pay sheet's screens call under this name. */
public final class e {
    private e() {}

    /** The colour resource that the theme's attribute attr points at, or fallback when the theme has none. */
    public static int c(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0 ? value.resourceId : fallback;
    }

    /** The plural string id for quantity, formatted with args. */
    public static String d(Context context, int id, int quantity, Object... args) {
        return context.getResources().getQuantityString(id, quantity, args);
    }
}
