package com.wellaria.paladin.jsruntime.common;

import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;

/**
 * One JavaScript context: scripts run in it, Java functions are registered into it as globals,
 * and functions of its global objects are called from Java.
 */
public abstract class JSExecutor {
    public abstract void evaluateVoidScript(String script) throws JSRuntimeException;

    public abstract String evaluateStringScript(String script) throws JSRuntimeException;

    public abstract JSValue callJavaScriptFunc(String objKey, String funcName, PLDNativeArray args) throws JSRuntimeException;

    public abstract void registerFunc(String funcName, JavaFunction func);

    public abstract void createKVObject(String key, String value) throws JSRuntimeException;

    public abstract void release();

    public abstract void protectJSObj(String key);

    public abstract void unprotectJSObj(String key);

    public abstract void gc();
}
