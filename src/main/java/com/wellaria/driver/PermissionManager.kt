package com.wellaria.driver

import android.content.Context
import com.wellaria.driver.permission.chain.CheckPermissionInterceptor
import com.wellaria.driver.permission.chain.DialogInterceptor
import com.wellaria.driver.permission.chain.GpsCheckInterceptor
import com.wellaria.driver.permission.chain.Interceptor2
import com.wellaria.driver.permission.chain.ParamCheckInterceptor
import com.wellaria.driver.permission.chain.RequestPermissionInterceptor
import com.wellaria.driver.permission.dialog.BasePermissionDialog
import com.wellaria.driver.permission.dialog.DefaultPermissionDialogFactory
import com.wellaria.driver.permission.dialog.OnPermissionButtonClickListener
import com.wellaria.driver.permission.dialog.PermissionDialogFactory
import com.wellaria.driver.permission.service.DefaultDocumentService
import com.wellaria.driver.permission.service.DefaultLogService
import com.wellaria.driver.permission.service.DocumentService
import com.wellaria.driver.permission.service.LogService
import com.wellaria.driver.permission.service.PermissionService
import com.wellaria.driver.permission.service.impl.XXPermissionService

/**
 * The permission flow's settings: the service that asks the system, the explaining dialog, its
 * texts, the log, and the order of the interceptors every task runs through.
 */
object PermissionManager {

    private var permissionService: PermissionService = XXPermissionService()
    private var dialogFactory: PermissionDialogFactory = DefaultPermissionDialogFactory()
    private var documentService: DocumentService = DefaultDocumentService()
    private var logService: LogService? = DefaultLogService()

    @JvmStatic
    fun init() {
        permissionService = XXPermissionService()
        dialogFactory = DefaultPermissionDialogFactory()
        documentService = DefaultDocumentService()
        logService = DefaultLogService()
    }

    @JvmStatic
    fun getInstance(): PermissionManager = this

    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean =
        permissionService.hasPermissions(context, permissions)

    @JvmStatic
    fun permissionService(): PermissionService = permissionService

    @JvmStatic
    fun getPermissionService(): PermissionService = permissionService

    @JvmStatic
    fun getPermissionDialog(
        context: Context?,
        listener: OnPermissionButtonClickListener,
        title: String,
        content: CharSequence
    ): BasePermissionDialog = dialogFactory.provideDialog(context!!, listener, title, content)

    @JvmStatic
    fun getPermissionTextProvider(): DocumentService = documentService

    @JvmStatic
    fun getLogService(): LogService? = logService

    /**
     * The chain of one task, in order: the request is still answerable and explained, the
     * permissions are not granted already, the user agrees to the explanation, location is on
     * when location is asked for, the caller's own interceptors, then the system request. Each
     * one either ends the task or hands on to the next.
     */
    @JvmStatic
    fun buildInterceptor(custom: List<Interceptor2>): ArrayList<Interceptor2> {
        val interceptors = arrayListOf<Interceptor2>(
            ParamCheckInterceptor(),
            CheckPermissionInterceptor(),
            DialogInterceptor(),
            GpsCheckInterceptor()
        )
        interceptors.addAll(custom)
        interceptors.add(RequestPermissionInterceptor())
        return interceptors
    }
}
