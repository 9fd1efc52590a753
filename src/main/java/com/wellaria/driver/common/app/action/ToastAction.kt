/*
 * Forwards toast text and type to ToastUtils; the string-resource overload resolves its text
 * through the application context first.
 */
package com.wellaria.driver.common.app.action

import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.ToastUtils

interface ToastAction {

    fun toast(sequence: CharSequence?, type: ToastUtils.ToastType) {
        ToastUtils.show(sequence, type)
    }

    fun toast(text: Int, type: ToastUtils.ToastType) {
        ToastUtils.show(ApplicationUtils.getApplicationContext().getString(text), type)
    }
}
