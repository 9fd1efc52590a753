/*
 * Parses JSON into an instance of the given class with one shared Gson, returning null for empty
 * input or a parse error.
 */
package com.zenverex.common.encrypt.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class GsonUtil2 {
    private static final Gson gson = new Gson();


    //把json转化成Bean
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> tClass) {
        T bean = null;
        if (!TextUtils.isEmpty(json))
            try {
                bean = gson.fromJson(json, tClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return bean;
    }
}
