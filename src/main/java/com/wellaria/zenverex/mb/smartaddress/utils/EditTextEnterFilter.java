/*
 * Blocks an insertion that is exactly a newline, or exactly a space at position zero; all other
 * input passes.
 */
package com.wellaria.zenverex.mb.smartaddress.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EditTextEnterFilter implements InputFilter{


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if("\n".contentEquals(source)||(dstart == 0&&" ".contentEquals(source))) {
            return dest.subSequence(dstart, dend); // 输入不合法，保留被替换的原有内容
        } else{
            // The prefix is always empty, so the source passes through as plain text.
            return dest.subSequence(dstart,dstart)+source.toString();
        }
    }
}
