/*
 * Warms up the X5 web engine and the system WebView provider once per process, then keeps one
 * unattached HllX5WebView alive. getInstance returns a lazily created singleton. preInitWebView
 * defers all work to the first idle moment of the main thread. The work runs only if the remote
 * config flag is on and no earlier run has done it. destroyWebView releases the kept view on the
 * main thread. The initialized flag and the webView field are written only from main-thread
 * callbacks.
 */
package com.wellaria.zenverex.cdriver.common.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.zenverex.cdriver.common.utils.ReflectionUtils;
import com.wellaria.zenverex.hllwebkit.widget.HllX5WebView;
import com.tencent.smtt.sdk.QbSdk;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.HashMap;

/**
 * 预加载WebView.
 */
public class PreloadWebViewManager {

    /**
     * Kept only in this field; it is never added to a parent here.
     */
    private HllX5WebView webView;
    /**
     * Set before the warm-up steps, so repeated preInitWebView calls do the work at most once,
     * even after destroyWebView has cleared the view.
     */
    private boolean initialized = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private PreloadWebViewManager() {
        MethodTracer.enter(4614194, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.<init>");
        MethodTracer.exit(4614194, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.<init> ()V");
    }

    public static PreloadWebViewManager getInstance() {
        MethodTracer.enter(1560069109, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.getInstance");
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check keeps two racing first callers from each creating one.
        if (instance == null) {
            synchronized (PreloadWebViewManager.class) {
                if (instance == null) {
                    instance = new PreloadWebViewManager();
                }
            }
        }
        PreloadWebViewManager preloadWebViewManager = instance;
        MethodTracer.exit(1560069109, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.getInstance ()Lcom.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager;");
        return preloadWebViewManager;
    }

    private static PreloadWebViewManager instance;

    private void preInitX5() {
        MethodTracer.enter(4497827, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.preInitX5");
        // Two boolean switches handed to QbSdk.initTbsSettings; preInitWebView calls this before
        // startChromiumEngine and before the first HllX5WebView is created.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        MethodTracer.exit(4497827, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.preInitX5 ()V");
    }

    /**
     * Calls a hidden framework method by reflection. Any failure, including a missing class or
     * method, is caught and printed so the preload continues. The data directory suffix is set
     * first, as it can only be set before the engine starts.
     */
    private static void startChromiumEngine(Context context) {
        MethodTracer.enter(4489189, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.startChromiumEngine");
        try {
            // From Android P a WebView data directory cannot be shared by two processes. So a
            // process whose name differs from the package name gets its own suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                String packageName = context.getPackageName();
                if (!packageName.equals(processName)) {
                    HllX5WebView.setDataDirectorySuffix(processName);
                }
            }
            /**
             *  反射执行
             *
             *   WebViewFactory.getProvider().startYourEngines(true);
             */
            Class<?> webviewFactory = Class.forName("android.webkit.WebViewFactory");
            Object webviewFactoryProvider = ReflectionUtils.invokeStaticMethod(webviewFactory, "getProvider");
            ReflectionUtils.invokeMethod(webviewFactoryProvider, "startYourEngines", new Class[]{boolean.class}, new Object[]{true});
        } catch (Throwable e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4489189, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.startChromiumEngine (Landroid.content.Context;)V");
    }


    /***
     * 对x5 WebView内核进行预初始化
     */
    public void preInitWebView() {
        MethodTracer.enter(1163963785, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.preInitWebView");
        // Posting first moves the work onto the main looper whatever thread calls this, because
        // the idle handler joins the queue of the thread that runs it.
        mainHandler.post(() -> {
            MethodTracer.enter(4345666, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.lambda$preInitWebView$2");
            // Runs only once the main queue has no pending messages, so the warm-up waits behind
            // work that is already queued.
            Looper.myQueue().addIdleHandler(() -> {
                MethodTracer.enter(4465342, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.lambda$null$1");
                // Remote switch that defaults to false when unset. While it is false nothing is
                // created and initialized stays false, so a later call can still preload.
                Boolean result = HllConfigUtil.getValue("is_preload_webview", Boolean.class, Boolean.FALSE);
                if (!initialized && result) {
                    initialized = true;
                    preInitX5();
                    startChromiumEngine(ApplicationUtils.getApplicationContext());
                    if (webView == null) {
                        webView = new HllX5WebView(ApplicationUtils.getApplicationContext());
                        // The view gets 0 by 0 layout params and is held only by the webView
                        // field.
                        webView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                    }
                }
                // Returning false removes this idle handler after its single run; each
                // preInitWebView call adds a new one.
                boolean booleanValue = Boolean.FALSE;
                MethodTracer.exit(4465342, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.lambda$null$1 ()Z");
                return booleanValue;
            });
            MethodTracer.exit(4345666, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.lambda$preInitWebView$2 ()V");
        });
        MethodTracer.exit(1163963785, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.preInitWebView ()V");
    }

    public void destroyWebView() {
        MethodTracer.enter(4562067, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.destroyWebView");
        if (webView != null) {
            // Posts only when a view exists. The re-check inside covers a second destroy that was
            // posted before the first one ran.
            mainHandler.post(() -> {
                MethodTracer.enter(4345662, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.lambda$destroyWebView$3");
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
                MethodTracer.exit(4345662, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.lambda$destroyWebView$3 ()V");
            });
        }
        MethodTracer.exit(4562067, "com.wellaria.zenverex.cdriver.common.web.PreloadWebViewManager.destroyWebView ()V");
    }
}
