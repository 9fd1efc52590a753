/*
 * Closes any Closeable quietly. A null argument is ignored, and an IOException from close is
 * printed instead of thrown, so callers can use it inside finally blocks without their own
 * try/catch.
 */
package cn.zenverex.wp.config.utils;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {

    public static void close(Closeable closeable) {
        MethodTracer.enter(4495590, "cn.zenverex.wp.config.utils.CloseUtil.close");
        if (closeable == null) {
            MethodTracer.exit(4495590, "cn.zenverex.wp.config.utils.CloseUtil.close (Ljava.io.Closeable;)V");
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4495590, "cn.zenverex.wp.config.utils.CloseUtil.close (Ljava.io.Closeable;)V");
    }
}
