/*
 * Adapts the PermissionService interface to the XXPermissions library. Each override passes its
 * context or activity and permission array to one XXPermissions call and returns that call's
 * result unchanged. Requests are asynchronous: requestPermissions gives the library a
 * PermissionCallback, which later relays the grant or denial to the caller's
 * PermissionResultCallback. Every method sits between MethodTracer.enter and MethodTracer.exit
 * calls that share one id. The class keeps no fields, so a single instance carries nothing from
 * one call to the next.
 */
package com.wellaria.driver.permission.service.impl

import android.app.Activity
import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.wellaria.driver.permission.service.PermissionResultCallback
import com.wellaria.driver.permission.service.PermissionService
import com.wp.apm.evilMethod.trace.MethodTracer

class XXPermissionService : PermissionService {
    /**
     * The answer comes straight from XXPermissions.isGranted over the whole array, with nothing
     * cached here, so each call reflects the current grant state.
     */
    override fun hasPermissions(context: Context, permissions: Array<out String>): Boolean {
        MethodTracer.enter(
            4820330,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.isGranted"
        )
        val isGranted = XXPermissions.isGranted(context, permissions)
        MethodTracer.exit(
            4820330,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.isGranted (Landroid.content.Context;[Ljava.lang.String;)Z"
        )
        return isGranted
    }

    override fun requestPermissions(
        context: Context,
        permissions: Array<out String>,
        callback: PermissionResultCallback
    ) {
        MethodTracer.enter(
            4806304,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.requestPermission"
        )
        // request returns before the user answers. The outcome arrives later through
        // PermissionCallback, so the exit trace below marks the end of dispatching the request,
        // not the user's decision.
        XXPermissions.with(context).permission(permissions).request(PermissionCallback(callback))
        MethodTracer.exit(
            4806304,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.requestPermission (Landroid.content.Context;[Ljava.lang.String;Lcom.wellaria.driver.permission.service.PermissionRet;)V"
        )
    }

    /**
     * Opens the library's permission settings screen for these permissions. Nothing is reported
     * back to the caller, so callers must re-check with hasPermissions afterwards.
     */
    override fun startPermissionActivity(context: Context, permissions: Array<out String>) {
        MethodTracer.enter(
            4835568,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.startPermissionActivity"
        )
        XXPermissions.startPermissionActivity(context, permissions)
        MethodTracer.exit(
            4835568,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.startPermissionActivity (Landroid.content.Context;[Ljava.lang.String;)V"
        )
    }

    override fun isNeverAskPermission(activity: Activity, permissions: Array<out String>): Boolean {
        MethodTracer.enter(
            134419204,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.isNeverAskPermission"
        )
        // Uses the library's permanent-denial check. Callers can use it to choose between asking
        // again and sending the user to settings with startPermissionActivity.
        val isNeverAsk = XXPermissions.isPermanentDenied(activity, permissions)
        MethodTracer.exit(
            134419204,
            "com.wellaria.driver.permission.service.impl.XXPermissionService.isNeverAskPermission (Landroid.app.Activity;[Ljava.lang.String;)Z"
        )
        return isNeverAsk
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the service. Its only
     * state is the caller's callback, and it passes the lists and flags through untouched.
     */
    class PermissionCallback(private val callback: PermissionResultCallback) : OnPermissionCallback {
        /**
         * The permissions list and the all flag come from the library as given. The all flag tells
         * whether every requested permission was granted.
         */
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            MethodTracer.enter(
                4605129,
                "com.wellaria.driver.permission.service.impl.XXPermissionService\$requestPermission\$1.onGranted"
            )
            callback.onGranted(permissions, all)
            MethodTracer.exit(
                4605129,
                "com.wellaria.driver.permission.service.impl.XXPermissionService\$requestPermission\$1.onGranted (Ljava.util.List;Z)V"
            )
        }

        /**
         * The never flag comes from the library and is forwarded unchanged. It lets the caller
         * treat a permanent denial differently from a one-time refusal.
         */
        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            MethodTracer.enter(
                4363803,
                "com.wellaria.driver.permission.service.impl.XXPermissionService\$requestPermission\$1.onDenied"
            )
            callback.onDenied(permissions, never)
            MethodTracer.exit(
                4363803,
                "com.wellaria.driver.permission.service.impl.XXPermissionService\$requestPermission\$1.onDenied (Ljava.util.List;Z)V"
            )
        }
    }
}
