/*
 * Wraps one shared Gson instance from GsonProvider for converting objects to and from JSON. The
 * Class-typed fromJson and fromJsonToList return null for null or empty input, and they also print
 * and return null when parsing throws. The Type overload returns null only for null input and lets
 * parse exceptions propagate. fromJsonToList hands Gson a List-of-cls type built by the private
 * ListParameterizedType.
 */
package com.wellaria.driver.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellaria.driver.common.gson.GsonProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    private static final Gson gson = GsonProvider.provideGson();

    public static String toJson(Object obj) {
        // A null object gives an empty string rather than the JSON text null.
        if (obj == null) {
            return "";
        }
        return gson.toJson(obj);
    }

    public static Object fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        T result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> cls) {
        List<T> result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // With the raw List.class Gson would not know the element class and would fill the
                // list with maps instead of cls objects.
                ParameterizedType type = new ListParameterizedType(cls);
                result = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static Gson getGson() {
        return gson;
    }

    private static class ListParameterizedType implements ParameterizedType {
        Class elementType;

        public ListParameterizedType(Class elementType) {
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            // A null owner marks List as a top-level type.
            return null;
        }
    }

}
