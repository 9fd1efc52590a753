/*
 * Runs JavaScript through a Rhino-backed JSExecutor but never moves work onto the execute thread
 * itself; it only rejects calls made from any other thread. The executor is built in the
 * constructor on whatever thread constructs this object. After that, each engine operation first
 * passes the thread check and then delegates exactly one call to the executor. Callers must
 * already be running on the HandlerThread's looper, for example by posting to a Handler bound to
 * it, before invoking anything here.
 */
package com.wellaria.paladin.sdk.core;

import android.os.HandlerThread;
import android.os.Looper;

import com.wellaria.paladin.jsruntime.common.JSExecutor;
import com.wellaria.paladin.jsruntime.common.JSRuntimeException;
import com.wellaria.paladin.jsruntime.common.JavaFunction;
import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;
import com.wellaria.paladin.jsruntime.rhino.RhinoExecutor;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Wraps the JS executor (Rhino) and confines every public call to one HandlerThread. Each method checks the
 * thread before touching the engine.
 */
public class ThreadedJsExecutor {

    /**
     * Only its looper is used, as the identity that the current thread's looper is compared with.
     */
    private final HandlerThread thread;
    private final JSExecutor executor;

    public ThreadedJsExecutor(HandlerThread executeThread) throws JSRuntimeException {
        MethodTracer.visit(4811210, "com.wellaria.paladin.sdk.core.PLDJsExecutor.<init>");
        this.thread = executeThread;
        // Creating the Rhino executor can fail, and that failure surfaces from this constructor as
        // JSRuntimeException.
        this.executor = new RhinoExecutor();
        MethodTracer.leave(4811210, "com.wellaria.paladin.sdk.core.PLDJsExecutor.<init> (Landroid.os.HandlerThread;)V");
    }

    /**
     * Compares looper identities and throws IllegalStateException on a mismatch, so an engine call
     * from the wrong thread fails before the executor is touched.
     */
    private void checkThread() {
        MethodTracer.visit(1140443668, "com.wellaria.paladin.sdk.core.PLDJsExecutor.checkThread");
        if (Looper.myLooper() != thread.getLooper()) {
            RuntimeException exception = new IllegalStateException("current thread is not executeThread");
            MethodTracer.leave(1140443668, "com.wellaria.paladin.sdk.core.PLDJsExecutor.checkThread ()V");
            throw exception;
        }
        MethodTracer.leave(1140443668, "com.wellaria.paladin.sdk.core.PLDJsExecutor.checkThread ()V");
    }

    public void evaluateScript(String script) throws JSRuntimeException {
        MethodTracer.visit(4806892, "com.wellaria.paladin.sdk.core.PLDJsExecutor.nativeEvaluateJavaScript");
        checkThread();
        executor.evaluateVoidScript(script);
        MethodTracer.leave(4806892, "com.wellaria.paladin.sdk.core.PLDJsExecutor.nativeEvaluateJavaScript (Ljava.lang.String;)V");
    }

    public JSValue callFunction(String funcName, PLDNativeArray params) throws JSRuntimeException {
        MethodTracer.visit(716323215, "com.wellaria.paladin.sdk.core.PLDJsExecutor.nativeCallJavaScriptFunc");
        checkThread();
        // Every call passes the fixed target "Paladin" together with funcName and params, and the
        // executor's JSValue is returned unchanged.
        JSValue result = executor.callJavaScriptFunc("Paladin", funcName, params);
        MethodTracer.leave(716323215, "com.wellaria.paladin.sdk.core.PLDJsExecutor.nativeCallJavaScriptFunc (Ljava.lang.String;Lcom.wellaria.paladin.jsruntime.common.PLDNativeArray;)Lcom.wellaria.paladin.jsruntime.common.jsvalue.JSValue;");
        return result;
    }

    public void injectKVObject(String module, String object) throws JSRuntimeException {
        MethodTracer.visit(4805895, "com.wellaria.paladin.sdk.core.PLDJsExecutor.injectKVObject");
        checkThread();
        // module and object are handed to createKVObject exactly as given, with no parsing or
        // validation here.
        executor.createKVObject(module, object);
        MethodTracer.leave(4805895, "com.wellaria.paladin.sdk.core.PLDJsExecutor.injectKVObject (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void injectFunction(String name, JavaFunction function) throws JSRuntimeException {
        MethodTracer.visit(4465898, "com.wellaria.paladin.sdk.core.PLDJsExecutor.injectFunction");
        checkThread();
        // Registers function in the engine under name. Like every other engine call, this must
        // happen on the execute thread.
        executor.registerFunc(name, function);
        MethodTracer.leave(4465898, "com.wellaria.paladin.sdk.core.PLDJsExecutor.injectFunction (Ljava.lang.String;Lcom.wellaria.paladin.jsruntime.common.JavaFunction;)V");
    }
}
