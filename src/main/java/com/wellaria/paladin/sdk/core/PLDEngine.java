/*
 * Hosts a JavaScript runtime on its own looper thread and sets it up there: the constructor starts
 * the thread and posts initEngine to it. initEngine creates the executor and then, in a fixed
 * order, injects native functions, injects an environment object, evaluates the runtime script,
 * registers the UI module script and publishes the bridge method map. The injected functions are
 * how JS reaches native code for logging, timers, module loading, bridge calls and text
 * measurement. jsExecutor is null until the posted task has run, and it stays null if creating it
 * failed. Module loading shares script state with the module manager singleton and wraps each
 * script before evaluating it.
 */
package com.wellaria.paladin.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.wellaria.paladin.jsruntime.common.JSRuntimeException;
import com.wellaria.paladin.jsruntime.common.JavaFunction;
import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;
import com.wellaria.paladin.sdk.PaladinConfig;
import com.wellaria.paladin.sdk.adapter.track.PLDJSExceptionType;
import com.wellaria.paladin.sdk.adapter.track.TrackManager;
import com.wellaria.paladin.sdk.core.context.PaladinRegistry;
import com.wellaria.paladin.sdk.module.PLDJSModuleManager;
import com.wellaria.paladin.sdk.module.PLDModuleUtil;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.utils.ExceptionUtils;
import com.wellaria.paladin.sdk.utils.JSONUtils;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.utils.PaladinUtils;
import com.wellaria.paladin.sdk.utils.TextViewUtils;
import com.wellaria.paladin.sdk.ws.WebSocketManager;
import com.wellaria.paladin.sdk.ws.bean.LogData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback only so that its Handler can be built with this object as the
 * callback; posted Runnables bypass the callback and run normally.
 */
public class PLDEngine implements Handler.Callback {

    /**
     * Dedicated thread plus a handler on its looper; every executor call made during setup runs on
     * this thread.
     */
    private final HandlerThread jsThread;
    private final Handler jsHandler;

    /**
     * Assigned on the JS thread by initJSExecutor. It is null before that task runs, and it stays
     * null when creation threw.
     */
    public ThreadedJsExecutor jsExecutor;

    /**
     * Registry of bridge methods grouped by module; it is read once, at the end of setup, to build
     * __pld_bridges.
     */
    private final PaladinRegistry bridgeRegistry;

    public PLDEngine() {
        // The timing event started here is ended at the close of initEngine, so it spans thread
        // startup and all setup; the early return when no executor exists skips the end call.
        TrackManager.INSTANCE.startReportEventName("paladin_preInitJSEngine_time");
        bridgeRegistry = new PaladinRegistry();

        jsThread = new HandlerThread("JsEngineThread");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that has not started.
        jsThread.start();

        jsHandler = new Handler(jsThread.getLooper(), this);
        // Setup is posted rather than run inline, so the constructor returns at once and every
        // executor call during setup happens on the JS thread.
        jsHandler.post(this::initEngine);
    }

    /**
     * The order matters: native functions and PLDEnvironment are in place before the runtime
     * script is evaluated, and the bridge map is injected last.
     */
    private void initEngine() {
        initJSExecutor();
        // Without an executor nothing else can be injected, so setup stops here.
        if (jsExecutor == null) {
            PaladinLog.errorWithTag("PLDJSEngine", "PLDJSEngine init stopped: no js executor.");
            return;
        }
        injectFunctions();
        injectGlobalValue();
        initPaladinRuntime();
        initModuleJs();
        initModuleMapping();
        TrackManager.INSTANCE.endReportEventName("paladin_preInitJSEngine_time");
        PaladinLog.debugWithTag("PLDJSEngine", "PLDJSEngine init finished.");
    }

    private void initJSExecutor() {
        // Catches Throwable, so Errors as well as Exceptions are only reported; jsExecutor then
        // keeps its null value.
        try {
            jsExecutor = new ThreadedJsExecutor(jsThread);
        } catch (Throwable e) {
            PaladinDevMonitor.INSTANCE.onException(new Exception("init js executor has error", e));
        }
    }


    /**
     * Builds a map of app and device facts, serializes it to JSON and injects it as the JS global
     * PLDEnvironment.
     */
    private void injectGlobalValue() {
        String appName = "";
        String appVersion = "";
        Context context = PaladinConfig.getContext();

        // Lookup failures are only reported, and the defaults above are sent instead. For example,
        // an app whose label is plain text has labelRes 0, so getString throws; appName then keeps
        // its default, while appVersion keeps the value already read.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            int id = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(id);
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }

