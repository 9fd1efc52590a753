package com.wellaria.driver.permission.response

/**
 * What a PermissionRequest emits once: whether every task succeeded, whether one ended as
 * never-ask (which stops the request there), and each task's result in order.
 */
class PermissionResponse(var allSuccess: Boolean, val resultLists: ArrayList<PermissionResult>) {
    var never: Boolean = false

    fun allSuccess(): Boolean = allSuccess
}
