/*
 * Gives the process one lazily created object that passes the application's attach, create and
 * terminate callbacks to a single AppDelegate made in its constructor, and hands out that
 * delegate's AppComponent. Each method body sits between a MethodTracer enter and exit that share
 * one numeric id.
 */
package com.wellaria.driver.common;

import android.app.Application;
import android.content.Context;

import com.wellaria.driver.common.delegate.AppDelegate;
import com.wellaria.driver.common.di.AppComponent;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CommonInit {

    /**
     * Volatile so that a thread which sees a non-null reference also sees the fully built object
     * under double-checked locking.
     */
    private static volatile CommonInit instance;

    private CommonInit() {
        MethodTracer.enter(4817436, "com.wellaria.driver.common.HllCommonInit.<init>");
        delegate = new AppDelegate();
        MethodTracer.exit(4817436, "com.wellaria.driver.common.HllCommonInit.<init> ()V");
    }

    public static CommonInit getInstance() {
        MethodTracer.enter(4516415, "com.wellaria.driver.common.HllCommonInit.getInstance");
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            try {
                synchronized (CommonInit.class) {
                    if (instance == null) {
                        instance = new CommonInit();
                    }
                }
            } catch (Throwable e) {
                // Close the trace before propagating a failure from construction
                MethodTracer.exit(4516415, "com.wellaria.driver.common.HllCommonInit.getInstance ()Lcom.wellaria.driver.common.HllCommonInit;");
                throw e;
            }
        }
        // The field is read once into a local so the exit trace is recorded before returning that
        // same reference.
        CommonInit result = instance;
        MethodTracer.exit(4516415, "com.wellaria.driver.common.HllCommonInit.getInstance ()Lcom.wellaria.driver.common.HllCommonInit;");
        return result;
    }

    /**
     * Set only in the constructor, so every forwarding method below uses this one delegate.
     */
    AppDelegate delegate;

    public void attachBaseContext(Context base) {
        MethodTracer.enter(1661616, "com.wellaria.driver.common.HllCommonInit.attachBaseContext");
        delegate.attachBaseContext(base);
        MethodTracer.exit(1661616, "com.wellaria.driver.common.HllCommonInit.attachBaseContext (Landroid.content.Context;)V");
    }

    public void onCreate(Application application) {
        MethodTracer.enter(870633229, "com.wellaria.driver.common.HllCommonInit.onCreate");
        delegate.onCreate(application);
        MethodTracer.exit(870633229, "com.wellaria.driver.common.HllCommonInit.onCreate (Landroid.app.Application;)V");
    }

    public void onTerminate(Application application) {
        MethodTracer.enter(4463320, "com.wellaria.driver.common.HllCommonInit.onTerminate");
        delegate.onTerminate(application);
        MethodTracer.exit(4463320, "com.wellaria.driver.common.HllCommonInit.onTerminate (Landroid.app.Application;)V");
    }

    public AppComponent getAppComponent() {
        MethodTracer.enter(4838916, "com.wellaria.driver.common.HllCommonInit.getAppComponent");
        // Nothing is cached here; each call asks the delegate again.
        AppComponent result = delegate.getEngine();
        MethodTracer.exit(4838916, "com.wellaria.driver.common.HllCommonInit.getAppComponent ()Lcom.wellaria.driver.common.di.AppComponent;");
        return result;
    }
}
