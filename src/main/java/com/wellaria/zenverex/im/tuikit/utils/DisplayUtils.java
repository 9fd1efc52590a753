/*
 * Reads the screen size in pixels from the context's resources, and scales a content size to fit a
 * box while keeping its aspect ratio.
 */
package com.wellaria.zenverex.im.tuikit.utils;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** {width, height} of a content of the given size scaled to fit the box, its aspect kept. */
    public static int[] calculateScaledSize(int boxWidth, int boxHeight, int contentWidth, int contentHeight) {
        // A zero or negative content size cannot be scaled, so the whole box is returned
        // unchanged.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return new int[]{boxWidth, boxHeight};
        }
        // The smaller factor sets the limit. Content 400x200 in a 200x200 box gives min(0.5, 1.0)
        // = 0.5, and so 200x100.
        float scale = Math.min((float) boxWidth / contentWidth, (float) boxHeight / contentHeight);
        return new int[]{Math.round(contentWidth * scale), Math.round(contentHeight * scale)};
    }
}
