/*
 * Each host ties one page's Android context to its JavaScript controller through hostId, the first
 * argument of every call it makes into JavaScript. Calls go out through invokeJsMethod on the JS
 * thread and return an AsyncResult; needLayout chains one such call with a main-thread paint
 * through the renderer. Bridge modules are created on first request and cached per class name with
 * this host set on them. Lifecycle reaches JavaScript through setVCState, and release queues
 * destroyVC and removes the host from PLDHostManager.
 */
package com.wellaria.paladin.sdk.core.context;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.os.Handler;
import android.os.Looper;

import com.wellaria.paladin.jsruntime.common.PLDNativeArray;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSObject;
import com.wellaria.paladin.jsruntime.common.jsvalue.JSValue;
import com.wellaria.paladin.sdk.adapter.track.PLDJSExceptionType;
import com.wellaria.paladin.sdk.adapter.track.TrackManager;
import com.wellaria.paladin.sdk.core.JsEngineManager;
import com.wellaria.paladin.sdk.core.callback.AsyncCall;
import com.wellaria.paladin.sdk.core.callback.AsyncResult;
import com.wellaria.paladin.sdk.module.PLDBridgeModule;
import com.wellaria.paladin.sdk.module.PLDModuleInfo;
import com.wellaria.paladin.sdk.module.navigator.BoolCallback;
import com.wellaria.paladin.sdk.ui.PLDRenderer;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.PLDModelFactory;
import com.wellaria.paladin.sdk.utils.ExceptionUtils;
import com.wellaria.paladin.sdk.utils.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * One open page: its context, its view controller in JavaScript (reached by hostId), the model
 * tree of its last layout, its bridge modules and its renderer.
 */
public class PLDHost {
    /** The page's lifecycle as the view controller in JavaScript is told it. */
    public enum PaladinVCState {
        /**
         * setVCState sends the ordinal, so this order is what JavaScript reads: Load 0, Appear 1,
         * Reopen 2, Disappear 3, Destroy 4; reordering changes the numbers sent.
         */
        PaladinVCStateLoad, PaladinVCStateAppear, PaladinVCStateReopen, PaladinVCStateDisappear, PaladinVCStateDestroy
    }

    public final String jsName;
    private final Context context;
    private final String hostId;
    private final boolean isPushPop;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Models looked up by string key through getModel(key) and putModel, separate from the last
     * layout's root held in model.
     */
    private final Map<String, BaseModel2> models = new HashMap<>();
    /**
     * One module instance per class name for this host, filled lazily by getBridgeModule.
     */
    private final Map<String, PLDBridgeModule> bridgeModules = new HashMap<>();
    private final PLDRenderer renderer = new PLDRenderer(this);
    private BaseModel2 model;
    private HostVcName hostVcName;
    private JSONObject intentData;
    private BoolCallback barHiddenCallback;

    public PLDHost(Context context, String jsName, String hostId, boolean isPushPop) {
        this.context = context;
        this.jsName = jsName;
        this.hostId = hostId;
        this.isPushPop = isPushPop;
    }

    public Context getContext() {
        return context;
    }

