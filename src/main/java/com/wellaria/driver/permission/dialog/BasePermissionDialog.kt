/*
 * Abstract platform Dialog base that takes a button listener, an optional title and a message, and
 * passes only the theme id on to Dialog.
 */
package com.wellaria.driver.permission.dialog

import android.app.Dialog
import android.content.Context

abstract class BasePermissionDialog(context: Context,
                                    private val listener: OnPermissionButtonClickListener,
                                    private val title: String?,
                                    private val message: CharSequence, theme: Int)
    : Dialog(context, theme)
