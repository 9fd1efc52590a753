/*
 * Bundles the inputs for showing one Paladin page and creates its PLDHost right away in the
 * constructor. The host receives a layout options map built from width and height plus any extra
 * options, along with the intent text parsed as JSON. compute later asks the host's JS side to run
 * dispatchLayoutByNative. It then stores the returned model on the host and notifies a
 * RefreshCallback on the UI thread, or passes on the error message if the call fails.
 */
package com.wellaria.paladin.sdk.core.context;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.wellaria.paladin.sdk.adapter.track.TrackManager;
import com.wellaria.paladin.sdk.core.callback.AsyncResult;
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.utils.StringUtils2;
import com.wellaria.paladin.sdk.utils.ThreadMode;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.Map;

import org.json.JSONObject;

public class ViewInput {
    public Context context;

    public String vcName;

    public String pageName;

    /**
     * Raw JSON text, parsed once when the host is created. Empty or malformed text gives the host
     * null intent data.
     */
    public String intentData;

    /**
     * Boxed from the float constructor argument and placed in the options map under the key width;
     * height below is handled the same way.
     */
    public Float width;

    public Float height;

    /**
     * Passed to the host as its isPushPop flag.
     */
    public boolean reuseHost;

    /**
     * Read only by getOptions, which runs from the constructor, so values assigned after
     * construction do not reach the host's options.
     */
    public ArrayMap<String, Object> extraOptions;//额外的参数

    public PLDHost host;

    /**
     * Rebuilt on every getOptions call; holds the map most recently handed to the host.
     */
    private ArrayMap<String, Object> options;

    public ViewInput(Context context, String vcName, String pageName, String intentData, float width, float height, boolean isPushPop) {
        MethodTracer.visit(4450200, "com.wellaria.paladin.sdk.core.context.PLDViewInput.<init>");
        this.context = context;
        this.vcName = vcName;
        this.pageName = pageName;
        this.intentData = intentData;
        this.width = width;
        this.height = height;
        this.reuseHost = isPushPop;
        // Must run last, after every field it reads has been assigned; calling it earlier would
        // give the host null names, sizes and intent data.
        createAndConfigHost(context);
        MethodTracer.leave(4450200, "com.wellaria.paladin.sdk.core.context.PLDViewInput.<init> (Landroid.content.Context;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;FFZ)V");
    }

