/*
 * Helpers for Task objects: a listener whose latch opens on either success or failure, a static
 * method that returns a task's value or throws its error, a guard that rejects calls made on the
 * main thread, and a method that runs a Callable on an Executor. The Callable's outcome, whether a
 * value or an exception, is fed into a TaskCompletionSource. The Task taken from that source is
 * returned to the caller at once, without waiting for the work to finish.
 */
package com.huawei.hmf.tasks.a;

import android.os.Looper;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class f {

    // Releases its latch once the task has either succeeded or failed.
    public static final class a_2<TResult> implements OnFailureListener, OnSuccessListener<TResult> {

        /**
         * Starts at a count of one, so the first callback of either kind releases every waiter.
         * Any later countDown on a zero count has no effect.
         */
        public final CountDownLatch a;

        public a_2() {
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4448671, "");
            this.a = new CountDownLatch(1);
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4448671, "");
        }

        @Override
        public final void onFailure(Exception e) {
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4342052, "");
            this.a.countDown();
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4342052, "");
        }

        @Override
        public final void onSuccess(TResult result) {
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4607855, "");
            this.a.countDown();
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4607855, "");
        }
    }

    /**
     * Returns task.d() when task.b() is true. Otherwise it throws an ExecutionException whose
     * cause is task.e(), so callers handle one checked exception type.
     */
    public static <TResult> TResult a(Task<TResult> task) throws ExecutionException {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4515548, "");
        if (task.b()) {
            TResult result = task.d();
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4515548, "");
            return result;
        }
        ExecutionException executionException = new ExecutionException(task.e());
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4515548, "");
        throw executionException;
    }

    public static void a(String message) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4832149, "");
        // Only the main thread's looper triggers the throw. Worker threads with their own looper,
        // or with none at all (myLooper returns null), pass through.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IllegalStateException illegalStateException = new IllegalStateException(message);
            com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4832149, "");
            throw illegalStateException;
        }
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4832149, "");
    }

    public final <TResult> Task<TResult> a(Executor executor, final Callable<TResult> callable) {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4481680, "");
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4367467, "");
                    try {
                        // If call() throws, the value branch is never reached and the exception
                        // goes to the source instead.
                        taskCompletionSource.a(callable.call());
                    } catch (Exception e) {
                        taskCompletionSource.a(e);
                        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4367467, "");
                        return;
                    }
                    com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4367467, "");
                }
            });
        } catch (Exception e) {
            // Covers execute() itself throwing, for example when the executor rejects the work, so
            // the returned task still receives the failure.
            taskCompletionSource.a(e);
        }
        Task task = taskCompletionSource.a();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4481680, "");
        return task;
    }
}
