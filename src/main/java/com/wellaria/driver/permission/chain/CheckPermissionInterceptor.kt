/*
 * Short-circuits the chain when the task's permissions are already held. In that case it marks the
 * shared result as SUCCESS and emits it from a new observable. Otherwise it passes the same chain
 * on to the next interceptor.
 */
package com.wellaria.driver.permission.chain

import com.wellaria.driver.permission.response.PermissionCode
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.task.PermissionTask
import com.wellaria.driver.permission.util.safeOnNext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class CheckPermissionInterceptor : Interceptor2 {

    override fun interceptor(chain: Chain): Observable<PermissionResult> {
        val task = chain.getTask()
        // The !! throws as soon as interceptor is called if the task has no activity.
        val activity = task.context!!
        return if (task.permissionService.hasPermissions(activity,task.permissions)) {
            // The code is set eagerly when interceptor runs, before anything subscribes, so the
            // task's result already reads SUCCESS even if the returned observable is never
            // subscribed.
            task.permissionResult.resultCode = PermissionCode.SUCCESS
            Observable.create { emitter -> emitGranted(task,emitter) }
        } else {
            chain.getNext().interceptor(chain)
        }
    }

    private fun emitGranted(
        task:PermissionTask,
        emitter: ObservableEmitter<PermissionResult>
    ) {
        task.log("权限已经授权")
        emitter.safeOnNext(task.permissionResult)
    }
}
