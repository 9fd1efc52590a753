/*
 * Small string helpers: one strips whitespace and one copies text to the system clipboard through
 * the application context.
 */
package com.wellaria.driver.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 字符串工具类
 */

public class TextUtil {

    /**
     * 替换字符串所有空格 包括换行符， 制表符 回车符
     */
    public static String replaceSpace(String source) {
        if (source != null) {
            // The pattern deletes every whitespace character anywhere in the string, so " a\tb\n"
            // becomes "ab".
            return source.trim().replaceAll("\\s*", "");
        } else {
            return null;
        }
    }

    /**
     * 复制文本到剪切板
     * @param content 复制的文本
     */
    public static void copyContentToClipboard(String content) {
        // Null or empty content shows an alert toast and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("复制内容为空", ToastUtils.ToastType.ALERT);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) ApplicationUtils.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }
}
