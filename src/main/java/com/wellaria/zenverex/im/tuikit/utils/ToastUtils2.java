package com.wellaria.zenverex.im.tuikit.utils;

import android.widget.Toast;

import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.wellaria.zenverex.im.utils.Utils2;

/** A short toast of the chat, on the application context. */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(String message) {
        HllSafeToast.showToast(Utils2.getApplication(), message == null ? "" : message, Toast.LENGTH_SHORT);
    }
}
