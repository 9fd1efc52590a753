/*
 * Stand-in for the Getui core's scheduled task (SDK not served): d_3 = payload, A = runs left
 * (-1 once), F = extra; runs its work, then tells its callback and the listener of its code.
 */
package com.igexin.c.a.b;

import com.igexin.c.a.d.a.d;
import com.igexin.c.a.d.a.g;

import java.util.concurrent.TimeUnit;

public abstract class f implements Runnable {
    public Object d_3;
    public int A = -1;
    public Object F;
    public long delayMillis;
    public byte mode;
    private d callback;
    private int code;
    private g listener;
    private volatile boolean done;

    /** The task's work on its payload. */
    protected abstract void work() throws Exception;

    /** Finished or cancelled: no longer usable. */
    public boolean m() {
        return done;
    }

    public void cancel() {
        done = true;
    }

    public void a(int code, g listener) {
        this.code = code;
        this.listener = listener;
    }

    public void a(long delay, TimeUnit unit) {
        delayMillis = delay < 0 ? 0 : unit.toMillis(delay);
    }

    public void a(byte mode) {
        this.mode = mode;
    }

    public void a(d callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (done) {
            return;
        }
        try {
            work();
        } catch (Exception ignored) {
        }
        if (A <= 1) {
            done = true;
        } else {
            A--;
        }
        if (callback != null) {
            callback.a(this);
        }
        if (listener != null) {
            listener.a(code, this);
        }
    }
}
