/*
 * Keeps one process-wide instance that finds the application Context, caches it, and answers
 * app-level questions from it: package name, version name and code, process name, label and
 * main-process status. getContext is the root of every lookup. It fills cachedAppContext from
 * baseContext or, failing that, from ActivityThread.currentApplication through reflection. The
 * other getters return a fallback ("", "0.0.0", -1 or true) when it yields null. Package name,
 * version name and version code are read from PackageManager once and then served from fields.
 * setBaseContext and setCallbackRegistry must run before the getters and
 * registerLifecycleCallback, or those fall back or do nothing.
 */
package com.ellenia.wp.foundation.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ellenia.wp.foundation.application.callback.AppStateCallback;
import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * description: App运行环境类
 */
@SuppressWarnings("unused")
public class AppEnvironment {

    /**
     * Source for getContext; a null value leaves only the ActivityThread lookup.
     */
    private Context baseContext;

    /**
     * Starts at Integer.MIN_VALUE, which getVersionCode treats as "not read yet". It is set only
     * after a lookup returns a PackageInfo, so failed lookups are retried on the next call.
     */
    private int cachedVersionCode;
    /**
     * Stays null until a lookup yields a non-null versionName. Once set it is never cleared, so
     * later calls skip PackageManager.
     */
    private String cachedVersionName;
    /**
     * Same rule as cachedVersionName: null means the next getPackageName call queries
     * PackageManager again.
     */
    private String cachedPackageName;
    /**
     * Target of registerLifecycleCallback. While it is null, registrations are dropped rather than
     * queued.
     */
    private WPFActivityLifecycleCallback lifecycleCallbackRegistry;
    /**
     * Once non-null it is returned by every getContext call, so a later setBaseContext no longer
     * changes the result.
     */
    private Context cachedAppContext;

    /**
     * 单例实现，等同于枚举
     */
    private static final class WPFApplicationHolder {
        static final AppEnvironment INSTANCE;

        static {
            // The JVM runs this initialiser once, on the first getInstance call. Every
            // MethodTracer.enter in this class is paired with an exit carrying the same id on each
            // return path, so a new early return needs its own exit call.
            MethodTracer.enter(4590102, "com.ellenia.wp.foundation.application.WPFApplication$WPFApplicationHolder.<clinit>");
            INSTANCE = new AppEnvironment();
            MethodTracer.exit(4590102, "com.ellenia.wp.foundation.application.WPFApplication$WPFApplicationHolder.<clinit> ()V");
        }
    }

    public static AppEnvironment getInstance() {
        return WPFApplicationHolder.INSTANCE;
    }

    /**
     * The sentinel must be in place before the first getVersionCode call, or a default 0 would be
     * returned as if cached.
     */
    private AppEnvironment() {
        cachedVersionCode = Integer.MIN_VALUE;
    }

    /**
     * Read only while cachedAppContext is null, so it has to be set before the first getContext
     * call to take effect.
     */
    public void setBaseContext(Context context) {
        this.baseContext = context;
    }

    /**
     * 获取宿主Application中的Context
     *
     * @return app context
     */
    public Context getContext() {
        MethodTracer.enter(1460982948, "com.ellenia.wp.foundation.application.WPFApplication.getApplicationContext");
        // 优先返回缓存的cachedAppContext；否则依次尝试baseContext.getApplicationContext()、
        // baseContext本身(若为Application)，最后通过反射ActivityThread.currentApplication()获取
        try {
            if (cachedAppContext != null) {
                MethodTracer.exit(1460982948, "com.ellenia.wp.foundation.application.WPFApplication.getApplicationContext ()Landroid.content.Context;");
                return cachedAppContext;
            }
            if (baseContext != null) {
                // A null result falls through to the next checks and leaves nothing cached for
                // this step.
                cachedAppContext = baseContext.getApplicationContext();
                if (cachedAppContext != null) {
                    MethodTracer.exit(1460982948, "com.ellenia.wp.foundation.application.WPFApplication.getApplicationContext ()Landroid.content.Context;");
                    return cachedAppContext;
                }
            }
            if (baseContext != null && (baseContext instanceof Application)) {
                cachedAppContext = baseContext;
                MethodTracer.exit(1460982948, "com.ellenia.wp.foundation.application.WPFApplication.getApplicationContext ()Landroid.content.Context;");
                return cachedAppContext;
            } else {
                // currentApplication is static, so the receiver is null and no arguments are
                // passed. If it returns null, cachedAppContext stays null and the whole chain is
                // retried on the next call.
                cachedAppContext = (Context) HllPrivacyManager.invoke(Class.forName("android.app.ActivityThread").getMethod("currentApplication"), null, (Object[]) null);
                MethodTracer.exit(1460982948, "com.ellenia.wp.foundation.application.WPFApplication.getApplicationContext ()Landroid.content.Context;");
                return cachedAppContext;
            }
        } catch (Exception e) {
            // Reached when the reflective lookup throws, for example when the class or method is
            // not found. The exception message replaces the default text when present, and the
            // method then returns null.
            String errMsg = "invoke getApplicationContext method has exception";
            if (e != null && e.getMessage() != null) {
                errMsg = e.getMessage();
            }
            InnerLogger.error(errMsg);
        }
        MethodTracer.exit(1460982948, "com.ellenia.wp.foundation.application.WPFApplication.getApplicationContext ()Landroid.content.Context;");
        return null;
    }

