/*
 * Runs Paladin scripts on Rhino against one standard-objects scope, created in the constructor and
 * kept for the executor's life. Each public call that touches the engine enters a Rhino Context
 * through enter() and exits in finally, so no entry outlives the call. Values go from Java to
 * JavaScript through toJs and back through toJava, with objects and arrays carried as JSON text.
 * Rhino script errors reach callers as JSRuntimeException holding the details and the script stack
 * trace.
 */
package com.wellaria.paladin.jsruntime.rhino;

import com.wellaria.paladin.jsruntime.common.JSExecutor;
import com.wellaria.paladin.jsruntime.common.JSRuntimeException;
import com.wellaria.paladin.jsruntime.common.JavaFunction;
import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSBoolean;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSNull;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSNumber;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSString;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSUndefined;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * The JavaScript context of Paladin pages, on Mozilla Rhino (the QuickJS library of QJSExecutor is
 * native and not at hand). Like that executor it lives on the one JS thread that created it.
 */
public class RhinoExecutor extends JSExecutor {
    /**
     * The global scope shared by every evaluate, call and registered function, so globals one
     * script defines are visible to later scripts and calls.
     */
    private final ScriptableObject scope;

    public RhinoExecutor() {
        Context cx = enter();
        try {
            // initStandardObjects needs an entered Context, which is why the constructor enters
            // and exits around it.
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        // Level -1 makes Rhino interpret scripts instead of compiling them to JVM classes.
        cx.setOptimizationLevel(-1);
        return cx;
    }

    @Override
    public void evaluateVoidScript(String script) throws JSRuntimeException {
        evaluate(script);
    }

    @Override
    public String evaluateStringScript(String script) throws JSRuntimeException {
        Object result = evaluate(script);
        // Both null and Undefined become Java null; any other result goes through
        // Context.toString, so a script ending in 1 + 2 yields "3".
        return result == null || result instanceof Undefined ? null : Context.toString(result);
    }

    private Object evaluate(String script) throws JSRuntimeException {
        Context cx = enter();
        try {
            return cx.evaluateString(scope, script, "paladin", 1, null);
        } catch (RhinoException e) {
            throw new JSRuntimeException(e.details() + "\n" + e.getScriptStackTrace());
        } finally {
            Context.exit();
        }
    }

    @Override
    public JSValue callJavaScriptFunc(String objKey, String funcName, PLDNativeArray args) throws JSRuntimeException {
        Context cx = enter();
        try {
            Object obj = scope.get(objKey, scope);
            // A missing or non-object global gives null here, and a missing property gives Rhino's
            // not-found marker; neither is a Function, so both end in the not-a-function error
            // below.
            Object func = obj instanceof Scriptable ? ScriptableObject.getProperty((Scriptable) obj, funcName) : null;
            if (!(func instanceof Function)) {
                throw new JSRuntimeException(objKey + "." + funcName + " is not a function");
            }
            // A null args array calls the function with no arguments.
            Object[] jsArgs = new Object[args == null ? 0 : args.size()];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = toJs(cx, args.get(i));
            }
            // obj is passed as this, so the function runs as a method of the object it was looked
            // up on.
            return toJava(cx, ((Function) func).call(cx, scope, (Scriptable) obj, jsArgs));
        } catch (RhinoException e) {
            throw new JSRuntimeException(e.details() + "\n" + e.getScriptStackTrace());
        } finally {
            Context.exit();
        }
    }

    @Override
    public void registerFunc(String funcName, final JavaFunction func) {
        ScriptableObject.putProperty(scope, funcName, new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
                JSValue[] values = new JSValue[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = toJava(cx, args[i]);
                }
                PLDNativeArray result = func.exec(new JSArray(values));
                // Only the first entry of the Java result goes back to JavaScript; a null or empty
                // result gives undefined.
                return result == null || result.size() == 0 ? Undefined.instance : toJs(cx, result.get(0));
            }
        });
    }

    @Override
    public void createKVObject(String key, String value) throws JSRuntimeException {
        // value is pasted into the source as it is, so it must already be a JavaScript expression
        // such as JSON text; a string value needs its own quotes.
        evaluate("var " + key + " = " + value);
    }

    /** The context's objects belong to Java's garbage collector, which keeps what the scope reaches. */
    @Override
    public void release() {
    }

    /**
     * Nothing to pin or unpin: objects the scope reaches stay alive under Java's garbage
     * collector.
     */
    @Override
    public void protectJSObj(String key) {
    }

    @Override
    public void unprotectJSObj(String key) {
    }

    @Override
    public void gc() {
    }

    private Object toJs(Context cx, Object value) {
        if (value instanceof JSObject) {
            // The JSON text is parsed with a reviver that returns each value unchanged, giving a
            // plain JavaScript object or array.
            return NativeJSON.parse(cx, scope, ((JSObject) value).value(), (c, s, t, a) -> a[1]);
        }
        if (value instanceof JSValue) {
            // Any other JSValue is unwrapped to its Java value and converted again.
            return toJs(cx, ((JSValue) value).value());
        }
        // javaToJS passes strings, numbers and booleans through as JavaScript primitives and wraps
        // other Java objects.
        return value == null ? null : Context.javaToJS(value, scope);
    }

    private JSValue toJava(Context cx, Object value) {
        if (value == null) {
            return new JSNull();
        }
        // Functions cannot be written as JSON, so they map to undefined, as Undefined itself does.
        if (value instanceof Undefined || value instanceof Function) {
            return new JSUndefined();
        }
        if (value instanceof Boolean) {
            return new JSBoolean((Boolean) value);
        }
        if (value instanceof Number) {
            // Every number widens to double, so a JavaScript 2 arrives as 2.0.
            return new JSNumber(((Number) value).doubleValue());
        }
        if (value instanceof CharSequence) {
            return new JSString(value.toString());
        }
        // Whatever is left, such as an object or array, becomes its JSON.stringify text.
        return new JSObject((String) NativeJSON.stringify(cx, scope, value, null, null));
    }
}
