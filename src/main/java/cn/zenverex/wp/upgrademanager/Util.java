/*
 * Helpers for the upgrade flow: one wraps an interface implementation in a dynamic proxy so that
 * its calls run on the main thread, and the others start the system package installer for a
 * downloaded APK. install first resolves an application context through findAppContext. It then
 * tries install19 and, if that throws, picks a second route based on the platform version.
 * install19 reports an INSTALL status before it fires the VIEW intent. Each method pairs
 * MethodTracer enter and exit calls around its body, with an exit placed before each explicit
 * return or throw.
 */
package cn.zenverex.wp.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.zenverex.wp.upgrademanager.report.Reporter;
import cn.zenverex.wp.upgrademanager.report.Status;

import com.ellenia.wp.foundation.FoundationSdk;
import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class Util {
    /**
     * Returns a proxy that implements type. On the main thread each call runs on t at once and
     * returns t's result. From any other thread the call is queued to the main looper and the
     * proxy returns null right away, so off the main thread only void methods give meaningful
     * results. Calls posted from one thread run in the order they were posted.
     */
    public static <T> T wrapToMain(Class<T> type, final T t) {
        MethodTracer.enter(4799904, "cn.zenverex.wp.upgrademanager.Util.wrapToMain");
        Object wrapper = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            // A single main-looper Handler is created per proxy, in the instance initializer
            // below.
            Handler handler;

            {
                MethodTracer.enter(937868903, "cn.zenverex.wp.upgrademanager.Util$1.<init>");
                this.handler = new Handler(Looper.getMainLooper());
                MethodTracer.exit(937868903, "cn.zenverex.wp.upgrademanager.Util$1.<init> (Ljava.lang.Object;)V");
            }

            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                MethodTracer.enter(4455581, "cn.zenverex.wp.upgrademanager.Util$1.invoke");
                // Looper.myLooper() is null on a thread that has no looper, so such threads also
                // take the posting path.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Object result;
                    try {
                        // The call goes to t through HllPrivacyManager.invoke. An
                        // InvocationTargetException is unwrapped so that the caller sees the
                        // target's own exception rather than the reflective wrapper.
                        result = HllPrivacyManager.invoke(method, t, args);
                    } catch (InvocationTargetException e) {
                        MethodTracer.exit(4455581, "cn.zenverex.wp.upgrademanager.Util$1.invoke (Ljava.lang.Object;Ljava.lang.reflect.Method;[Ljava.lang.Object;)Ljava.lang.Object;");
                        throw e.getTargetException();
                    }
                    MethodTracer.exit(4455581, "cn.zenverex.wp.upgrademanager.Util$1.invoke (Ljava.lang.Object;Ljava.lang.reflect.Method;[Ljava.lang.Object;)Ljava.lang.Object;");
                    return result;
                }
                // Off the main thread the call is posted to it and its result is dropped
                this.handler.post(new Runnable() {
                    public void run() {
                        MethodTracer.enter(4520915, "cn.zenverex.wp.upgrademanager.Util$1$1.run");
                        try {
                            HllPrivacyManager.invoke(method, t, args);
                        } catch (InvocationTargetException e) {
                            // Only a RuntimeException from the target is rethrown, and it surfaces
                            // on the main thread's looper. Checked exceptions from the target, and
                            // any other Exception, are dropped silently.
                            if (e.getTargetException() instanceof RuntimeException) {
                                RuntimeException runtimeException = (RuntimeException) e.getTargetException();
                                MethodTracer.exit(4520915, "cn.zenverex.wp.upgrademanager.Util$1$1.run ()V");
                                throw runtimeException;
                            }
                        } catch (Exception ignored) {
                        }
                        MethodTracer.exit(4520915, "cn.zenverex.wp.upgrademanager.Util$1$1.run ()V");
                    }
                });
                MethodTracer.exit(4455581, "cn.zenverex.wp.upgrademanager.Util$1.invoke (Ljava.lang.Object;Ljava.lang.reflect.Method;[Ljava.lang.Object;)Ljava.lang.Object;");
                return null;
            }
        });
        MethodTracer.exit(4799904, "cn.zenverex.wp.upgrademanager.Util.wrapToMain (Ljava.lang.Class;Ljava.lang.Object;)Ljava.lang.Object;");
        // The unchecked cast holds because the proxy was created to implement exactly type.
        return (T) wrapper;
    }

    /**
     * Nothing happens when no application context can be found. Each install19 attempt reports
     * INSTALL, so a failed first try followed by a retry reports twice. On API 26 and above
     * without permission to request installs, the original context is passed to
     * InstallPackageActivity instead. Any retry is not caught, so a second failure propagates to
     * the caller.
     */
    public static void install(Context context, DownloadedApk downloadedApk) {
        MethodTracer.enter(1202530826, "cn.zenverex.wp.upgrademanager.Util.install");
        Context appContext = findAppContext(context);
        if (appContext != null) {
            boolean installed;
            try {
                install19(appContext, downloadedApk);
                installed = true;
            } catch (Exception e) {
                installed = false;
                Logger.log("try install first error");
                e.printStackTrace();
            }
            if (installed) {
                MethodTracer.exit(1202530826, "cn.zenverex.wp.upgrademanager.Util.install (Landroid.content.Context;Lcn.zenverex.wp.upgrademanager.DownloadedApk;)V");
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (appContext.getPackageManager().canRequestPackageInstalls()) {
                    install19(appContext, downloadedApk);
                } else {
                    InstallPackageActivity.install(context, downloadedApk);
                }
            } else {
                install19(appContext, downloadedApk);
            }
        }
        MethodTracer.exit(1202530826, "cn.zenverex.wp.upgrademanager.Util.install (Landroid.content.Context;Lcn.zenverex.wp.upgrademanager.DownloadedApk;)V");
    }

    public static void install19(Context context, DownloadedApk downloadedApk) {
        MethodTracer.enter(4842119, "cn.zenverex.wp.upgrademanager.Util.install19");
        // The report is sent before startActivity, so it is recorded even when launching the
        // installer throws.
        Reporter.report(Status.INSTALL, downloadedApk.getVersion(), downloadedApk.getAppBuildNo(), GlobalValue.DEGRADE_OLD_MDAP, GlobalValue.MDAP_APP_KEY);
        Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is required because the context may be the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(downloadedApk.findPlatformUri(context, intent), "application/vnd.android.package-archive");
        context.startActivity(intent);
        MethodTracer.exit(4842119, "cn.zenverex.wp.upgrademanager.Util.install19 (Landroid.content.Context;Lcn.zenverex.wp.upgrademanager.DownloadedApk;)V");
    }

    /**
     * A null context falls back to the FoundationSdk application module's context. Otherwise the
     * given context is narrowed to its application context.
     */
    public static Context findAppContext(Context context) {
        MethodTracer.enter(4481579, "cn.zenverex.wp.upgrademanager.Util.findAppContext");
        if (context == null) {
            context = FoundationSdk.getApplicationModule().getContext();
        } else {
            context = context.getApplicationContext();
        }
        MethodTracer.exit(4481579, "cn.zenverex.wp.upgrademanager.Util.findAppContext (Landroid.content.Context;)Landroid.content.Context;");
        return context;
    }
}