    public void setCallbackRegistry(WPFActivityLifecycleCallback lifecycleCallbackRegistry) {
        this.lifecycleCallbackRegistry = lifecycleCallbackRegistry;
    }

    public WPFActivityLifecycleCallback getCallbackRegistry() {
        return lifecycleCallbackRegistry;
    }


    /**
     * Looks up PackageInfo for context.getPackageName() and caches its packageName. Without a
     * context, or after NameNotFoundException, it returns "" without caching, so the next call
     * tries again.
     */
    public String getPackageName() {
        MethodTracer.enter(4781880, "com.ellenia.wp.foundation.application.WPFApplication.getPackageName");
        if (cachedPackageName != null) {
            MethodTracer.exit(4781880, "com.ellenia.wp.foundation.application.WPFApplication.getPackageName ()Ljava.lang.String;");
            return cachedPackageName;
        }
        Context context = getContext();
        if (context == null) {
            MethodTracer.exit(4781880, "com.ellenia.wp.foundation.application.WPFApplication.getPackageName ()Ljava.lang.String;");
            return "";
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null && packageInfo.packageName != null) {
                cachedPackageName = packageInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            String errMsg = "invoke getPackageName method has exception";
            if (e != null && e.getMessage() != null) {
                errMsg = e.getMessage();
            }
            InnerLogger.error(errMsg);
        }
        String packageName = cachedPackageName;
        if (packageName == null) {
            packageName = "";
        }
        MethodTracer.exit(4781880, "com.ellenia.wp.foundation.application.WPFApplication.getPackageName ()Ljava.lang.String;");
        return packageName;
    }

    /**
     * 获取App版本名
     *
     * @return app version name
     */
    public String getVersionName() {
        // Same flow as getPackageName, but "0.0.0" is the fallback for a missing context, a failed
        // lookup or a null versionName.
        MethodTracer.enter(4780491, "com.ellenia.wp.foundation.application.WPFApplication.getVersionName");
        if (cachedVersionName != null) {
            MethodTracer.exit(4780491, "com.ellenia.wp.foundation.application.WPFApplication.getVersionName ()Ljava.lang.String;");
            return cachedVersionName;
        }
        Context context = getContext();
        if (context == null) {
            MethodTracer.exit(4780491, "com.ellenia.wp.foundation.application.WPFApplication.getVersionName ()Ljava.lang.String;");
            return "0.0.0";
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null && packageInfo.versionName != null) {
                cachedVersionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            String errMsg = "invoke getVersionName method has exception";
            if (e != null && e.getMessage() != null) {
                errMsg = e.getMessage();
            }
            InnerLogger.error(errMsg);
        }
        String versionName = cachedVersionName;
        if (versionName == null) {
            versionName = "0.0.0";
        }
        MethodTracer.exit(4780491, "com.ellenia.wp.foundation.application.WPFApplication.getVersionName ()Ljava.lang.String;");
        return versionName;
    }

