/*
 * Builds an empty dismiss-listener list behind a function object, so the object can act as a `()
 * -> ArrayList` initializer. invoke hands the work to newList. Each of init, invoke and newList
 * reports entry and exit to MethodTracer under an id of its own.
 */
package com.wellaria.driver.common.widget.dialog

import com.wp.apm.evilMethod.trace.MethodTracer

// Supplies a fresh, empty list of dismiss listeners; every call is traced by the APM method tracer.
object DismissListenersFactory : () -> ArrayList<BaseDialog.DismissListener> {
    /**
     * Runs a single time, when the object is first used, and produces an entry/exit pair with no
     * work between them.
     */
    init {
        MethodTracer.methodIn(4492626,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$dismissListeners\$2.<clinit>")
        MethodTracer.methodOut(4492626,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$dismissListeners\$2.<clinit> ()V")
    }

    override fun invoke(): ArrayList<BaseDialog.DismissListener> {
        MethodTracer.methodIn(4837401,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$dismissListeners\$2.invoke")
        // One invoke therefore yields two trace spans, with the newList span inside the invoke
        // span.
        val list = newList()
        MethodTracer.methodOut(4837401,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$dismissListeners\$2.invoke ()Ljava.lang.Object;")
        return list
    }

    fun newList(): ArrayList<BaseDialog.DismissListener> {
        MethodTracer.methodIn(4622854,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$dismissListeners\$2.invoke")
        // A fresh allocation for each call, so listeners added by one caller never appear in
        // another caller's list.
        val list = ArrayList<BaseDialog.DismissListener>()
        MethodTracer.methodOut(4622854,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$dismissListeners\$2.invoke ()Ljava.util.ArrayList;")
        return list
    }
}
