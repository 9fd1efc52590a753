/*
 * Provides an empty cancel-listener list through a zero-argument function object, usable wherever
 * a `() -> ArrayList` initializer is expected. invoke delegates to newList. init, invoke and
 * newList each wrap their work in a MethodTracer.methodIn/methodOut pair with their own id.
 */
package com.wellaria.driver.common.widget.dialog

import com.wp.apm.evilMethod.trace.MethodTracer

// Supplies a fresh, empty list of cancel listeners; every call is traced by the APM method tracer.
object CancelListenersFactory : () -> ArrayList<BaseDialog.CancelListener> {
    /**
     * Runs once, on first access to the object, and records the initialization as an empty traced
     * span.
     */
    init {
        MethodTracer.methodIn(4776730,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$cancelListeners\$2.<clinit>")
        MethodTracer.methodOut(4776730,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$cancelListeners\$2.<clinit> ()V")
    }

    override fun invoke(): ArrayList<BaseDialog.CancelListener> {
        MethodTracer.methodIn(4585325,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$cancelListeners\$2.invoke")
        // Calling newList here puts its traced span inside the span of this invoke call.
        val list = newList()
        MethodTracer.methodOut(4585325,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$cancelListeners\$2.invoke ()Ljava.lang.Object;")
        return list
    }

    fun newList(): ArrayList<BaseDialog.CancelListener> {
        MethodTracer.methodIn(324237261,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$cancelListeners\$2.invoke")
        // A new list is built on every call, so separate callers never share one listener list.
        val list = ArrayList<BaseDialog.CancelListener>()
        MethodTracer.methodOut(324237261,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$cancelListeners\$2.invoke ()Ljava.util.ArrayList;")
        return list
    }
}
