package com.wp.apmCommon;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback;
import com.google.gson.JsonObject;
import com.wp.apmCommon.executor.ApmExecutor;
import com.wp.apmCommon.upload.ApmUploadManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What the APM modules share: the application context, the debug flag, the app id, the upload
 * switch, the worker threads, the upload manager, and the activity callbacks that tell the page
 * on screen and whether the app is in the foreground. HadesApm.init sets it up.
 */
public class ApmCommon {
    private static final ApmCommon INSTANCE = new ApmCommon();

    private volatile Context context;
    private volatile boolean debug;
    private volatile String appId = "";
    private volatile boolean uploadSwitch = true;
    private final ApmExecutor executor = new ApmExecutor();
    private final ApmUploadManager uploadManager = new ApmUploadManager();
    private WPFActivityLifecycleCallback lifecycleCallback;

    public static ApmCommon getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean debug, String appId, boolean uploadSwitch) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (lifecycleCallback == null && app instanceof Application) {
            lifecycleCallback = new WPFActivityLifecycleCallback();
            ((Application) app).registerActivityLifecycleCallbacks(lifecycleCallback);
        }
        this.context = app;
        this.debug = debug;
        this.appId = appId == null ? "" : appId;
        this.uploadSwitch = uploadSwitch;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppId() {
        return appId;
    }

    public boolean getUploadSwitch() {
        return uploadSwitch;
    }

    public ApmExecutor getExecutor() {
        return executor;
    }

    public ApmUploadManager getUploadManager() {
        return uploadManager;
    }

    public SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /** Follows the activities once init has run; null before. */
    public WPFActivityLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public String getCurrentPageName() {
        return lifecycleCallback == null ? "" : lifecycleCallback.getActivityName();
    }

    public boolean isForeground() {
        return lifecycleCallback != null && lifecycleCallback.isForeground();
    }

    /** The app and device a record comes from, as JSON. */
    public String getCommonInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("appId", appId);
        info.addProperty("packageName", context == null ? "" : context.getPackageName());
        info.addProperty("model", Build.MODEL);
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("page", getCurrentPageName());
        return info.toString();
    }
}
