package com.wellaria.driver.permission.response

/**
 * The outcome of one task: its permissions and the code its interceptor chain ended with.
 */
open class PermissionResult(var resultCode: PermissionCode, val permissions: Array<String>)
