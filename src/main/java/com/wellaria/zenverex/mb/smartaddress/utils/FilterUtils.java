package com.wellaria.zenverex.mb.smartaddress.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import kotlin.text.Regex;

public class FilterUtils {

    /**
     * Null or empty input is returned unchanged.
     */
    public static String filterString(String text) {
        if(TextUtils.isEmpty(text)){
            return text;
        }
        return text.replaceAll("\\s","").replaceAll("\\n","").replaceAll("\\t","");
    }

    public static InputFilter getInputFilter(String filterString, final int length){
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source==null){
                    source ="";
                }
                // Current length minus the replaced range plus insertion must fit, and the whole insertion must match:
                // limit 10, dest 8, source 3 gives 11, rejected.
                if((dest.toString().length()-(dend-dstart)+source.length())<=length && source.toString().matches(String.valueOf(new Regex(filterString)))){
                        return source.toString();
                }

                // 超出长度或不匹配时拒绝输入
                // A rejected replacement keeps the replaced text; a deletion (empty source) goes through.
                return source.length() == 0 ? "" : dest.subSequence(dstart, dend);
            }
        };
    }
}
