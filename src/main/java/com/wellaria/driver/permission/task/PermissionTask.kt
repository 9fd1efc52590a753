/*
 * Runs one permission request through an ordered list of Interceptor2 objects and acts as the
 * Chain each interceptor receives. requestPermission builds the list from the PermissionRequest,
 * seeds the result with INIT and the permission array, and returns the Observable produced by the
 * first interceptor. An interceptor moves on by calling getNext, which advances a shared index,
 * and it records outcomes through setPermissionResult. The service, dialog, texts and log service
 * are looked up in PermissionManager on every access, while the activity comes from the
 * PermissionRequest. getNext depends on requestPermission having run first, because the
 * interceptor list is set only there.
 */
package com.wellaria.driver.permission.task

import android.app.Activity
import android.content.Context
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.dialog.BasePermissionDialog
import com.wellaria.driver.permission.dialog.OnPermissionButtonClickListener
import com.wellaria.driver.permission.chain.Chain
import com.wellaria.driver.permission.chain.Interceptor2
import com.wellaria.driver.permission.response.PermissionCode
import com.wellaria.driver.permission.response.PermissionResult
import com.wellaria.driver.permission.service.PermissionService
import com.wellaria.driver.permission.util.formatPermissions
import com.wellaria.driver.PermissionManager
import com.wp.apm.evilMethod.trace.MethodTracer
import io.reactivex.Observable

/**
 * permissions is public because interceptors read it. The titles, content and log lines are all
 * built from this same array.
 */
