/*
 * Sends JSON serialization and parsing through FoundationSdk's shared Gson instance;
 * toJsonWithType passes an explicit Type for generic objects.
 */
package com.wp.apmCommon.utils;

import com.ellenia.wp.foundation.FoundationSdk;

import java.lang.reflect.Type;

public class JsonUtils2 {

    public static String toJson(Object obj) {
        return FoundationSdk.getGson().toJson(obj);
    }

    public static String toJsonWithType(Object obj, Type type) {
        return FoundationSdk.getGson().toJson(obj, type);
    }

    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return FoundationSdk.getGson().fromJson(jsonString, clazz);
    }

}
