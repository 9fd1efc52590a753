/*
 * Declares three no-argument callbacks reporting a share's success, cancellation or error.
 */
package com.wellaria.zenverex.cdriver.common.customview

interface ShareCallback {
    fun onSuccess()
    fun onCancel()
    fun onError()
}