class PermissionTask(
    val permissions: Array<String>,
    private val taskManager: PermissionRequest,
) : Chain {
    /**
     * Index of the interceptor currently running. It starts at 0 because requestPermission calls
     * interceptors[0] directly, without going through getNext.
     */
    private var currentIndex = 0
    /**
     * This is lateinit, so reading permissionResult before any result is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentResult: PermissionResult
    private lateinit var interceptors: ArrayList<Interceptor2>

    /**
     * Each call overwrites the previous result, so whichever interceptor writes last decides what
     * permissionResult returns.
     */
    fun setPermissionResult(result: PermissionResult) {
        MethodTracer.enter(
            4331182,
            "com.wellaria.driver.permission.task.PermissionTask.setPermissionResult"
        )
        this.currentResult = result
        MethodTracer.exit(
            4331182,
            "com.wellaria.driver.permission.task.PermissionTask.setPermissionResult (Lcom.wellaria.driver.permission.response.PermissionResult;)V"
        )
    }

    val permissionResult: PermissionResult
        get() {
        MethodTracer.enter(
            4857469,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionResult"
        )
        val result = currentResult
        MethodTracer.exit(
            4857469,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionResult ()Lcom.wellaria.driver.permission.response.PermissionResult;"
        )
        return result
    }

    /**
     * Nullable: this is whatever activity the PermissionRequest currently holds, so callers must
     * handle null before showing UI.
     */
    val context: Activity?
        get() {
        MethodTracer.enter(
            1522923111,
            "com.wellaria.driver.permission.task.PermissionTask.getContext"
        )
        val activity = taskManager.activity
        MethodTracer.exit(
            1522923111,
            "com.wellaria.driver.permission.task.PermissionTask.getContext ()Landroid.app.Activity;"
        )
        return activity
    }

    fun requestPermission(): Observable<PermissionResult> {
        MethodTracer.enter(
            4484432,
            "com.wellaria.driver.permission.task.PermissionTask.requestPermission"
        )
        // The list is rebuilt on every call and must not be empty, or interceptors[0] below throws
        // IndexOutOfBoundsException.
        interceptors = taskManager.buildInterceptor()
        // Seeding with INIT makes permissionResult readable from the first interceptor onward.
        setPermissionResult(PermissionResult(PermissionCode.INIT, permissions))
        // The first interceptor receives this task as its Chain. Later interceptors run only if
        // the first one calls getNext.
        val observable = interceptors[0].interceptor(this)
        MethodTracer.exit(
            4484432,
            "com.wellaria.driver.permission.task.PermissionTask.requestPermission ()Lio.reactivex.Observable;"
        )
        return observable
    }

    /**
     * Not cached: each read asks PermissionManager, so a service swapped there is used from the
     * next access on.
     */
    val permissionService: PermissionService
        get() {
        MethodTracer.enter(
            4769351,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionService"
        )
        val service = PermissionManager.getPermissionService()
        MethodTracer.exit(
            4769351,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionService ()Lcom.wellaria.driver.permission.service.IPermissionService;"
        )
        return service
    }

    /**
     * Every argument goes straight to PermissionManager.getPermissionDialog. The context may be
     * null, for example when taken from the nullable context property.
     */
    fun provideDialog(
        context: Context?,
        listener: OnPermissionButtonClickListener,
        title: String,
        content: CharSequence,
    ): BasePermissionDialog {
        MethodTracer.enter(
            4821265,
            "com.wellaria.driver.permission.task.PermissionTask.provideDialog"
        )
        val provideDialog =
            PermissionManager.getPermissionDialog(context, listener, title, content)
        MethodTracer.exit(
            4821265,
            "com.wellaria.driver.permission.task.PermissionTask.provideDialog (Landroid.content.Context;Lcom.wellaria.driver.permission.dialog.OnPermissionButtonClickListener;Ljava.lang.String;Ljava.lang.CharSequence;)Lcom.wellaria.driver.permission.dialog.BasePermissionDialog;"
        )
        return provideDialog
    }

    /**
     * Built from the whole permission array by the configured text provider, and may be null.
     */
    val permissionTitle: String?
        get() {
        MethodTracer.enter(
            491366486,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionTitle"
        )
        val title = PermissionManager.getPermissionTextProvider().getTitle(permissions)
        MethodTracer.exit(
            491366486,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionTitle ()Ljava.lang.String;"
        )
        return title
    }

    /**
     * Produced by the same text provider as the title, for the same array, and may also be null.
     */
    val permissionContent: String?
        get() {
        MethodTracer.enter(
            4795484,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionContent"
        )
        val content = PermissionManager.getPermissionTextProvider().getContent(permissions)
        MethodTracer.exit(
            4795484,
            "com.wellaria.driver.permission.task.PermissionTask.getPermissionContent ()Ljava.lang.String;"
        )
        return content
    }

    fun log(operation: String) {
        MethodTracer.enter(
            4503605,
            "com.wellaria.driver.permission.task.PermissionTask.log"
        )
        // The log service may be null, in which case the safe call skips logging entirely. The
        // line records the activity, the comma-joined permissions and the operation.
        PermissionManager.getLogService()?.log("界面 = ${context}, 权限 = ${permissions.formatPermissions()} , 操作 = $operation")
        MethodTracer.exit(
            4503605,
            "com.wellaria.driver.permission.task.PermissionTask.log (Ljava.lang.String;)V"
        )
    }

    /**
     * Returns itself, so an interceptor that only holds the Chain can still reach the task's
     * results, dialogs and services.
     */
    override fun getTask(): PermissionTask = this

    override fun getNext(): Interceptor2 {
            MethodTracer.enter(
                4839958,
                "com.wellaria.driver.permission.task.PermissionTask.getNextInterceptor"
            )
            // With 3 interceptors, size - 1 is 2. Index 0 advances to 1, index 1 advances to 2,
            // and at index 2 the call throws, so the last interceptor must finish without calling
            // getNext. The exit trace runs before the throw so that enter and exit stay paired.
            if (currentIndex >= interceptors.size - 1) {
                val runtimeException = RuntimeException("请不要在最后一个拦截器调用getNextInterceptor")
                MethodTracer.exit(
                    4839958,
                    "com.wellaria.driver.permission.task.PermissionTask.getNextInterceptor ()Lcom.wellaria.driver.permission.chain.Interceptor;"
                )
                throw runtimeException
            } else {
                // The index is advanced before the read, so the interceptor returned is the one
                // after the caller.
                currentIndex++
                val interceptor: Interceptor2 = interceptors[currentIndex]
                MethodTracer.exit(
                    4839958,
                    "com.wellaria.driver.permission.task.PermissionTask.getNextInterceptor ()Lcom.wellaria.driver.permission.chain.Interceptor;"
                )
                return interceptor
            }
        }
}
