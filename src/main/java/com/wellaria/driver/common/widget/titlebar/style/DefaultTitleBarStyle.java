/*
 * Supplies the look a bar gets when it is built: a plain white ColorDrawable background, a fixed
 * opaque ARGB title colour and a one-character left text, none of which reads the Context.
 */
package com.wellaria.driver.common.widget.titlebar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * White bar, dark title, a back arrow on the left.
 */
public class DefaultTitleBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public int getTitleColor(Context context) {
        return 0xFF0F1229;
    }

    @Override
    public String getLeftText(Context context) {
        return "\u2190";
    }
}
