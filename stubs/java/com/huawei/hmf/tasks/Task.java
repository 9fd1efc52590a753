/*
 * Stand-in for the Huawei hmf Task (not served): called members only. b() = finished with a
 * result, d() = the result, e() = the failure.
 */
package com.huawei.hmf.tasks;

public final class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;

    synchronized boolean complete(TResult result, Exception exception) {
        if (complete) {
            return false;
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        notifyAll();
        return true;
    }

    public synchronized boolean b() {
        return complete && exception == null;
    }

    public synchronized TResult d() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception e() {
        return exception;
    }
}