    /**
     * 获取App版本号
     *
     * @return app version code
     */
    public int getVersionCode() {
        // Unlike the two string getters, this catches any Exception and returns the local value
        // rather than the field. That local starts at -1, so a failure yields -1 and caches
        // nothing.
        MethodTracer.enter(4800423, "com.ellenia.wp.foundation.application.WPFApplication.getVersionCode");
        if (cachedVersionCode != Integer.MIN_VALUE) {
            MethodTracer.exit(4800423, "com.ellenia.wp.foundation.application.WPFApplication.getVersionCode ()I");
            return cachedVersionCode;
        }
        Context context = getContext();
        if (context == null) {
            MethodTracer.exit(4800423, "com.ellenia.wp.foundation.application.WPFApplication.getVersionCode ()I");
            return -1;
        }
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                cachedVersionCode = versionCode;
            }
        } catch (Exception e) {
            String errMsg = "invoke getVersionCode method has exception";
            if (e != null && e.getMessage() != null) {
                errMsg = e.getMessage();
            }
            InnerLogger.error(errMsg);
        }
        MethodTracer.exit(4800423, "com.ellenia.wp.foundation.application.WPFApplication.getVersionCode ()I");
        return versionCode;
    }

    /**
     * Not cached: each call asks ProcessUtil again, and any exception it throws is logged and
     * turned into "".
     */
    public String getCurrentProcessName() {
        MethodTracer.enter(4853475, "com.ellenia.wp.foundation.application.WPFApplication.getCurrentProcessName");
        String processName;
        Context context = getContext();
        if (context == null) {
            MethodTracer.exit(4853475, "com.ellenia.wp.foundation.application.WPFApplication.getCurrentProcessName ()Ljava.lang.String;");
            return "";
        }
        try {
            processName = ProcessUtil.getCurrentProcessName(getContext());
        } catch (Exception e) {
            String errMsg = "invoke getCurrentProcessName method has exception";
            if (e != null && e.getMessage() != null) {
                errMsg = e.getMessage();
            }
            InnerLogger.error(errMsg);
            MethodTracer.exit(4853475, "com.ellenia.wp.foundation.application.WPFApplication.getCurrentProcessName ()Ljava.lang.String;");
            return "";
        }
        MethodTracer.exit(4853475, "com.ellenia.wp.foundation.application.WPFApplication.getCurrentProcessName ()Ljava.lang.String;");
        return processName;
    }

    /**
     * Leans towards true. Both a missing context and an exception from ProcessUtil report the main
     * process.
     */
    public boolean isMainProcess() {
        MethodTracer.enter(1131549554, "com.ellenia.wp.foundation.application.WPFApplication.isMainProcess");
        if (getContext() == null) {
            MethodTracer.exit(1131549554, "com.ellenia.wp.foundation.application.WPFApplication.isMainProcess ()Z");
            return true;
        }

        boolean isMainProcess;
        try {
            isMainProcess = ProcessUtil.isMainProcess(getContext());
        } catch (Exception e) {
            String errMsg = "invoke isMainProcess method has exception";
            if (e != null && e.getMessage() != null) {
                errMsg = e.getMessage();
            }
            InnerLogger.error(errMsg);
            MethodTracer.exit(1131549554, "com.ellenia.wp.foundation.application.WPFApplication.isMainProcess ()Z");
            return true;
        }
        MethodTracer.exit(1131549554, "com.ellenia.wp.foundation.application.WPFApplication.isMainProcess ()Z");
        return isMainProcess;
    }

    /**
     * 注册生命周期回调
     *
     * @param appStateCallback 对应生命周期回调
     */
    public void registerLifecycleCallback(AppStateCallback appStateCallback) {
        MethodTracer.enter(132127022, "com.ellenia.wp.foundation.application.WPFApplication.registerLifecycleCallback");
        // Without a registry from setCallbackRegistry, the callback is ignored and is not kept for
        // later.
        if (lifecycleCallbackRegistry == null) {
            MethodTracer.exit(132127022, "com.ellenia.wp.foundation.application.WPFApplication.registerLifecycleCallback (Lcom.ellenia.wp.foundation.application.callback.WPFLifecycleCallback;)V");
            return;
        }
        lifecycleCallbackRegistry.registerLifecycleCallback(appStateCallback);
        MethodTracer.exit(132127022, "com.ellenia.wp.foundation.application.WPFApplication.registerLifecycleCallback (Lcom.ellenia.wp.foundation.application.callback.WPFLifecycleCallback;)V");
    }

    /** The app's id: its package name. */
    public String getAppId() {
        return getPackageName();
    }

    /** The app's label, or "" without a context. */
    public String getAppName() {
        Context context = getContext();
        // loadLabel returns a CharSequence, which String.valueOf turns into a String.
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Told whether the device clock can be trusted each time the clock is set: trusted while the
     * clock follows network time (Settings.Global.AUTO_TIME).
     */
    public interface TimeTrustListener {
        void onTimeTrustChanged(boolean isTrust);
    }

    /**
     * Listens for the clock being set (ACTION_TIME_CHANGED) for the life of the process. Does
     * nothing without a context.
     */
    public void addTimeTrustListener(final TimeTrustListener listener) {
        Context context = getContext();
        // A null listener is ignored just like a missing context, so nothing gets registered.
        if (context == null || listener == null) {
            return;
        }
        // Each call registers its own receiver. Adding the same listener twice makes it fire twice
        // for every clock change.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // AUTO_TIME is read again at each broadcast and defaults to 0, meaning untrusted,
                // when the setting is absent. Only the value 1 counts as trusted.
                listener.onTimeTrustChanged(Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AUTO_TIME, 0) == 1);
            }
        }, new IntentFilter(Intent.ACTION_TIME_CHANGED));
    }
}
