/*
 * Static shortcuts that read strings, colours and the Resources object through the application
 * context from ApplicationUtils, so lookups follow the application's configuration rather than any
 * activity's.
 */
package com.wellaria.driver.common.utils;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

public class ResourceUtils {
    public static Resources getResources() {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1650093, "com.wellaria.driver.common.utils.ResourceUtils.getResources");
        Resources resources = ApplicationUtils.getApplicationContext().getResources();
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1650093, "com.wellaria.driver.common.utils.ResourceUtils.getResources ()Landroid.content.res.Resources;");
        return resources;
    }

    public static String getString(int resId) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(1992126656, "com.wellaria.driver.common.utils.ResourceUtils.getString");
        // An unknown id throws Resources.NotFoundException from the framework.
        String string = getResources().getString(resId);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(1992126656, "com.wellaria.driver.common.utils.ResourceUtils.getString (I)Ljava.lang.String;");
        return string;
    }

    public static String getString(int resId, Object... formatArgs) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4467749, "com.wellaria.driver.common.utils.ResourceUtils.getString");
        // formatArgs fill the string's format specifiers as String.format does; for example, a
        // resource "%1$d stops" with 3 gives "3 stops".
        String string = getResources().getString(resId, formatArgs);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4467749, "com.wellaria.driver.common.utils.ResourceUtils.getString (I[Ljava.lang.Object;)Ljava.lang.String;");
        return string;
    }

    public static int getColor(int resId) {
        com.wp.apm.evilMethod.trace.MethodTracer.enter(4778551, "com.wellaria.driver.common.utils.ResourceUtils.getColor");
        // ContextCompat picks the right Resources call for the API level; on API 23 and later, the
        // application context's theme resolves themed colours.
        int color = ContextCompat.getColor(ApplicationUtils.getApplicationContext(), resId);
        com.wp.apm.evilMethod.trace.MethodTracer.exit(4778551, "com.wellaria.driver.common.utils.ResourceUtils.getColor (I)I");
        return color;
    }
}
