package com.wellaria.paladin.sdk.utils;

import android.graphics.Color;

/**
 * Colours as pages write them ("#RRGGBB", "#AARRGGBB", names); an empty or unknown one is transparent.
 */
public class ColorUtils {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
