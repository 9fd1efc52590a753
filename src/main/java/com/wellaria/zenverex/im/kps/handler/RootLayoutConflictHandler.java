package com.wellaria.zenverex.im.kps.handler;

import android.view.View;

/**
 * Watches the height of a panel-switching root layout between measures: a drop of at least a
 * keyboard's least height means the soft keyboard opened, a rise of as much that it closed.
 */
public class RootLayoutConflictHandler {
    private static final int MIN_KEYBOARD_HEIGHT_DP = 80;
    private final View root;
    private int oldHeight = -1;
    boolean keyboardShowing;

    public RootLayoutConflictHandler(View root) {
        this.root = root;
    }

    public void beforeMeasure(int width, int height) {
        int offset = oldHeight < 0 ? 0 : oldHeight - height;
        if (Math.abs(offset) >= MIN_KEYBOARD_HEIGHT_DP * root.getResources().getDisplayMetrics().density) {
            keyboardShowing = offset > 0;
        }
        oldHeight = height;
    }
}
