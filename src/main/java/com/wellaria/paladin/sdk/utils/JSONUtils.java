package com.wellaria.paladin.sdk.utils;

import com.google.gson.Gson;

import java.util.Map;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static String toJsonStringThrowEx(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    /** The object as JSON, or "{}" when it cannot be written. */
    public static String optToJsonString(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            return "{}";
        }
    }

    /** The JSON read as the class, or null when it is empty or not that shape. */
    public static <T> T optFromJsonString(String json, Class<T> clazz) {
        try {
            return json == null ? null : GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
