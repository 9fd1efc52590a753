/*
 * Converts objects to and from JSON with one shared Gson instance, and tells whether a text is a
 * JSON object or array.
 */
package com.wellaria.zenverex.im.utilcode.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public final class JsonUtils2 {
    /**
     * One instance serves all calls; Gson can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils2() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        // Passing a Type keeps generic arguments that obj's runtime class loses, such as the
        // element type of a List.
        return GSON.toJson(obj, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Generic targets such as a List of some class need a Type, for example from a Gson TypeToken;
     * the Class overloads can't express them.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** True for a JSON object or array; plain words and numbers are not taken for JSON. */
    public static boolean isJson(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            // A bare value such as 42 or "text" parses but is neither, so it gives false; "[1]"
            // gives true, and text that fails to parse ends in false below.
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
