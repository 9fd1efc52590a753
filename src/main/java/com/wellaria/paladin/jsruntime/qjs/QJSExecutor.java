/*
 * Implements JSExecutor by forwarding each operation to a static native method, passing the long
 * handle that nativeInit returns when the executor is constructed. Script evaluation, calls into
 * script functions, registration of JavaFunction callbacks, object protection and garbage
 * collection all act on that one handle. createKVObject has no native entry of its own and is
 * built on void script evaluation. release() passes the handle to native code without clearing the
 * field.
 */
package com.wellaria.paladin.jsruntime.qjs;

import android.text.TextUtils;

import com.wellaria.paladin.jsruntime.common.JSExecutor;
import com.wellaria.paladin.jsruntime.common.JSRuntimeException;
import com.wellaria.paladin.jsruntime.common.JavaFunction;
import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;

public class QJSExecutor extends JSExecutor {
    static {
        // Both libraries load once, when the class is first initialised and before any native
        // method here runs; if either cannot be found, class initialisation fails.
        System.loadLibrary("qjs_runtime");
        System.loadLibrary("qjs");
    }
    /**
     * Native handle from nativeInit, passed as the first argument to every other native call in
     * this class.
     */
    private long handle;

    public QJSExecutor() throws JSRuntimeException {
        handle = nativeInit();
    }

    @Override
    public void evaluateVoidScript(String script) throws JSRuntimeException {
        nativeEvaluateVoidScript(handle, script);
    }

    @Override
    public String evaluateStringScript(String script) throws JSRuntimeException {
        return nativeEvaluateStringScript(handle, script);
    }

    @Override
    public JSValue callJavaScriptFunc(String objKey, String funcName, PLDNativeArray args) throws JSRuntimeException {
        return nativeCallJavaScriptFunc(handle, objKey, funcName, args);
    }

    @Override
    public void registerFunc(String funcName, JavaFunction func) {
        nativeRegisterFunc(handle, funcName, func);
    }

    @Override
    public void createKVObject(String key, String value) throws JSRuntimeException {
        // The value text is evaluated as script, not quoted as a string, so key cfg with value
        // {a:1} runs var cfg = {a:1} and binds an object.
        String script = "var " + key + " = " + value;
        nativeEvaluateVoidScript(handle, script);
    }

    @Override
    public void release() {
        nativeRelease(handle);
    }

    @Override
    public void protectJSObj(String key) {
        // Null or empty keys return early without reaching native code, because TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(key)){
            nativeProtectJSObj(handle, key);
        }
    }

    @Override
    public void unprotectJSObj(String key) {
        // Same null-or-empty key guard as protectJSObj.
        if (!TextUtils.isEmpty(key)){
            nativeUnprotectJSObj(handle, key);
        }
    }

    @Override
    public void gc() {
        nativeGc(handle);
    }

    private static native long nativeInit() throws JSRuntimeException;
    private static native void nativeEvaluateVoidScript(long handle, String script) throws JSRuntimeException;
    private static native String nativeEvaluateStringScript(long handle, String script) throws JSRuntimeException;
    private static native JSValue nativeCallJavaScriptFunc(long handle, String objKey, String funcKey, PLDNativeArray args) throws JSRuntimeException;
    private static native void nativeRegisterFunc(long handle, String funcName, JavaFunction func);
    private static native void nativeRelease(long handle);
    private static native void nativeProtectJSObj(long handle, String objKey);
    private static native void nativeUnprotectJSObj(long handle, String objKey);
    private static native void nativeGc(long handle);
}
