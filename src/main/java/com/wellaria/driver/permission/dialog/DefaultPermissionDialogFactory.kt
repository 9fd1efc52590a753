/*
 * Default factory, so every dialog it provides is a PermissionDialog with fixed cancel and confirm
 * labels.
 */
package com.wellaria.driver.permission.dialog

import android.content.Context

class DefaultPermissionDialogFactory : PermissionDialogFactory() {
    override fun provideDialog(context: Context,
                               listener: OnPermissionButtonClickListener,
                               title: String,
                               message: CharSequence): BasePermissionDialog {
        // The two literals become cancelStr and confirmStr, in that order.
        return PermissionDialog(context, listener, title, message, "拒绝", "同意")
    }
}
