package com.wellaria.driver.permission.service

import android.app.Activity
import android.content.Context

interface PermissionService {
    /**
     * The outcome comes back through the listener rather than as a return value.
     */
    fun requestPermissions(context: Context, permissions: Array<String>, listener: PermissionResultCallback)
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean
    fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean
    fun showRationale(context: Context, permissions: Array<String>)
}
