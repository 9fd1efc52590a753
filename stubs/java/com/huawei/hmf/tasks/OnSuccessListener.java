/* Stand-in for the Huawei hmf tasks API (not served): called members only. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
