/*
 * Passes the Android Application to Application.setApplicationContext, whose getApplicationContext
 * the Device methods call, and does so at most once per process. An atomic flag ensures that
 * repeated or concurrent init calls store only the first application.
 */
package cn.zenverex.wp.foundation;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.atomic.AtomicBoolean;

public class Foundation {

    /**
     * Flipped to true by the first successful compareAndSet and never reset, so later init calls
     * only run the null check.
     */
    private static AtomicBoolean initLock;

    static {
        MethodTracer.methodEnter(4799112, "cn.zenverex.wp.foundation.Foundation.<clinit>");
        initLock = new AtomicBoolean(false);
        MethodTracer.methodExit(4799112, "cn.zenverex.wp.foundation.Foundation.<clinit> ()V");
    }

    public static void init(android.app.Application app) {
        MethodTracer.methodEnter(1909674141, "cn.zenverex.wp.foundation.Foundation.init");

        // A null application throws before the flag is touched, so a later valid call can still
        // initialize.
        if (app == null) {
            NullPointerException e = new NullPointerException();
            MethodTracer.methodExit(1909674141, "cn.zenverex.wp.foundation.Foundation.init (Landroid.app.Application;)V");
            throw e;
        }

        // Only the first call stores the application context
        if (initLock.compareAndSet(false, true)) {
            Application.setApplicationContext(app);
        }
        MethodTracer.methodExit(1909674141, "cn.zenverex.wp.foundation.Foundation.init (Landroid.app.Application;)V");
    }
}
