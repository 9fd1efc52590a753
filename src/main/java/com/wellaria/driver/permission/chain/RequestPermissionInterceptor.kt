/*
 * Runs the system permission request once subscribed and turns its callback into a result. A grant
 * gives SUCCESS and an ordinary denial gives DENIED. A permanent denial flagged by the pre-request
 * check gives NEVER_ASK and also calls startPermissionActivity. Each branch updates and emits the
 * task's single shared result object.
 */
package com.wellaria.driver.permission.chain

import android.app.Activity
import com.wellaria.driver.permission.response.PermissionCode
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.service.PermissionResultCallback
import com.wellaria.driver.permission.task.PermissionTask
import com.wellaria.driver.permission.util.safeOnNext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class RequestPermissionInterceptor : Interceptor2 {

    override fun interceptor(chain: Chain): Observable<PermissionResult> {
        val task = chain.getTask()
        // The !! throws at call time, before subscription, when the task has no activity.
        val activity = task.context!!
        return Observable.create<PermissionResult>{
            emitter -> requestPermission(task,activity,chain,emitter)
        }
    }

    private fun requestPermission(
        task: PermissionTask,
        activity: Activity,
        chain: Chain,
        emitter: ObservableEmitter<PermissionResult>
    ) {
        // Taken before the request so a fresh "never ask again" choice can be told apart
        val showRationale = task.permissionService.isNeverAskPermission(activity,task.permissions)
        task.permissionService.requestPermissions(activity,
                chain.getTask().permissions,
                object : PermissionResultCallback {
                    // The granted list and isAlwaysDenied are ignored; any onGranted call counts
                    // as full success.
                    override fun onGranted(permissions: List<String>, isAlwaysDenied: Boolean) {
                        task.permissionResult.resultCode = PermissionCode.SUCCESS
                        chain.getTask().log("权限通过")
                        emitter.safeOnNext(task.permissionResult)
                    }

                    override fun onDenied(permissions: List<String>, isAlwaysDenied: Boolean) {
                        if (isAlwaysDenied) {
                            if (showRationale) {
                                task.permissionResult.resultCode = PermissionCode.NEVER_ASK
                                task.permissionService.startPermissionActivity(activity,chain.getTask().permissions)
                            }
                            chain.getTask().log("权限拒绝且永不询问")
                        } else {
                            chain.getTask().log("权限拒绝")
                            task.permissionResult.resultCode = PermissionCode.DENIED
                        }

                        emitter.safeOnNext(task.permissionResult)
                    }
                })
    }
}
