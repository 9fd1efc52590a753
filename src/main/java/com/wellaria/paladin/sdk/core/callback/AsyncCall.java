/*
 * Runs a Callable either on a Handler's thread or on an ExecutorService, and returns an
 * AsyncResult that is later filled with the return value or the thrown exception. On the handler
 * path, the callable runs inline when the caller is already on that handler's looper, so the
 * result is set before the method returns. Otherwise it is posted, and the method returns at once.
 * The executor path always submits the task.
 */
package com.wellaria.paladin.sdk.core.callback;

import android.os.Handler;
import android.os.Looper;

import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class AsyncCall {

    public static <T> AsyncResult<T> runInHandler(Handler handler, Callable<T> callable) {
        MethodTracer.visit(4568647, "com.wellaria.paladin.sdk.core.callback.AsyncCall.ensureRunInHandler");
        final AsyncResult<T> result = new AsyncResult<>();
        // When already on the handler's own thread, the callable runs immediately instead of being
        // queued behind other messages.
        if (Looper.myLooper() == handler.getLooper()) {
            try {
                result.setResult(callable.call());
            } catch (Exception e) {
                PaladinDevMonitor.INSTANCE.onException(e);
                result.setError(e);
            }
        } else {
            // If post returns false, for example because the looper has quit, the callable never
            // runs and the result is never set.
            handler.post(() -> {
                runAndPostResult(result, callable);
            });
        }
        MethodTracer.leave(4568647, "com.wellaria.paladin.sdk.core.callback.AsyncCall.ensureRunInHandler (Landroid.os.Handler;Ljava.util.concurrent.Callable;)Lcom.wellaria.paladin.sdk.core.callback.AsyncResult;");
        return result;
    }

    private static void runAndPostResult(AsyncResult result, Callable callable) {
        MethodTracer.visit(4590770, "com.wellaria.paladin.sdk.core.callback.AsyncCall.lambda$ensureRunInHandler$0");
        try {
            result.setResult(callable.call());
        } catch (Exception e) {
            PaladinDevMonitor.INSTANCE.onException(e);
            result.setError(e);
        }
        MethodTracer.leave(4590770, "com.wellaria.paladin.sdk.core.callback.AsyncCall.lambda$ensureRunInHandler$0 (Lcom.wellaria.paladin.sdk.core.callback.AsyncResult;Ljava.util.concurrent.Callable;)V");
    }

    public static <T> AsyncResult<T> runInExecutor(ExecutorService executor, Callable<T> callable) {
        MethodTracer.visit(4807195, "com.wellaria.paladin.sdk.core.callback.AsyncCall.ensureRunInExecutor");
        final AsyncResult<T> result = new AsyncResult<>();
        final Runnable task = () -> {
            runAndSetResult(result, callable);
        };
        // execute may throw RejectedExecutionException, for example on a shut-down executor; that
        // propagates to the caller and no result is returned.
        executor.execute(task);
        MethodTracer.leave(4807195, "com.wellaria.paladin.sdk.core.callback.AsyncCall.ensureRunInExecutor (Ljava.util.concurrent.ExecutorService;Ljava.util.concurrent.Callable;)Lcom.wellaria.paladin.sdk.core.callback.AsyncResult;");
        return result;
    }

    private static void runAndSetResult(AsyncResult result, Callable callable) {
        MethodTracer.visit(4541343, "com.wellaria.paladin.sdk.core.callback.AsyncCall.lambda$ensureRunInExecutor$1");
        try {
            result.setResult(callable.call());
        } catch (Exception e) {
            // Unlike the handler path, failures here are stored in the result but not reported to
            // PaladinDevMonitor.
            result.setError(e);
        }
        MethodTracer.leave(4541343, "com.wellaria.paladin.sdk.core.callback.AsyncCall.lambda$ensureRunInExecutor$1 (Lcom.wellaria.paladin.sdk.core.callback.AsyncResult;Ljava.util.concurrent.Callable;)V");
    }
}
