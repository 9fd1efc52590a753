/*
 * Builds Android InputFilters that strip unwanted characters from text as it is typed or pasted
 * into a field. Each filter walks the incoming range one char at a time and keeps the chars its
 * check accepts. When the high half of a surrogate pair is rejected, the whole pair is dropped.
 * isEmojiCharacter is the check for the first filter and isSp for the second. When nothing was
 * removed and the input carried spans, the spans are copied onto the result. Otherwise a plain
 * StringBuffer is returned, and each factory call builds a new filter that keeps no state.
 */
package com.wellaria.zenverex.im.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.wp.apm.evilMethod.trace.MethodTracer;

public class EditFilterUtil {

    /*
     * 禁止输入表情等字符的InputFilter
     */
    public static InputFilter getInputFilterProhibitEmoji() {
        // Every exit path pairs MethodTracer.end with the id given to begin here, so any new early
        // return needs its own end call.
        MethodTracer.begin(4773447, "com.wellaria.zenverex.im.utils.EditFilterUtil.getInputFilterProhibitEmoji");
        InputFilter emojiFilter = new InputFilter() {

            // The returned text always replaces source[start, end) in the field. This filter never
            // returns null, so even unchanged input is swapped for the rebuilt copy, and dest,
            // dstart and dend are not read.
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
                MethodTracer.begin(4806019, "com.wellaria.zenverex.im.utils.EditFilterUtil$1.filter");
                StringBuffer buffer = new StringBuffer();
                // A rejected high surrogate also drops the low surrogate right after it, so both
                // halves of a surrogate pair go together. Example: "a😀b" drops the high surrogate, skips the
                // low one, and yields "ab".
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    // A lone low surrogate, or a high one with no low half after it, is dropped on
                    // its own, because isEmojiCharacter rejects every surrogate half.
                    if (!isEmojiCharacter(codePoint)) {
                        buffer.append(codePoint);
                    } else if (Character.isHighSurrogate(codePoint) && i + 1 < end && Character.isLowSurrogate(source.charAt(i + 1))) {
                        // 同时跳过下一个字符
                        i++;
                    }
                }
                // Spans are copied at their offsets relative to start into the rebuilt text at
                // offset 0, so styled pasted input keeps its spans when nothing was removed.
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    MethodTracer.end(4806019, "com.wellaria.zenverex.im.utils.EditFilterUtil$1.filter (Ljava.lang.CharSequence;IILandroid.text.Spanned;II)Ljava.lang.CharSequence;");
                    return sp;
                } else {
                    MethodTracer.end(4806019, "com.wellaria.zenverex.im.utils.EditFilterUtil$1.filter (Ljava.lang.CharSequence;IILandroid.text.Spanned;II)Ljava.lang.CharSequence;");
                    // Reached when chars were removed or when source is not Spanned, so any spans
                    // on the input are lost here.
                    return buffer;
                }
            }

        };
        MethodTracer.end(4773447, "com.wellaria.zenverex.im.utils.EditFilterUtil.getInputFilterProhibitEmoji ()Landroid.text.InputFilter;");
        return emojiFilter;
    }


    /**
     * 禁止特殊字符输入
     */
    public static InputFilter getInputFilterProhibitSP() {
        MethodTracer.begin(4480760, "com.wellaria.zenverex.im.utils.EditFilterUtil.getInputFilterProhibitSP");
        InputFilter spFilter = new InputFilter() {

            // Follows the same replacement rules as the emoji filter; only the character check
            // differs.
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
                MethodTracer.begin(4771330, "com.wellaria.zenverex.im.utils.EditFilterUtil$2.filter");
                StringBuffer buffer = new StringBuffer();
                // Same skip rule as the emoji filter: a rejected high surrogate also drops the
                // following low surrogate.
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    // isSp rejects spaces and punctuation, so "a b!" becomes "ab", while letters
                    // and ASCII digits pass.
                    if (!isSp(codePoint)) {
                        buffer.append(codePoint);
                    } else if (Character.isHighSurrogate(codePoint) && i + 1 < end && Character.isLowSurrogate(source.charAt(i + 1))) {
                        // 同时跳过下一个字符
                        i++;
                    }
                }
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    MethodTracer.end(4771330, "com.wellaria.zenverex.im.utils.EditFilterUtil$2.filter (Ljava.lang.CharSequence;IILandroid.text.Spanned;II)Ljava.lang.CharSequence;");
                    return sp;
                } else {
                    MethodTracer.end(4771330, "com.wellaria.zenverex.im.utils.EditFilterUtil$2.filter (Ljava.lang.CharSequence;IILandroid.text.Spanned;II)Ljava.lang.CharSequence;");
                    return buffer;
                }
            }

        };
        MethodTracer.end(4480760, "com.wellaria.zenverex.im.utils.EditFilterUtil.getInputFilterProhibitSP ()Landroid.text.InputFilter;");
        return spFilter;
    }

    /**
     * 是否是特殊字符
     */
    private static boolean isSp(char codePoint) {
        MethodTracer.begin(4605899, "com.wellaria.zenverex.im.utils.EditFilterUtil.getIsSp");
        // Character.getType returns the general category. Values above LETTER_NUMBER cover other
        // numbers, separators, controls, format chars, private use, surrogates, punctuation and
        // symbols, and all of these are rejected. Letters, marks, decimal digits, letter numbers
        // and UNASSIGNED (0) pass. Example: '!' is OTHER_PUNCTUATION (24), which is above 10, so
        // it returns true.
        if ((Character.getType(codePoint) > Character.LETTER_NUMBER)){
            MethodTracer.end(4605899, "com.wellaria.zenverex.im.utils.EditFilterUtil.getIsSp (C)Z");
            return true;
        } else {
            MethodTracer.end(4605899, "com.wellaria.zenverex.im.utils.EditFilterUtil.getIsSp (C)Z");
            return false;
        }
    }

    /**
     * 是否是需要过滤的字符(控制字符、代理项等)
     */
    public static boolean isEmojiCharacter (char ch)
    {
        // Returns true for chars outside the kept set. These are the controls below 0x20 other
        // than NUL, tab, LF and CR, every surrogate half from 0xD800 to 0xDFFF, and 0xFFFE and
        // 0xFFFF. Example: U+1F600 arrives as the high half 0xD83D, which falls in no kept range,
        // so it returns true. BMP symbols such as 0x2600 lie in 0x20–0xD7FF and return false.
        return !(ch == 0x0 ||
                ch == 0x9 ||      /* == '\t' == 9   */
                ch == 0xA ||      /* == '\n' == 10  */
                ch == 0xD ||      /* == '\r' == 13  */
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x10000 && ch <= 0x10FFFF));
    }
}
