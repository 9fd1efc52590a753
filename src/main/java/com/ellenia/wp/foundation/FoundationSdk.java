/*
 * Starts shared foundation services once per process and exposes static accessors that forward to
 * the getInstance method of each service class. Only the first init call does work; later calls,
 * even with a different debug value, return without effect. Setup sets the debug flag and stores
 * the context. It then initialises the MMKV manager, registers an activity lifecycle callback when
 * none is recorded, and registers with the network monitor, always on the main thread.
 */
package com.ellenia.wp.foundation;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.ellenia.wp.foundation.application.AppEnvironment;
import com.ellenia.wp.foundation.application.WPFActivityLifecycleCallback;
import com.ellenia.wp.foundation.basic.data.WPFUserData;
import com.ellenia.wp.foundation.basic.util.WPFFile;
import com.ellenia.wp.foundation.basic.util.WPFGson;
import com.ellenia.wp.foundation.basic.util.WPFIO;
import com.ellenia.wp.foundation.basic.util.WPFString;
import com.ellenia.wp.foundation.basic.util.WPFTime;
import com.ellenia.wp.foundation.basic.util.WPFZip;
import com.ellenia.wp.foundation.device.DeviceInfo;
import com.ellenia.wp.foundation.flags.GlobalFlags;
import com.ellenia.wp.foundation.handlerthread.WPFHandlerThread;
import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.ellenia.wp.foundation.log.FoundationLogger;
import com.ellenia.wp.foundation.network.WPFNetWork;
import com.ellenia.wp.foundation.network.WPFNetWorkMonitor;
import com.ellenia.wp.foundation.okhttp.WPFOkHttpManager;
import com.ellenia.wp.foundation.storage.WPFMMKV;
import com.ellenia.wp.foundation.storage.WPFMMKVManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class FoundationSdk  {

    /**
     * Set to true by the first init before setup runs, so it can read true while setup is still
     * queued on the main thread.
     */
    private static final AtomicBoolean started = new AtomicBoolean(false);


    public static void init(Context context,boolean debug) {
        // compareAndSet lets exactly one caller through, even when several threads call init at
        // once.
        if (started.compareAndSet(false, true)) {
            // Assigned synchronously on the calling thread, ahead of the setup runnable.
            GlobalFlags.enabled = debug;
            Runnable runnable=new Runnable(){
                @Override
                public void run() {
                    InnerLogger.info("foundation sdk start init");
                    // Stored first because the check below reads the context back through
                    // getContext.
                    getApplicationModule().setBaseContext(context);
                    WPFMMKVManager.getInstance().init();
                    // Registration is skipped when a callback registry is already recorded. The
                    // object getContext returns must be an Application, or the cast throws
                    // ClassCastException.
                    if (getApplicationModule().getContext() != null && getApplicationModule().getCallbackRegistry() == null) {
                        WPFActivityLifecycleCallback callback = new WPFActivityLifecycleCallback();
                        ((Application) getApplicationModule().getContext()).registerActivityLifecycleCallbacks(callback);
                        getApplicationModule().setCallbackRegistry(callback);
                    }
                    getNetworkService().registerListener(null);
                    InnerLogger.info("foundation sdk init success");
                }
            };
            // From a background thread, setup is posted to the main handler and init returns
            // before it runs. On the main thread it runs inline and has finished when init
            // returns.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                getHandlerHelper().getDefaultMainHandler().post(runnable);
            } else {
                runnable.run();
            }
        }
    }



    /**
     * Reports only that init was called, not that the setup runnable has completed.
     */
    public static boolean isStarted() {
        return started.get();
    }


    /**
     * @return Returns the application module.
     */
    public static AppEnvironment getApplicationModule() {
        return AppEnvironment.getInstance();
    }

    /**
     * @return Returns the logger
     */
    public static FoundationLogger getLogger() {
        return FoundationLogger.getInstance();
    }

    public static WPFOkHttpManager getEventBus() {
        return WPFOkHttpManager.getInstance();
    }

    public static WPFNetWorkMonitor getNetworkService() {
        return WPFNetWorkMonitor.getInstance();
    }

    public static WPFHandlerThread getHandlerHelper() {
        return WPFHandlerThread.getInstance();
    }

    public static DeviceInfo getStorage() {
        return DeviceInfo.getInstance();
    }

    public static WPFUserData getBasicModule() {
        return WPFUserData.getInstance();
    }

    public static WPFNetWork getNetworkModule() {
        return WPFNetWork.getInstance();
    }

    public static WPFFile getUtilHelper() {
        return WPFFile.getInstance();
    }

    public static WPFGson getGson() {
        return WPFGson.getInstance();
    }

    public static WPFIO getFileUtil() {
        return WPFIO.getInstance();
    }
    public static WPFTime getScreenUtil() {
        return WPFTime.getInstance();
    }

    public static WPFZip getTimeUtil() {
        return WPFZip.getInstance();
    }



    /**
     * Delegates entirely to WPFString.isEmpty, so what counts as blank is decided there.
     */
    public static boolean isBlank(CharSequence text) {
        return WPFString.isEmpty(text);
    }



    /**
     * Calls mmkvWithID on every invocation with the given ID and multi-process flag.
     */
    public static WPFMMKV getFoundationModule(String app1, boolean useMultiProcess) {
        return WPFMMKV.mmkvWithID(app1, useMultiProcess);
    }


}
