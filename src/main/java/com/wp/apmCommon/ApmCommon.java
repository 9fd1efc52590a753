package com.wp.apmCommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.wp.apmCommon.executor.ApmExecutor;
import com.wp.apmCommon.upload.ApmUploadManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What the APM modules share: the application context, the debug flag, the app id, the upload
 * switch, the worker threads, the upload manager, and the page (activity) on screen, which it
 * follows from the activity callbacks. HadesApm.init sets it up.
 */
public class ApmCommon {
    private static final ApmCommon INSTANCE = new ApmCommon();

    private volatile Context context;
    private volatile boolean debug;
    private volatile String appId = "";
    private volatile boolean uploadSwitch = true;
    private volatile String currentPageName = "";
    private volatile int startedActivities;
    private final ApmExecutor executor = new ApmExecutor();
    private final ApmUploadManager uploadManager = new ApmUploadManager();
    private final Application.ActivityLifecycleCallbacks pageTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentPageName = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static ApmCommon getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean debug, String appId, boolean uploadSwitch) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context == null && app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(pageTracker);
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

    public String getCurrentPageName() {
        return currentPageName;
    }

    /** True while an activity of the app is started. */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    /** The app and device a record comes from, as JSON. */
    public String getCommonInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("appId", appId);
        info.addProperty("packageName", context == null ? "" : context.getPackageName());
        info.addProperty("model", Build.MODEL);
        info.addProperty("osVersion", Build.VERSION.RELEASE);
        info.addProperty("page", currentPageName);
        return info.toString();
    }
}
