/*
 * Provides soft-keyboard control for any implementer. Each default method gets the
 * InputMethodManager from the given view's context and returns silently when the view or that
 * service is null, so callers need not check either.
 */
package com.wellaria.driver.common.foundation.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

interface KeyboardAction {

    fun showKeyboard(view: View?) {
        view ?: return
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                ?: return
        // Hiding uses the view's window token, so it only takes effect while the view is attached
        // to a window.
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun toggleSoftInput(view: View?) {
        view ?: return
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                ?: return
        // Flags of 0 toggle the keyboard with neither forced nor implicit behaviour.
        imm.toggleSoftInput(0, 0)
    }
}
