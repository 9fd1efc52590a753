/*
 * Both methods queue their work on the engine's JS thread handler and return at once, so the
 * caller never waits on JavaScript. Each fills a four-slot native argument array whose first slot
 * is the host id, which lets JavaScript find that page's controller, then calls a global function
 * by name. Failures inside the queued work are caught on the JS thread and reported through
 * TrackManager with the host attached, so they do not reach the caller.
 */
package com.wellaria.paladin.sdk.core;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.sdk.adapter.track.PLDJSExceptionType;
import com.wellaria.paladin.sdk.adapter.track.TrackManager;
import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.utils.ExceptionUtils;

import org.json.JSONObject;

/**
 * Talks to the view controllers in JavaScript: creates a page's controller from its bundle, and
 * hands bridge results back to the JavaScript callback waiting for them.
 */
public class PLDJsVCDispatcher {
    public enum PLDBridgeStatus {
        PLDBridgeStatusSuccessComplete, PLDBridgeStatusFailure
    }

    /** Runs the page bundle, then has Paladin create the page's controller under the host's id. */
    public static void createVC(PLDHost host, String bundle, ArrayMap<String, Object> options, JSONObject intentData) {
        PLDEngine engine = JsEngineManager.getInstance().getEngine();
        engine.getJsHandler().post(() -> {
            try {
                // With an empty or null bundle nothing is evaluated, and createVC is still called.
                if (!TextUtils.isEmpty(bundle)) {
                    engine.jsExecutor.evaluateScript(bundle);
                }
                PLDNativeArray args = new PLDNativeArray(4);
                args.put(host.getHostId());
                args.put(host.jsName);
                // Options become a JSON object, e.g. an ArrayMap holding title=A sends
                // {"title":"A"}; null options send {}.
                args.putJSObject(new JSObject(new JSONObject(options == null ? new ArrayMap<>() : options).toString()));
                args.putJSObject(new JSObject(intentData == null ? "{}" : intentData.toString()));
                engine.jsExecutor.callFunction("createVC", args);
            } catch (Exception e) {
                // Reported as executeJS and also passed to the dev monitor, unlike failures in
                // invokeCallback.
                TrackManager.INSTANCE.executorReportWithJSExceptionType(PLDJSExceptionType.executeJS,
                        ExceptionUtils.toMessage(e), ExceptionUtils.toStackTrace(e), host, null);
                PaladinDevMonitor.INSTANCE.onException(e);
            }
        });
    }

    /**
     * Answers the JavaScript callback callbackId with args, or {} if null, plus a success flag.
     */
    public static void invokeCallback(PLDHost host, String callbackId, JSONObject args, PLDBridgeStatus status) {
        PLDEngine engine = JsEngineManager.getInstance().getEngine();
        engine.getJsHandler().post(() -> {
            try {
                PLDNativeArray params = new PLDNativeArray(4);
                params.put(host.getHostId());
                params.put(callbackId);
                params.putJSObject(new JSObject(args == null ? "{}" : args.toString()));
                // Only SuccessComplete sends true; Failure and a null status send false.
                params.putBoolean(status == PLDBridgeStatus.PLDBridgeStatusSuccessComplete);
                engine.jsExecutor.callFunction("invokeCallback", params);
            } catch (Exception e) {
                // The args text goes into the report; null args are recorded as the string null.
                TrackManager.INSTANCE.executorReportWithJSExceptionType(PLDJSExceptionType.callJSMethod,
                        ExceptionUtils.toMessage(e), ExceptionUtils.toStackTrace(e), host, String.valueOf(args));
            }
        });
    }
}
