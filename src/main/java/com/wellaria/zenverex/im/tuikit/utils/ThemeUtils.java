package com.wellaria.zenverex.im.tuikit.utils;

import android.content.Context;
import android.util.TypedValue;

/** The chat screens' theme, set by the host at init, and what its attributes point at. */
public final class ThemeUtils {
    private static int themeResId;

    private ThemeUtils() {
    }

    public static void setTheme(Context context, int theme) {
        themeResId = theme;
    }

    public static int getThemeResId(Context context) {
        return themeResId;
    }

    /** The resource a theme attribute of the context points at, 0 when the theme has none. */
    public static int getAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
