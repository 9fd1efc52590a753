/*
 * Loads drawables through ContextCompat, which chooses the right loader for each API level.
 */
package com.wellaria.zenverex.map.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource look-ups of the map module.
 */
public class ResUtils {
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
