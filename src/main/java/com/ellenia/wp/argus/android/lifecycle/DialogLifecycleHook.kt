/*
 * Logs a dialog's show, hide and dismiss steps, passing the dialog's class and the step name to
 * logLifecycle.
 */
package com.ellenia.wp.argus.android.lifecycle

import android.app.Dialog

class DialogLifecycleHook() : ShowHideLifecycleHook<Any>() {
    /**
     * Each Any-typed override casts to Dialog, so a null or non-Dialog target throws here before
     * anything is logged.
     */
    override fun show(target: Any?) {
        show(target as Dialog)
    }

    override fun hide(target: Any?) {
        hide(target as Dialog)
    }

    override fun dismiss(target: Any?) {
        dismiss(target as Dialog)
    }

    fun show(dialog: Dialog) {
        logLifecycle(dialog.javaClass, "show", false)
    }

    fun hide(dialog: Dialog) {
        logLifecycle(dialog.javaClass, "hide", false)
    }

    fun dismiss(dialog: Dialog) {
        logLifecycle(dialog.javaClass, "dismiss", false)
    }
}
