package com.wellaria.driver.common.widget.titlebar.style;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The look that every TitleBar takes when it is built.
 */
public interface ITitleBarStyle {

    Drawable getBackground(Context context);

    int getTitleColor(Context context);

    String getLeftText(Context context);
}
