package com.wellaria.driver.permission.response

/**
 * Where one permission task ended: INIT until an interceptor decides.
 */
enum class PermissionCode {
    INIT,
    SUCCESS,
    DENIED,
    NEVER_ASK,
    CANCEL
}
