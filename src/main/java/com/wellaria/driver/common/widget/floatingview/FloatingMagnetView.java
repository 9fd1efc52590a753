package com.wellaria.driver.common.widget.floatingview;

import android.content.Context;
import android.widget.TextView;

/**
 * The floating debug marker's view, handed to the click listener when it is tapped.
 */
public class FloatingMagnetView extends TextView {

    public FloatingMagnetView(Context context) {
        super(context);
    }
}
