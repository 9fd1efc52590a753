/*
 * Process-wide singleton that observes a Lifecycle and reports its start and stop to registered
 * listeners as foreground and background events. onStart and onStop set isForeground before
 * notifying, so a listener that reads isForeground sees the new state. Registering, removing and
 * notifying all lock on the instance.
 */
package com.wellaria.driver.common.utils.lifecycle;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashSet;
import java.util.Set;

public class ApplicationLifecycle implements DefaultLifecycleObserver {

    private static volatile ApplicationLifecycle mInstance;
    private boolean isForeground;

    private final Set<AppLifecycleListener> callbackSet;

    private ApplicationLifecycle() {
        callbackSet = new HashSet<>();
    }

    /**
     * Double-checked locking on the volatile field makes one instance even if several threads call
     * this first at once.
     */
    public static ApplicationLifecycle getInstance() {
        if (mInstance == null) {
            synchronized (ApplicationLifecycle.class) {
                if (mInstance == null) {
                    mInstance = new ApplicationLifecycle();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.e("hll_startup", "application onCreate");
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.e("hll_startup", "application onStart");
        isForeground = true;
        onForeground();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Log.e("hll_startup", "application onPause");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.e("hll_startup", "application onStop");
        isForeground = false;
        onBackground();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.e("hll_startup", "application onDestroy");
    }

    public boolean isForeground() {
        return isForeground;
    }

    private synchronized void onForeground() {
        // Iterating over a copy lets a listener register or unregister inside its callback without
        // ConcurrentModificationException. Because the lock is reentrant, such calls on the same
        // thread do not block.
        for (AppLifecycleListener callback : new HashSet<>(callbackSet)) {
            callback.onForeground();
        }
    }

    private synchronized void onBackground() {
        for (AppLifecycleListener callback : new HashSet<>(callbackSet)) {
            callback.onBackground();
        }
    }

    /**
     * Null is ignored. A listener added twice is stored once, and the order in which listeners are
     * notified is not specified.
     */
    public synchronized void registerLifecycleCallback(AppLifecycleListener callback) {
        if (callback == null) {
            return;
        }
        callbackSet.add(callback);
    }

    public synchronized void unRegisterLifecycleCallback(AppLifecycleListener callback) {
        if (callback == null) {
            return;
        }
        callbackSet.remove(callback);
    }
}
