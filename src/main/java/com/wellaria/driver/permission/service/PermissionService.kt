/*
 * Contract for permission handling: request permissions with a result callback, check whether they
 * are held, test never-ask status on an Activity, and start a permission activity.
 */
package com.wellaria.driver.permission.service

import android.app.Activity
import android.content.Context

interface PermissionService {
    fun requestPermissions(context: Context, permissions: Array<out String>, listener: PermissionResultCallback)
    fun hasPermissions(context: Context, permissions: Array<out String>): Boolean
    fun isNeverAskPermission(activity: Activity, permissions: Array<out String>): Boolean
    fun startPermissionActivity(context: Context, permissions: Array<out String>)
}
