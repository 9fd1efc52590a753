/*
 * Abstract factory for permission dialogs; subclasses build a BasePermissionDialog from a
 * listener, title and message.
 */
package com.wellaria.driver.permission.dialog

import android.content.Context

abstract class PermissionDialogFactory {
    abstract fun provideDialog(context: Context,
                               listener: OnPermissionButtonClickListener,
                               title: String,
                               message: CharSequence): BasePermissionDialog
}
