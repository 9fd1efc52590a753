/*
 * Lazily creates one process-wide manager and starts the MMKV library at most once, using the
 * application Context from FoundationSdk. init records success in a volatile flag that isInit
 * reads. An attempt made when no Context is available leaves the flag false, so a later init can
 * try again.
 */
package com.ellenia.wp.foundation.storage;

import android.content.Context;

import com.ellenia.wp.foundation.FoundationSdk;
import com.ellenia.wp.foundation.innerlog.InnerLogger;
import com.tencent.mmkv.MMKV;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class WPFMMKVManager {
    private static volatile WPFMMKVManager instance;
    private volatile boolean initialized = false;

    private WPFMMKVManager() {

    }

    public static WPFMMKVManager getInstance() {
        MethodTracer.enter(1597142109, "com.ellenia.wp.foundation.storage.WPFMMKVManager.getInstance");
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built manager, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (WPFMMKVManager.class) {
                if (instance == null) {
                    instance = new WPFMMKVManager();
                }
            }
        }
        WPFMMKVManager manager = instance;
        MethodTracer.exit(1597142109, "com.ellenia.wp.foundation.storage.WPFMMKVManager.getInstance ()Lcom.ellenia.wp.foundation.storage.WPFMMKVManager;");
        return manager;
    }

    /**
     * Synchronized together with the flag check, so concurrent callers initialize MMKV only once.
     */
    public synchronized void init() {
        MethodTracer.enter(2006480909, "com.ellenia.wp.foundation.storage.WPFMMKVManager.init");
        if (initialized) {
            MethodTracer.exit(2006480909, "com.ellenia.wp.foundation.storage.WPFMMKVManager.init ()V");
            return;
        }
        Context context = FoundationSdk.getApplicationModule().getContext();
        if (context == null) {
            MethodTracer.exit(2006480909, "com.ellenia.wp.foundation.storage.WPFMMKVManager.init ()V");
            return;
        }
        // MMKV may already have been initialized elsewhere in the app
        if (FoundationSdk.isBlank(MMKV.getRootDir())) {
            MMKV.initialize(context);
        }
        this.initialized = true;
        MethodTracer.exit(2006480909, "com.ellenia.wp.foundation.storage.WPFMMKVManager.init ()V");
    }

    /**
     * Logs an error each time it finds the manager uninitialized, including the first check in
     * WPFMMKV.mmkvWithID, which runs before that method calls init.
     */
    public boolean isInit() {
        MethodTracer.enter(4819999, "com.ellenia.wp.foundation.storage.WPFMMKVManager.isInit");
        if (!this.initialized) {
            InnerLogger.error("WPFMMKVManager init fail, you need invoke init method again");
        }
        boolean result = this.initialized;
        MethodTracer.exit(4819999, "com.ellenia.wp.foundation.storage.WPFMMKVManager.isInit ()Z");
        return result;
    }
}
