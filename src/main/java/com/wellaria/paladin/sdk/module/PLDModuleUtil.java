/*
 * Dispatches a call from the JavaScript side to an annotated method of a registered bridge module,
 * for one host. invokeMethodWithHostId resolves, in order, the module info from the engine's
 * bridge registry, the host, the host's module instance and the Method with its
 * JSMethodAnnotation. It then submits invokeBridgeMethod to the host on the thread the annotation
 * names. invokeBridgeMethod builds its arguments through createParam, which maps each parameter
 * type to a callback bound to callbackId or to a JSONObject parsed from the JS param. Each failed
 * lookup yields false instead of throwing.
 */
package com.wellaria.paladin.sdk.module;

import android.text.TextUtils;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSBoolean;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation;
import com.wellaria.paladin.sdk.core.JsEngineManager;
import com.wellaria.paladin.sdk.core.PLDJsCallback;
import com.wellaria.paladin.sdk.core.callback.AsyncResult;
import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.core.context.PLDHostManager;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.utils.PaladinLog;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 模块相关工具类
 */
public class PLDModuleUtil {

    public static JSBoolean invokeMethodWithHostId(String hostId, String bridgeClzName, String method, JSObject param,
            String callbackId) {
        // All three names must be non-empty; callbackId and param are not checked here, and a null
        // param only surfaces later inside createParam.
        if (TextUtils.isEmpty(hostId) || TextUtils.isEmpty(bridgeClzName)
                || TextUtils.isEmpty(method)) {
            PaladinLog.errorWithTag("PLDModuleUtil", "PLDModuleUtil invokeMethodWithHostId args has null");
            return new JSBoolean(false);
        }

        PLDModuleInfo info = JsEngineManager.getInstance().getEngine().getBridgeRegistry()
                .acquirePluginInfo(bridgeClzName);
        if(info == null) {
            PaladinLog.errorWithTag("PLDModuleUtil", "can't acquire module info from PaladinRegistry");
            return new JSBoolean(false);
        }

        PLDHost host = PLDHostManager.getInstance().getHost(hostId);
        // An unknown host id returns false without a log entry, unlike the other lookup failures.
        if (host == null) {
            return new JSBoolean(false);
        }

        // The module instance is obtained from the host using the registry info, so resolution
        // depends on both the host id and the class name.
        PLDBridgeModule bridgeModule = host.getBridgeModule(info);
        if (bridgeModule == null) {
            PaladinLog
                    .errorWithTag("PLDModuleUtil",
                            String.format("Cannot obtain bridge instance:%s,method:%s", bridgeClzName, method));
            return new JSBoolean(false);
        }

        Method bridgeMethod = info.getMethod(method);
        if (bridgeMethod == null) {
            PaladinLog
                    .errorWithTag("PLDModuleUtil",
                            String.format("Cannot find bridge method in class:%s,method:%s", bridgeClzName, method));
            return new JSBoolean(false);
        }

        // Only methods carrying JSMethodAnnotation may be invoked; the annotation also supplies
        // the thread passed to host.execute below.
        JSMethodAnnotation paladinMethod = bridgeMethod.getAnnotation(JSMethodAnnotation.class);
        if (paladinMethod == null) {
            PaladinLog
                    .errorWithTag("PLDModuleUtil",
                            String
                                    .format("Cannot find PaladinMethod annotation in class:%s,method:%s", bridgeClzName,
                                            method));
            return new JSBoolean(false);
        }

        AsyncResult<JSBoolean> result = host.execute(
                () -> invokeBridgeMethod(bridgeMethod, bridgeModule, host, callbackId, param),
                paladinMethod.thread());

        result.addCallback(new AsyncResult.Callback<JSBoolean>() {
            @Override
            public void onResult(JSBoolean result) {
            }

            @Override
            public void onComplete() {
            }

            // Errors raised after this method has already returned true are only logged, so the JS
            // caller receives no failure signal for them.
            @Override
            public void onError(Throwable throwable) {
                PaladinLog.errorWithTag("PLDModuleUtil",
                        String.format("callback error: %s", throwable.getMessage()));            }
        });
        // A result that is already available is returned directly
        if (result.isDone()) {
            return result.getResult();
        }

        // When the work is still pending, true only reports that the call was dispatched, not that
        // the bridge method succeeded.
        return new JSBoolean(true);
    }

    private static JSBoolean invokeBridgeMethod(Method method,
            PLDBridgeModule bridgeModule,
            PLDHost host,
            String callbackId,
            JSObject param) throws Exception {

        // Arity picks the call shape: no arguments, one, or otherwise the first two parameter
        // types each get an argument built from the same callbackId and param; e.g. a (JSONObject,
        // PLDJsCallback) method receives the parsed params plus a callback.
        Class[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length == 0) {
            HllPrivacyManager.invoke(method, bridgeModule);
        } else if (parameterTypes.length == 1) {
            HllPrivacyManager.invoke(method, bridgeModule,
                    createParam(host, parameterTypes[0], callbackId, param));
        } else {
            HllPrivacyManager.invoke(method, bridgeModule,
                    createParam(host, parameterTypes[0], callbackId, param),
                    createParam(host, parameterTypes[1], callbackId, param));
        }
        // True once invoke returns; an exception thrown by invoke propagates out to host.execute
        // instead.
        return new JSBoolean(true);
    }

    private static Object createParam(PLDHost host,
            Class clazz,
            String callbackId,
            JSObject param) {

        // Exact class comparison, so a parameter declared as a subclass of PLDJsCallback falls
        // through to JSON parsing.
        if (clazz == PLDJsCallback.class) {
            return new PLDJsCallback(host, callbackId);
        }

        // Every other parameter type receives a JSONObject whatever its declared type; parse
        // errors, including a null param, go to the dev monitor and yield a null argument.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(param.value());
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
            return null;
        }
        return jsonObject;
    }
}
