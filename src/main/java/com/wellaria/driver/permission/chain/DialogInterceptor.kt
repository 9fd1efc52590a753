/*
 * Asks the user through the task's own dialog before going further. The confirm button continues
 * to the next interceptor, while cancel ends the flow with a CANCEL result. The activity, title
 * and content are read with !!, so any of them being null throws when interceptor is called, not
 * on subscription.
 */
package com.wellaria.driver.permission.chain

import com.wellaria.driver.permission.dialog.OnPermissionButtonClickListener
import com.wellaria.driver.permission.response.PermissionCode
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.util.safeOnNext
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class DialogInterceptor : Interceptor2 {

    override fun interceptor(chain: Chain): Observable<PermissionResult> {
        val activity = chain.getTask().context!!
        val title = chain.getTask().permissionTitle!!
        val content = chain.getTask().permissionContent!!
        // The dialog is built and shown only when this observable is subscribed. Each button click
        // emits a Boolean, and flatMap turns true into the next interceptor's observable and false
        // into a cancelled result.
        return Observable.create<Boolean>{
            emitter ->
                chain.getTask()
                    .provideDialog(activity,object : OnPermissionButtonClickListener {

                        override fun onConfirm() {
                            emitter.onNext(true)
                            chain.getTask().log("同意")
                        }

                        override fun onCancel() {
                            chain.getTask().log("拒绝")
                            emitter.onNext(false)
                        }

                    },title,content).show()
        }.flatMap {
            dialogResult ->
                if (dialogResult)
                    chain.getNext().interceptor(chain)
                else
                    Observable.create {
                        emitter -> emitCancelled(chain,emitter)
                    }
        }
    }

    private fun emitCancelled(
        chain: Chain,
        emitter: ObservableEmitter<PermissionResult>
    ) {
        // CANCEL is written into the task's shared result object before that same object is
        // emitted, so code holding the task sees the same code.
        chain.getTask().permissionResult.resultCode = PermissionCode.CANCEL
        emitter.safeOnNext(chain.getTask().permissionResult)
    }
}