    /** Starts intent from the host's activity; the callback gets its result once. */
    @SuppressWarnings("unchecked")
    public void startActivityForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        // A one-slot array lets the result callback reach the launcher that register is still
        // returning.
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // The context must be a ComponentActivity or this cast throws ClassCastException. The key
        // adds nanoTime, so two calls on one host register under different keys and do not share a
        // launcher.
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                "pld_result_" + hostId + "_" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Unregistered on the first result, so each launcher serves one launch.
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(intent);
    }

    public String getJsName() {
        return jsName;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostVcName(HostVcName hostVcName) {
        this.hostVcName = hostVcName;
    }

    public void setIntentData(JSONObject intentData) {
        this.intentData = intentData;
    }

    public BaseModel2 getModel() {
        return model;
    }

    public void setModel(BaseModel2 model) {
        this.model = model;
    }

    public BaseModel2 getModel(String key) {
        return models.get(key);
    }

    public void putModel(String key, BaseModel2 model) {
        models.put(key, model);
    }

    public PLDRenderer getRenderer() {
        return renderer;
    }

    public BoolCallback getBarHiddenCallback() {
        return barHiddenCallback;
    }

    public void setBarHiddenCallback(BoolCallback barHiddenCallback) {
        this.barHiddenCallback = barHiddenCallback;
    }

    public synchronized PLDBridgeModule getBridgeModule(PLDModuleInfo info) {
        PLDBridgeModule module = bridgeModules.get(info.getClassName());
        // A null module from info is not cached, so a later call tries again.
        if (module == null) {
            module = info.getModuleBridge();
            if (module != null) {
                // The host is set before the module is cached and returned.
                module.host = this;
                bridgeModules.put(info.getClassName(), module);
            }
        }
        return module;
    }

    public <T> AsyncResult<T> runOnThread(Callable<T> callable, ThreadMode mode) {
        // Every mode other than UI runs on the engine's JS thread.
        Handler handler = mode == ThreadMode.UI ? mainHandler : JsEngineManager.getInstance().getEngine().getJsHandler();
        return AsyncCall.runInHandler(handler, callable);
    }

    public <T> AsyncResult<T> execute(Callable<T> callable, ThreadMode mode) {
        return runOnThread(callable, mode);
    }

    /**
     * Calls Paladin.method(hostId, args) in JavaScript on the JS thread. An answer that describes a
     * node (it has a type) comes back as the model tree of that node, any other as its JSON.
     */
    public AsyncResult<Object> invokeJsMethod(String method, JSONObject args) {
        return runOnThread(() -> {
            PLDNativeArray params = new PLDNativeArray(2);
            params.put(hostId);
            params.putJSObject(new JSObject(args == null ? "{}" : args.toString()));
            try {
                JSValue value = JsEngineManager.getInstance().getEngine().jsExecutor.callFunction(method, params);
                // Non-object answers, such as a number or string, come back as their plain value.
                if (!value.isObject()) {
                    return value.value();
                }
                JSONObject json = new JSONObject(value.jsonValue());
                // E.g. an answer with a type key becomes a model via PLDModelFactory, while
                // {"count":2} stays a JSONObject.
                return json.has("type") ? PLDModelFactory.createModel(json) : json;
            } catch (Exception e) {
                // Reported with the args text, then rethrown rather than swallowed.
                TrackManager.INSTANCE.executorReportWithJSExceptionType(PLDJSExceptionType.callJSMethod,
                        ExceptionUtils.toMessage(e), ExceptionUtils.toStackTrace(e), this, String.valueOf(args));
                throw e;
            }
        }, ThreadMode.JS);
    }

    public void setVCState(PaladinVCState state) {
        try {
            // The call is only queued here; the catch covers the JSONException that put declares,
            // not failures on the JS thread.
            invokeJsMethod("setVCState", new JSONObject().put("state", state.ordinal()));
        } catch (Exception ignored) {
        }
    }

    /** Lays the page out again and paints the new model tree. */
    public void needLayout() {
        invokeJsMethod("dispatchLayoutByNative", null).addCallback(new AsyncResult.Callback<Object>() {
            @Override
            public void onResult(Object result) {
                // Runs on the thread that sets the result; answers that are not a model tree are
                // dropped without painting.
                if (result instanceof BaseModel2) {
                    setModel((BaseModel2) result);
                    // Painting touches views, so it is posted to the main thread; it paints
                    // whatever the model field holds when it runs.
                    runOnThread(() -> {
                        renderer.render(model);
                        return null;
                    }, ThreadMode.UI);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public void release() {
        // destroyVC is queued on the JS thread and not awaited before the host is removed.
        invokeJsMethod("destroyVC", null);
        PLDHostManager.getInstance().removeHost(hostId);
    }
}
