/*
 * Holds one outcome, a result or an error, and hands it to callbacks; state changes happen under
 * the object's lock while callbacks run outside it. addCallback queues a callback or, once done,
 * delivers it at once on the caller's thread; setResult and setError mark done and drain the
 * queue. Each delivery calls onResult or onError, then onComplete.
 */
package com.wellaria.paladin.sdk.core.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a task run on another thread. Callbacks added before it is done are called when
 * it is set (on the setting thread); callbacks added after are called at once.
 */
public class AsyncResult<T> {
    public interface Callback<T> {
        void onResult(T result);

        /**
         * Called after onResult or onError on every delivery.
         */
        void onComplete();

        void onError(Throwable throwable);
    }

    private final List<Callback<T>> callbacks = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    public void setResult(T result) {
        List<Callback<T>> waiting;
        synchronized (this) {
            this.result = result;
            done = true;
            // Copied and cleared under the lock, then run after it is released, so other threads
            // are not held up while callbacks run.
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback<T> callback : waiting) {
            deliver(callback);
        }
    }

    public void setError(Throwable error) {
        List<Callback<T>> waiting;
        synchronized (this) {
            this.error = error;
            done = true;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback<T> callback : waiting) {
            deliver(callback);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized T getResult() {
        return result;
    }

    /**
     * Adds rather than replaces; callbacks added earlier still fire.
     */
    public void setCallback(Callback<T> callback) {
        addCallback(callback);
    }

    public void addCallback(Callback<T> callback) {
        synchronized (this) {
            if (!done) {
                callbacks.add(callback);
                return;
            }
        }
        deliver(callback);
    }

    private void deliver(Callback<T> callback) {
        // An error wins if both were set; a later setResult does not clear it.
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onResult(result);
        }
        callback.onComplete();
    }
}
