/*
 * Stand-in for the Huawei hmf TaskCompletionSource (not served): called members only. a() = the
 * task, a(result) = finish it with a result, a(exception) = finish it with a failure.
 */
package com.huawei.hmf.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> a() {
        return task;
    }

    public void a(TResult result) {
        task.complete(result, null);
    }

    public void a(Exception exception) {
        task.complete(null, exception);
    }
}
