package com.wellaria.zenverex.mb.api;

import android.app.Activity;

import java.lang.reflect.Constructor;

/**
 * Makes the map business pages. Each page interface names its page in IMPLEMENT_CLASS; the page
 * has a static getLayoutId() and an (Activity, int) constructor.
 */
public class MapBusinessFactory {

    public static int getLayoutId(Class<?> api) {
        try {
            return (Integer) implementation(api).getMethod("getLayoutId").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no layout for " + api.getName(), e);
        }
    }

    public static <T> T createApi(Activity activity, int type, Class<T> api) {
        try {
            Constructor<?> constructor = implementation(api).getConstructor(Activity.class, int.class);
            return api.cast(constructor.newInstance(activity, type));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + api.getName(), e);
        }
    }

    private static Class<?> implementation(Class<?> api) throws ReflectiveOperationException {
        return (Class<?>) api.getField("IMPLEMENT_CLASS").get(null);
    }
}