    /**
     * 整体页面的刷新
     */
    public void compute(RefreshCallback refreshCallback) {
        MethodTracer.visit(109535395, "com.wellaria.paladin.sdk.core.context.PLDViewInput.compute");
        // The layout result arrives through the AsyncResult callback, so compute returns before
        // any refresh happens.
        host.invokeJsMethod("dispatchLayoutByNative", null).setCallback(new AsyncResult.Callback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onResult(Object o) {
                MethodTracer.visit(456081978, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.onResult");
                // The result must be a BaseModel2; any other type fails here with
                // ClassCastException.
                onResult((BaseModel2) o);
                MethodTracer.leave(456081978, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.onResult (Ljava.lang.Object;)V");
            }

            // The model is stored on the host before the UI refresh is scheduled, so onRefresh
            // already sees the new model.
            public void onResult(BaseModel2 pldModel) {
                MethodTracer.visit(4788679, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.onResult");
                // A null result passes the cast but throws NullPointerException here, before
                // anything is stored on the host.
                PaladinLog.debugWithTag("PLDActivityViewInput", "pldModel: " + pldModel.toString());
                host.setModel(pldModel);
                // The host runs the refresh on the UI thread so that view updates inside onRefresh
                // happen where Android allows them; the lambda returns null only to fit the
                // callable-style signature.
                host.runOnThread(() -> {
                    MethodTracer.visit(4814669, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.lambda$onResult$0");
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    }
                    MethodTracer.leave(4814669, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.lambda$onResult$0 (Lcom.wellaria.paladin.sdk.core.context.PLDViewInput$RefreshCallBack;)Ljava.lang.Object;");
                    return null;
                }, ThreadMode.UI);
                MethodTracer.leave(4788679, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.onResult (Lcom.wellaria.paladin.sdk.ui.model.BaseModel;)V");
            }

            @Override
            public void onError(Throwable e) {
                MethodTracer.visit(4512100, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.onError");
                // Only the message is forwarded, and it can be null for exceptions that have none;
                // the model already on the host is left unchanged.
                if (refreshCallback != null) {
                    refreshCallback.onRefreshError(e.getMessage());
                }
                MethodTracer.leave(4512100, "com.wellaria.paladin.sdk.core.context.PLDViewInput$1.onError (Ljava.lang.Throwable;)V");
            }
        });
        MethodTracer.leave(109535395, "com.wellaria.paladin.sdk.core.context.PLDViewInput.compute (Lcom.wellaria.paladin.sdk.core.context.PLDViewInput$RefreshCallBack;)V");
    }

    public PLDHost getHost() {
        return host;
    }

    /**
     * 创建并且配置Host对象
     */
    private void createAndConfigHost(Context context) {
        MethodTracer.visit(4598179, "com.wellaria.paladin.sdk.core.context.PLDViewInput.createAndConfigHost");
        PaladinLog.infoWithTag("PLDActivityViewInput", "createAndConfigHost");
        // Starts the paladin_hostcreate_time timing event just before the host is built.
        TrackManager.INSTANCE.startReportEventName("paladin_hostcreate_time");
        // The arguments follow createHost's declared order: this vcName fills its pageName
        // parameter, and this pageName fills its vcName parameter, which is the name handed to the
        // JS view controller.
        host = PLDHostManager.getInstance().createHost(context, vcName, pageName, getOptions(), getIntentDataForString(), reuseHost);
        MethodTracer.leave(4598179, "com.wellaria.paladin.sdk.core.context.PLDViewInput.createAndConfigHost (Landroid.content.Context;)V");
    }

    private JSONObject getIntentDataForString() {
        MethodTracer.visit(4778922, "com.wellaria.paladin.sdk.core.context.PLDViewInput.getIntentDataForString");
        // Null or empty text yields null without attempting a parse.
        if (StringUtils2.isEmpty(intentData)) {
            MethodTracer.leave(4778922, "com.wellaria.paladin.sdk.core.context.PLDViewInput.getIntentDataForString ()Lorg.json.JSONObject;");
            return null;
        }
        try {
            JSONObject data = new JSONObject(intentData);
            MethodTracer.leave(4778922, "com.wellaria.paladin.sdk.core.context.PLDViewInput.getIntentDataForString ()Lorg.json.JSONObject;");
            return data;
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
            MethodTracer.leave(4778922, "com.wellaria.paladin.sdk.core.context.PLDViewInput.getIntentDataForString ()Lorg.json.JSONObject;");
            return null;
        }
    }

    private ArrayMap<String, Object> getOptions() {
        MethodTracer.visit(4625414, "com.wellaria.paladin.sdk.core.context.PLDViewInput.getOptions");
        // Each call builds a fresh map with width and height first, then copies the extra options
        // over them, so an extra key named width or height overrides the size. Example: width 100
        // with extraOptions {width: 50} gives width 50.
        options = new ArrayMap<>();
        options.put("width", width);
        options.put("height", height);
        if (extraOptions != null && !extraOptions.isEmpty()) {
            options.putAll((Map<String, Object>) extraOptions);
        }
        ArrayMap<String, Object> result = options;
        MethodTracer.leave(4625414, "com.wellaria.paladin.sdk.core.context.PLDViewInput.getOptions ()Landroidx.collection.ArrayMap;");
        return result;
    }

    /**
     * onRefresh runs on the UI thread after a successful layout; onRefreshError receives the
     * failure message instead.
     */
    public interface RefreshCallback {
        void onRefresh();

        void onRefreshError(String msg);
    }
}