        try {
            Map<String, Object> environment = new HashMap<>();
            environment.put("appId", PaladinConfig.getOptions().getAppId());
            environment.put("platform", "Android");
            environment.put("runtimePattern", "Native");
            environment.put("appName", appName);
            environment.put("appVersion", appVersion);
            environment.put("osVersion", Build.VERSION.RELEASE);
            environment.put("deviceModel", Build.MODEL);
            // Screen sizes are converted from pixels to dp before they are sent.
            environment.put("deviceWidth", PaladinUtils.px2dp(PaladinUtils.getScreenWidth()));
            environment.put("deviceHeight", PaladinUtils.px2dp(PaladinUtils.getScreenHeight()));
            environment.put("scale", PaladinUtils.getScreenScale());
            environment.put("isDebug", PaladinConfig.getOptions().isDebug());

            // Any failure here, including JSON serialization, is tracked as an environment-type JS
            // exception.
            jsExecutor.injectKVObject("PLDEnvironment", JSONUtils.toJsonStringThrowEx(environment));
        } catch (Exception e) {
            String message = ExceptionUtils.toMessage(e);
            String stackTrace = ExceptionUtils.toStackTrace(e);

            TrackManager.INSTANCE.executorReportWithJSExceptionType(PLDJSExceptionType.environment, message, stackTrace);
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }


    /**
     * Evaluates the core runtime script from assets. A failure is tracked as a matrix-type
     * exception, and setup continues with the remaining steps.
     */
    private void initPaladinRuntime() {
        try {
            String paladinScript = PaladinUtils.readAssetFile("paladin-matrix.js");
            jsExecutor.evaluateScript(paladinScript);
        } catch (Exception e) {
            String message = ExceptionUtils.toMessage(e);
            String stackTrace = ExceptionUtils.toStackTrace(e);
            TrackManager.INSTANCE.executorReportWithJSExceptionType(PLDJSExceptionType.matrix, message, stackTrace);
            PaladinLog.errorWithTag("PLDJSEngine", "init paladin-matrix runtime exception");
        }
    }

