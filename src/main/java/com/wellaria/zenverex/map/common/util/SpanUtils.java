package com.wellaria.zenverex.map.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text with one stretch in another colour.
 */
public class SpanUtils {
    /** Colours [start, end) of text; a stretch outside the text leaves it plain. */
    public static CharSequence highlight(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (start >= 0 && end <= span.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
