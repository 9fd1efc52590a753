/*
 * Receives each MotionEvent a slide widget gets, before the widget's drag handling.
 */
package com.wellaria.zenverex.cdriver.common.customview;

import android.view.MotionEvent;

public interface TouchEventDelegate {
    public void onTouchEvent(MotionEvent event);
}
