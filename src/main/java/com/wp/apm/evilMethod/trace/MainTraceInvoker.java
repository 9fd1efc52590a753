package com.wp.apm.evilMethod.trace;

import android.os.Looper;
import android.util.Printer;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the main looper's dispatches through its message printer ("&gt;&gt;&gt;&gt;&gt; Dispatching"
 * before a message, "&lt;&lt;&lt;&lt;&lt; Finished" after it) and tells the registered listeners that are
 * valid when each dispatch starts and ends.
 */
public final class MainTraceInvoker {
    private static final List<DispatchListener> LISTENERS = new ArrayList<>();
    private static boolean installed;

    private MainTraceInvoker() {
    }

    public static void register(DispatchListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
            if (!installed) {
                installed = true;
                Looper.getMainLooper().setMessageLogging(new Printer() {
                    @Override
                    public void println(String x) {
                        if (x.startsWith(">>>>> Dispatching")) {
                            dispatch(true);
                        } else if (x.startsWith("<<<<< Finished")) {
                            dispatch(false);
                        }
                    }
                });
            }
        }
    }

    static void dispatch(boolean start) {
        List<DispatchListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (DispatchListener listener : listeners) {
            if (!listener.isValid()) {
                continue;
            }
            if (start && !listener.isHasDispatchStart) {
                listener.dispatchStart();
            } else if (!start && listener.isHasDispatchStart) {
                listener.dispatchEnd();
            }
        }
    }

    /** Told of each main-thread dispatch while {@link #isValid()}. */
    public abstract static class DispatchListener {
        boolean isHasDispatchStart = false;

        public abstract boolean isValid();

        public void dispatchStart() {
            isHasDispatchStart = true;
        }

        public void dispatchEnd() {
            isHasDispatchStart = false;
        }
    }
}
