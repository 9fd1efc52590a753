/*
 * Checks whether shared external storage is usable and deletes a file given by a path relative to
 * its root. deleteExternalFile checks availability first and returns null without touching the
 * file when the check fails.
 */
package com.alipay.b.a.a.storage;

import android.os.Environment;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;

public final class ExternalStorage {
    public ExternalStorage() {
    }

    public static boolean isExternalStorageAvailable() {
        MethodTracer.enter(4844404, "com.alipay.security.mobile.module.c.c.a");
        String state = Environment.getExternalStorageState();
        boolean result = false;
        // A read-only mount also counts as available. getExternalStorageDirectory must also return
        // a non-null directory.
        if(state != null && state.length() > 0 && (state.equals("mounted") || state.equals("mounted_ro"))) {
            result = true;
        }

        if(result && Environment.getExternalStorageDirectory() == null) {
            result = false;
        }

        MethodTracer.exit(4844404, "com.alipay.security.mobile.module.c.c.a ()Z");
        return result;
    }

    // Returns "" once the file is handled, null when storage is unavailable or an error occurs
    public static String deleteExternalFile(String externalPath) {
        MethodTracer.enter(1027068945, "com.alipay.security.mobile.module.c.c.a");

        try {
            if(!isExternalStorageAvailable()) {
                MethodTracer.exit(1027068945, "com.alipay.security.mobile.module.c.c.a (Ljava.lang.String;)Ljava.lang.String;");
                return null;
            }

            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(root, externalPath);
            // The delete result is ignored, so "" is returned whether the file was removed, was
            // absent or could not be removed.
            if(file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
            MethodTracer.exit(1027068945, "com.alipay.security.mobile.module.c.c.a (Ljava.lang.String;)Ljava.lang.String;");
            return null;
        }

        MethodTracer.exit(1027068945, "com.alipay.security.mobile.module.c.c.a (Ljava.lang.String;)Ljava.lang.String;");
        return "";
    }
}
