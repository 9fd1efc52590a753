/*
 * Validates the task before any dialog or request. A missing activity fails with
 * ActivityDestroyException, and a null or empty title or content fails with
 * MissDocumentsException. Only a task passing both checks reaches the next interceptor.
 */
package com.wellaria.driver.permission.chain

import com.wellaria.driver.permission.exception.ActivityDestroyException
import com.wellaria.driver.permission.exception.MissDocumentsException
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.util.safeOnError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ParamCheckInterceptor : Interceptor2 {

    override fun interceptor(chain: Chain): Observable<PermissionResult> {
        // The activity check comes first, so a task lacking both the activity and the texts
        // reports ActivityDestroyException.
        return if (chain.getTask().context == null) {
            // The error is raised when the observable is subscribed, not when interceptor is
            // called.
            Observable.create { emitter -> emitActivityDestroyed(chain,emitter) }
        } else if (chain.getTask().permissionContent.isNullOrEmpty() || chain.getTask().permissionTitle.isNullOrEmpty()) {
            Observable.create { emitter -> emitMissDocuments(chain,emitter) }
        } else {
            chain.getNext().interceptor(chain)
        }
    }

    private fun emitActivityDestroyed(
        chain: Chain,
        emitter: ObservableEmitter<PermissionResult>
    ) {
        chain.getTask().log("Activity已经销毁")
        emitter.safeOnError(ActivityDestroyException())
    }

    private fun emitMissDocuments(
        chain: Chain,
        emitter: ObservableEmitter<PermissionResult>
    ) {
        chain.getTask().log("缺少弹框文案")
        emitter.safeOnError(MissDocumentsException())
    }
}
