/*
 * Parses JSON strings into objects of a given class through one shared Gson instance created when
 * the class loads. fromJson returns null for null or empty input and for any parse failure. A
 * failure is logged through WebkitLogUtils.error instead of being thrown.
 */
package com.wellaria.zenverex.hllwebkit.tools;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class WebkitJsonUtil {
    private static final Gson gson;

    static {
        MethodTracer.enter(4605535, "com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil.<clinit>");
        gson = new Gson();
        MethodTracer.exit(4605535, "com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil.<clinit> ()V");
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        MethodTracer.enter(4457693, "com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil.fromJson");
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Gson returns null for the JSON literal null as well, so a null result can come
                // from non-empty input too.
                t = gson.fromJson(json, cls);
            } catch (Exception e) {
                WebkitLogUtils.error(e.toString());
            }
        }
        MethodTracer.exit(4457693, "com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil.fromJson (Ljava.lang.String;Ljava.lang.Class;)Ljava.lang.Object;");
        return t;
    }
}
