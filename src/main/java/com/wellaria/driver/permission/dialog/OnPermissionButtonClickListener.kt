/*
 * Callbacks for the two dialog buttons; PermissionDialog calls one, then dismisses.
 */
package com.wellaria.driver.permission.dialog

interface OnPermissionButtonClickListener {
    fun onConfirm()
    fun onCancel()
}
