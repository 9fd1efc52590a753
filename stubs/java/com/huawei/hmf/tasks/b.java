/* Stand-in for the Huawei hmf tasks API (not served): a pending callback that can be cancelled. */
package com.huawei.hmf.tasks;

public interface b<TResult> {
    void a();
}
