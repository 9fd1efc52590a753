/*
 * Keeps one process-wide PLDEngine behind a singleton manager that is created lazily. getInstance
 * returns the single manager built when its holder class first loads. getEngine creates the engine
 * on first request using double-checked locking, and every later call gets that same engine.
 */
package com.wellaria.paladin.sdk.core;

import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 运行时管理器
 */
public class JsEngineManager {

    /**
     * Volatile, so a thread that reads the engine outside the lock sees it fully constructed once
     * another thread has published it.
     */
    private static volatile PLDEngine engine;

    private JsEngineManager() {
    }

    public static JsEngineManager getInstance() {
        MethodTracer.visit(4581411, "com.wellaria.paladin.sdk.core.PLDJsEngineManger.getInstance");
        // Reading the holder's field triggers the holder's class initialization, which the JVM
        // runs once, so the manager is created on first use without explicit locking.
        JsEngineManager instance = JsEngineManagerHolder.instance;
        MethodTracer.leave(4581411, "com.wellaria.paladin.sdk.core.PLDJsEngineManger.getInstance ()Lcom.wellaria.paladin.sdk.core.PLDJsEngineManger;");
        return instance;
    }

    public PLDEngine getEngine() {
        MethodTracer.visit(1669033, "com.wellaria.paladin.sdk.core.PLDJsEngineManger.getPLDJSEngine");
        if (engine == null) {
            synchronized (PLDEngine.class) {
                try {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building an engine.
                    if (engine == null) {
                        engine = new PLDEngine();
                    }
                } catch (Throwable e) {
                    // If the constructor throws, the trace is closed before rethrowing and engine
                    // stays null, so a later call tries again.
                    MethodTracer.leave(1669033, "com.wellaria.paladin.sdk.core.PLDJsEngineManger.getPLDJSEngine ()Lcom.wellaria.paladin.sdk.core.PLDEngine;");
                    throw e;
                }
            }
        }
        PLDEngine result = engine;
        MethodTracer.leave(1669033, "com.wellaria.paladin.sdk.core.PLDJsEngineManger.getPLDJSEngine ()Lcom.wellaria.paladin.sdk.core.PLDEngine;");
        return result;
    }

    private static class JsEngineManagerHolder {
        private final static JsEngineManager instance;

        static {
            MethodTracer.visit(4470439, "com.wellaria.paladin.sdk.core.PLDJsEngineManger$PLDJSEngineMangerHolder.<clinit>");
            instance = new JsEngineManager();
            MethodTracer.leave(4470439, "com.wellaria.paladin.sdk.core.PLDJsEngineManger$PLDJSEngineMangerHolder.<clinit> ()V");
        }
    }
}
