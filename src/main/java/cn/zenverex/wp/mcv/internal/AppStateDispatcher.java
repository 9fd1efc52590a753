/*
 * Activity lifecycle callbacks that turn the started-activity count into foreground and background
 * events for the registered listeners.
 */
package cn.zenverex.wp.mcv.internal;

import android.app.Activity;

import cn.zenverex.wp.mcv.McvContext;
import cn.zenverex.wp.util.SimpleActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

public class AppStateDispatcher extends SimpleActivityLifecycleCallbacks {

    private List<McvContext.AppStateListener> listeners;

    public AppStateDispatcher() {
        listeners = new ArrayList<>();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This check runs before super is called, so foreground (false) is dispatched only when
        // the count read at that point is zero or less.
        if (isBackground()) {
            dispatchState(false);
        }
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        // Here super runs first, and background (true) is dispatched only if the count it leaves
        // is zero or less.
        if (isBackground()) {
            dispatchState(true);
        }
    }

    public boolean isBackground() {
        return getStartedActivityCount() <= 0;
    }

    /**
     * Null is rejected at once. Duplicates are kept, so a listener added twice is notified twice.
     * The lock is the same one dispatchState holds.
     */
    public synchronized void addStateListener(McvContext.AppStateListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        listeners.add(listener);
    }

    private synchronized void dispatchState(boolean isBackground) {
        for (McvContext.AppStateListener listener : listeners) {
            listener.onState(isBackground);
        }
    }
}
