/*
 * Singleton that turns MainTraceInvoker's dispatch start and end callbacks into frame begin and
 * end calls on registered FrameObservers. init must run once on the main thread before tracking
 * can be switched on. After that, addListener turns the monitoring flag on and removing the last
 * listener turns it off. The listener registered in init reports that flag through isValid. Each
 * frame's timestamps are written into the shared frameTimes array at start and read again at end.
 */
package com.wp.traceSdk.monitor;

import android.os.Looper;
import android.os.SystemClock;

import com.wp.apm.evilMethod.observer.FrameObserver;
import com.wp.apm.evilMethod.trace.MainTraceInvoker;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class FrameDispatcher {
    private static final FrameDispatcher instance = new FrameDispatcher();
    private final HashSet<FrameObserver> listeners;
    /**
     * Slots: [0] start nanoTime, [1] end nanoTime, [2] start thread CPU ms, [3] end thread CPU ms.
     */
    private final long[] frameTimes;
    private volatile long frameStartNanos = 0L;
    private boolean janked = false;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile boolean monitoring = false;

    public FrameDispatcher() {
        frameTimes = new long[4];
        listeners = new HashSet<>();
    }

    public static FrameDispatcher getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized.get();
    }


    public void init() {
        // Throws when called off the main looper's thread, before any state changes.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new AssertionError("must be init in main thread!");
        }

        if (initialized.compareAndSet(false, true)) {
            MainTraceInvoker.register(new MainTraceInvoker.DispatchListener() {
                @Override
                public boolean isValid() {
                    return monitoring;
                }

                @Override
                public void dispatchStart() {
                    super.dispatchStart();
                    dispatchFrameStart();
                }

                @Override
                public void dispatchEnd() {
                    super.dispatchEnd();
                    dispatchFrameEnd();
                }
            });
        }
    }


    /**
     * If init has not run yet, startTracking leaves monitoring off and the listener waits
     * silently. A later addListener after init switches tracking on.
     */
    public void addListener(FrameObserver listener) {
        if (!monitoring) {
            startTracking();
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removing the last listener turns monitoring off. The check runs under the listeners lock, so
     * a concurrent add cannot slip in between.
     */
    public void removeListener(FrameObserver listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Observers that already report a begin are skipped, so a begin is not delivered twice before
     * its end. frameStartNanos equals frameTimes[0] here.
     */
    private void dispatchFrameStart() {
        frameTimes[0] = System.nanoTime();
        frameStartNanos = frameTimes[0];
        frameTimes[2] = SystemClock.currentThreadTimeMillis();

        synchronized (listeners) {
            for (FrameObserver listener : listeners) {
                if (!listener.isDispatchBegin()) {
                    listener.dispatchBegin(frameTimes[0], frameTimes[2], frameStartNanos);
                }
            }
        }

    }

    /**
     * Only observers that received a begin get an end. They get the same start values recorded in
     * dispatchFrameStart, paired with this frame's end times.
     */
    private void dispatchFrameEnd() {
        frameTimes[3] = SystemClock.currentThreadTimeMillis();
        frameTimes[1] = System.nanoTime();
        synchronized (listeners) {
            for (FrameObserver listener : listeners) {
                if (!listener.isDispatchBegin()) {
                    continue;
                }
                listener.dispatchEnd(frameTimes[0], frameTimes[2], frameTimes[1], frameTimes[3], frameStartNanos, janked);
            }
        }
        // The flag is cleared after every frame, so it never carries over to the next one.
        janked = false;
    }


    /**
     * Locks on this, separately from the listeners lock, so concurrent start and stop calls
     * serialize.
     */
    private synchronized void startTracking() {
        if (!isInitialized()) {
            return;
        }

        if (!monitoring) {
            monitoring = true;
        }
    }

    private synchronized void stopTracking() {
        if (!isInitialized()) {
            return;
        }
        if (monitoring) {
            monitoring = false;
        }
    }

}
