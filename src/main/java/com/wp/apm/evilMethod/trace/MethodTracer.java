package com.wp.apm.evilMethod.trace;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayDeque;

/**
 * The method tracer that the instrumented enter and exit calls report to. Each thread keeps a
 * stack of the methods it is in, with their enter times; on exit the method's duration is known,
 * and a method on the main thread slower than {@link #EVIL_METHOD_THRESHOLD_MS} is handed on to the
 * log as an evil method. Enter and exit need not match: an exception skips the exit, so an exit
 * pops the frames above its own, and an exit with no enter is passed over.
 * The other names (begin/end, methodIn/methodOut, i/o, ...) are the same two calls.
 */
public class MethodTracer {
    public static final String TAG = "EvilMethod";
    public static final long EVIL_METHOD_THRESHOLD_MS = 1000;

    private static final ThreadLocal<ArrayDeque<long[]>> STACK = new ThreadLocal<ArrayDeque<long[]>>() {
        @Override
        protected ArrayDeque<long[]> initialValue() {
            return new ArrayDeque<>();
        }
    };

    protected MethodTracer() {
    }

    public static void enter(int id, String name) {
        STACK.get().push(new long[]{id, SystemClock.uptimeMillis()});
    }

    public static void exit(int id, String name) {
        ArrayDeque<long[]> stack = STACK.get();
        boolean entered = false;
        for (long[] frame : stack) {
            if (frame[0] == id) {
                entered = true;
                break;
            }
        }
        if (!entered) {
            return;
        }
        long[] frame;
        do {
            frame = stack.pop();
        } while (frame[0] != id);
        long cost = SystemClock.uptimeMillis() - frame[1];
        if (cost >= EVIL_METHOD_THRESHOLD_MS && isMainThread()) {
            Log.w(TAG, name + " took " + cost + " ms on the main thread");
        }
    }

    /** How many traced methods the calling thread is in. */
    public static int depth() {
        return STACK.get().size();
    }

    private static boolean isMainThread() {
        Looper main = Looper.getMainLooper();
        return main != null && main.getThread() == Thread.currentThread();
    }

    public static void begin(int id, String name) { enter(id, name); }

    public static void end(int id, String name) { exit(id, name); }

    public static void start(int id, String name) { enter(id, name); }

    public static void methodEnter(int id, String name) { enter(id, name); }

    public static void methodExit(int id, String name) { exit(id, name); }

    public static void methodIn(int id, String name) { enter(id, name); }

    public static void methodOut(int id, String name) { exit(id, name); }

    public static void i(int id, String name) { enter(id, name); }

    public static void o(int id, String name) { exit(id, name); }

    public static void a(int id, String name) { enter(id, name); }

    public static void b(int id, String name) { exit(id, name); }

    public static void visit(int id, String name) { enter(id, name); }

    public static void leave(int id, String name) { exit(id, name); }

    public static void beginTrace(int id, String name) { enter(id, name); }

    public static void endTrace(int id, String name) { exit(id, name); }

    public static void traceBegin(int id, String name) { enter(id, name); }

    public static void traceEnd(int id, String name) { exit(id, name); }

    public static void traceStart(int id, String name) { enter(id, name); }

    public static void onMethodEnter(int id, String name) { enter(id, name); }

    public static void onMethodExit(int id, String name) { exit(id, name); }

    public static void enterMethod(int id, String name) { enter(id, name); }

    public static void exitMethod(int id, String name) { exit(id, name); }

    public static void hookMethodEnter(int id, String name) { enter(id, name); }

    public static void hookMethodExit(int id, String name) { exit(id, name); }
}
