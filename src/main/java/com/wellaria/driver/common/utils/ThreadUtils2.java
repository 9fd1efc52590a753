/*
 * Tells whether the calling thread is the main thread by comparing Loopers.
 */
package com.wellaria.driver.common.utils;

import android.os.Looper;

public class ThreadUtils2 {
    /**
     * 判断当前是否在 UIThread
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
