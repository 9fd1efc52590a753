package com.wellaria.zenverex.im.kps.util;

import android.view.View;

/** Closes the chat's bottom panel and the soft keyboard together. */
public final class PanelKeyboardUtil {

    private PanelKeyboardUtil() {
    }

    public static void hidePanelAndKeyboard(View panel) {
        KeyboardUtil.hideKeyboard(panel);
        panel.setVisibility(View.GONE);
    }
}
