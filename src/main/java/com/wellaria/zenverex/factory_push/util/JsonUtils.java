/*
 * Turns a JSON string into an object of the given class through one shared Gson instance.
 */
package com.wellaria.zenverex.factory_push.util;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
