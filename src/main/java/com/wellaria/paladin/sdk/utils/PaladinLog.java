/*
 * Thin wrappers over android.util.Log that write only while PaladinConfig reports debug mode on,
 * checked through isOpenDebug on every call. Tags gain a "Paladin-" prefix, and a null or empty
 * tag falls back to "Paladin-PLDLog"; errorWithTag differs in using a non-empty tag exactly as
 * passed.
 */
package com.wellaria.paladin.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.wellaria.paladin.sdk.PaladinConfig;

/**
 * 日志工具
 */
public class PaladinLog {

    public static boolean isOpenDebug() {
        return PaladinConfig.getInstance().isOpenDebug();
    }

    private static String getTag(String tag) {
        return TextUtils.isEmpty(tag) ? ("Paladin-" + "PLDLog") : ("Paladin-" + tag);
    }

    public static void debugWithTag(String tag, String text) {
        if (isOpenDebug()) {
            Log.d(getTag(tag), text);
        }
    }

    // ============================= 日志封装工具 ============================= begin

    public static void info(String text) {
        if (isOpenDebug()) {
            infoWithTag("PLDLog", text);
        }
    }

    public static void infoWithTag(String tag, String text) {
        if (isOpenDebug()) {
            Log.i(getTag(tag), text);
        }
    }

    public static void warnWithTag(String tag, String text) {
        if (isOpenDebug()) {
            Log.w(getTag(tag), text);
        }
    }

    public static void error(String text) {
        if (isOpenDebug()) {
            // Passes the already-prefixed tag because errorWithTag adds no prefix, so the result
            // matches the "Paladin-PLDLog" tag that info gets through infoWithTag.
            errorWithTag("Paladin-" + "PLDLog", text);
        }
    }

    public static void errorWithTag(String tag, String text) {
        if (isOpenDebug()) {
            Log.e(TextUtils.isEmpty(tag) ? ("Paladin-" + "PLDLog") :
                    tag, text);
        }
    }

    // ============================= 日志封装工具 ============================= end
}