    private void initModuleJs() {
        try {
            String moduleScript = PaladinUtils.readAssetFile("paladin-ui.js");
            PLDJSModuleManager.getInstance().registerJSModuleWithName("@hll/paladin", moduleScript);
        } catch (Exception e) {
            PaladinLog.errorWithTag("PLDJSEngine", "init paladin-ui runtime exception");
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }

    /**
     * Each injected function receives the JS call's arguments as a JSArray and returns a
     * PLDNativeArray as the JS return value, or null for no value. A JSRuntimeException from any
     * injection skips all the injections after it and is reported.
     */
    private void injectFunctions() {
        try {
            jsExecutor.injectFunction("paladinLog", new JavaFunction() {
                @Override
                public PLDNativeArray exec(JSArray arguments) {
                    // Logging does anything only when the debug option is on; otherwise the call
                    // returns at once.
                    if (!PaladinConfig.getOptions().isDebug()) {
                        return null;
                    }
                    if (null == arguments) {
                        return null;
                    }

                    JSValue[] args = arguments.arrayValue();
                    if (args == null || args.length <= 0) {
                        return null;
                    }

                    String content = args[0].toString();

                    // The level defaults to 2 and is logged as info. A second argument is
                    // truncated to an int: 1 logs a warning, 0 logs an error, and anything else
                    // logs info. For example, 1.7 becomes 1 and logs a warning.
                    String logLevel = "2";
                    if (args.length > 1) {

                        logLevel = String.valueOf(args[1].asNumber().numberValue().intValue());

                        switch (logLevel) {
                            case "1":
                                PaladinLog.warnWithTag("PLDJSEngine", content);
                                break;
                            case "0":
                                PaladinLog.errorWithTag("PLDJSEngine", content);
                                break;
                            default:
                                PaladinLog.infoWithTag("PLDJSEngine", content);
                        }

                    } else {
                        PaladinLog.infoWithTag("PLDJSEngine", content);
                    }

                    // The message and its level string are also forwarded through the websocket
                    // manager.
                    WebSocketManager.INSTANCE.sendLogToServerWithType(new LogData(content, logLevel));
                    return null;
                }
            });
            jsExecutor.injectFunction("nativeSetTimeout", new JavaFunction() {
                @Override
                public PLDNativeArray exec(final JSArray arguments) {
                    // Arguments are the delay in milliseconds, then a timer id. Nothing is
                    // scheduled when no delay is passed.
                    if (arguments != null && arguments.arrayValue() != null && arguments.arrayValue().length > 0) {
                        PaladinLog.debugWithTag("PLDJSEngine", "js call nativeSetTimeout: " + arguments.arrayValue()[0]);
                        // The 1000 ms tick interval only drives debug logging; the JS callback
                        // fires once, at finish.
                        CountDownTimer countDownTimer = new CountDownTimer(arguments.arrayValue()[0].asNumber().numberValue().longValue(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                PaladinLog.debugWithTag("PLDJSEngine", "onTick");
                            }

                            @Override
                            public void onFinish() {
                                PaladinLog.debugWithTag("PLDJSEngine", "onFinish");
                                PLDNativeArray args = new PLDNativeArray(1);
                                // Hands the timer id, which is the second original argument, back
                                // to the JS function callTimerCallback.
                                args.putInt(arguments.arrayValue()[1].asNumber().numberValue().intValue());
                                try {
                                    jsExecutor.callFunction("callTimerCallback", args);
                                } catch (JSRuntimeException e) {
                                    PaladinDevMonitor.INSTANCE.onException(e);
                                }
                            }
                        };
                        countDownTimer.start();
                    }
                    return null;
                }
            });
            // Returns a one-element array that holds true when the module script was evaluated and
            // false otherwise; an empty argument list or a non-string first argument returns the
            // array with nothing put in it.
            jsExecutor.injectFunction("nativeRequire", new JavaFunction() {
                @Override
                public PLDNativeArray exec(JSArray arguments) {

                    String threadName = Thread.currentThread().getName();
                    PaladinLog.debugWithTag("PLDJSEngine", "current thread's name: " + threadName);
                    PLDNativeArray result = new PLDNativeArray(1);

                    if (arguments == null || arguments.arrayValue() == null) {
                        result.putBoolean(false);
                        return result;
                    }
                    JSValue[] args = arguments.arrayValue();
                    if (args == null || args.length <= 0) {
                        return result;
                    }

                    if (args[0].isString()) {
                        String moduleName = (String) args[0].value();
                        PaladinLog.debugWithTag("PLDJSEngine", "js call nativeRequire: " + moduleName);
                        if (TextUtils.isEmpty(moduleName)) {
                            result.putBoolean(false);
                            return result;
                        }

                        // A module that is not yet registered is looked up as an asset file name
                        // through the module manager; when a name comes back, that file is read
                        // and registered under the module name.
                        boolean hasBundle = PLDJSModuleManager.getInstance().hasBundle(moduleName);
                        if (!hasBundle) {
                            String jsBundle = PLDJSModuleManager.getInstance().obtainJSNameFromModuleName(moduleName);
                            if (jsBundle.length() > 0) {
                                String jsScript = PaladinUtils.readAssetFile(jsBundle);
                                PLDJSModuleManager.getInstance().registerJSModuleWithName(moduleName, jsScript);
                            }
                        }

                        String jsScript = wrapperScriptForModuleName(moduleName);

                        if (!TextUtils.isEmpty(jsScript)) {
                            PaladinLog.debugWithTag("PLDJSEngine", String.format("PLDJSEngine: require module-%s, length-%s", moduleName, jsScript.length()));
                            try {
                                // Evaluates through the engine held by JsEngineManager, not
                                // through this instance's own field.
                                JsEngineManager.getInstance().getEngine().jsExecutor.evaluateScript(jsScript);
                                result.putBoolean(true);
                            } catch (JSRuntimeException e) {
                                String message = ExceptionUtils.toMessage(e);
                                String stackTrace = ExceptionUtils.toStackTrace(e);

                                // Evaluation errors are tracked as ui-type exceptions and reported
                                // to JS as false instead of propagating.
                                TrackManager.INSTANCE.executorReportWithJSExceptionType(PLDJSExceptionType.ui, message, stackTrace);
                                result.putBoolean(false);
                            }
                        } else {
                            PaladinLog.errorWithTag("PLDJSEngine", "jsScript is empty!!");
                            result.putBoolean(false);
                        }
                    }
                    return result;
                }
            });
            // Positional arguments are hostId, module, method, an optional params object and an
            // optional callback id. They go to PLDModuleUtil.invokeMethodWithHostId, and nothing
            // is returned to JS synchronously.
            jsExecutor.injectFunction("nativeBridge", new JavaFunction() {
                @Override
                public PLDNativeArray exec(final JSArray arguments) {
                    if (arguments != null && arguments.arrayValue() != null) {
                        JSValue[] args = arguments.arrayValue();

                        String hostId = (String) args[0].value();
                        String module = (String) args[1].value();
                        String method = (String) args[2].value();
                        JSObject param = null;
                        String callbackID = "";

                        // Params and callback id are read only when that many arguments were
                        // passed; otherwise null and the default id set above are forwarded.
                        if (arguments.arrayValue().length > 3) {
                            param = (JSObject) args[3];
                        }
                        if (arguments.arrayValue().length > 4) {
                            callbackID = (String) args[4].value();
                        }
                        PaladinLog.debugWithTag("PLDJSEngine", "nativeBridge invoked, hostId: " + hostId
                                + ", moduleName: " + module + ", methodName: " + method + ", args:" + param + ", callbackId:" + callbackID);
                        PLDModuleUtil.invokeMethodWithHostId(hostId, module, method, param, callbackID);
                    }
                    return null;
                }
            });

            // Measures one text block: the first argument is converted to JSON, sized by
            // TextViewUtils.calculateSize and returned as a JS object. A JSON error returns null
            // to JS.
            jsExecutor.injectFunction("nativeSizeToFit", new JavaFunction() {
                @Override
                public PLDNativeArray exec(final JSArray arguments) {
                    if (arguments != null && arguments.arrayValue() != null && arguments.arrayValue().length > 0) {
                        JSObject jsObject = arguments.arrayValue()[0].asObject();
                        JSONObject sizeParam = null;
                        try {
                            sizeParam = new JSONObject(jsObject.jsonValue());
                            sizeParam = TextViewUtils.calculateSize(sizeParam);
                        } catch (JSONException e) {
                            PaladinDevMonitor.INSTANCE.onException(e);
                            sizeParam = null;
                        }

                        if (sizeParam != null) {
                            PLDNativeArray result = new PLDNativeArray(1);
                            JSObject resultObject = new JSObject(sizeParam.toString());
                            result.putJSObject(resultObject);
                            return result;
                        }
                    }
                    return null;
                }
            });

            // Batch form: the first argument is a JSON array of size requests, and each result is
            // stored under its request's sizeKey. For example,
            // [{sizeKey:'a',...},{sizeKey:'b',...}] gives {a:size,b:size}. Requests that share a
            // key keep only the last size.
            jsExecutor.injectFunction("nativeSizeToFitList", new JavaFunction() {
                @Override
                public PLDNativeArray exec(final JSArray arguments) {

                    if (arguments != null && arguments.arrayValue() != null && arguments.arrayValue().length > 0) {
                        JSONObject result = new JSONObject();
                        JSValue sizeParams = arguments.arrayValue()[0];
                        if (sizeParams.isObject()) {
                            try {

                                JSObject jsObject = (JSObject) sizeParams;
                                JSONArray jsonArray = new JSONArray(jsObject.jsonValue());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject sizeParam = jsonArray.getJSONObject(i);
                                    JSONObject size = TextViewUtils.calculateSize(sizeParam);
                                    result.put(sizeParam.optString("sizeKey"), size);
                                }
                            } catch (JSONException e) {
                                PaladinDevMonitor.INSTANCE.onException(e);
                            }
                        }

                        PLDNativeArray nativeArray = new PLDNativeArray(1);
                        JSObject jsObject = new JSObject(result.toString());
                        nativeArray.putJSObject(jsObject);
                        return nativeArray;
                    }

                    return null;
                }
            });
        } catch (JSRuntimeException e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }

    /**
     * 将js脚本包装成module代码
     */
    private static String wrapperScriptForModuleName(String moduleName) {
        // An empty name or a missing script both yield an empty string, which nativeRequire
        // reports to JS as false.
        if (moduleName.length() == 0) {
            return "";
        }
        String moduleJsScript = PLDJSModuleManager.getInstance().jsScriptForModuleName(moduleName);
        if (TextUtils.isEmpty(moduleJsScript)) {
            return "";
        }
        String wrapperStart = String.format("Paladin.registerModule('%s',", moduleName);

        String jsScript = wrapperStart;
        // The body is wrapped in newlines and followed by a semicolon, so a trailing line comment
        // or a missing semicolon in it cannot swallow the wrapper's own return statement.
        jsScript += "(function(__module){" +
                "return (function(module,exports,require){" +
                String.format("\n%s;\n", moduleJsScript) +
                "return module.exports;" +
                "})(__module,__module.exports,Paladin.require)})({exports:{}}))";
        return jsScript;
    }

    /**
     * Only registry entries present when initModuleMapping runs on the JS thread are published to
     * JS.
     */
    public PaladinRegistry getBridgeRegistry() {
        return bridgeRegistry;
    }

    /**
     * Serializes the registry's module-to-methods map into the JS global __pld_bridges; when the
     * map is null or empty, nothing is injected.
     */
    private void initModuleMapping() {
        Map moduleMapping = bridgeRegistry.getMethodsByModule();
        if (moduleMapping == null || moduleMapping.isEmpty()) {
            return;
        }
        try {
            JSONObject moduleMap = new JSONObject(moduleMapping);
            jsExecutor.injectKVObject("__pld_bridges", moduleMap.toString());
        } catch (JSRuntimeException e) {
            PaladinDevMonitor.INSTANCE.onException(e);
        }
    }

    /**
     * Handler bound to the JS thread; Runnables given to post run there in queue order, after the
     * setup task posted by the constructor.
     */
    public Handler getJsHandler() {
        return jsHandler;
    }

    /**
     * Returning false handles no messages here and leaves them to the Handler's own handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
