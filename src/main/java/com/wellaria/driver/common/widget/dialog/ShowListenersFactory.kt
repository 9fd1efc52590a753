/*
 * Creates empty show-listener lists through an object that implements the zero-argument function
 * type, so it can be passed as a list initializer. invoke relies on newList to build the list.
 * init, invoke and newList each bracket their body with MethodTracer.methodIn and methodOut using
 * a distinct id.
 */
package com.wellaria.driver.common.widget.dialog

import com.wp.apm.evilMethod.trace.MethodTracer

// Supplies a fresh, empty list of show listeners; every call is traced by the APM method tracer.
object ShowListenersFactory: () -> ArrayList<BaseDialog.ShowListener> {
    /**
     * Executes once, when the object is first referenced, and traces that initialization as an
     * empty span.
     */
    init {
        MethodTracer.methodIn(4585052,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$showListeners\$2.<clinit>")
        MethodTracer.methodOut(4585052,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$showListeners\$2.<clinit> ()V")
    }

    override fun invoke(): ArrayList<BaseDialog.ShowListener> {
        MethodTracer.methodIn(4584073,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$showListeners\$2.invoke")
        // Delegating here means the newList span is recorded inside this invoke span.
        val list = newList()
        MethodTracer.methodOut(4584073,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$showListeners\$2.invoke ()Ljava.lang.Object;")
        return list
    }

    fun newList(): ArrayList<BaseDialog.ShowListener> {
        MethodTracer.methodIn(4482611,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$showListeners\$2.invoke")
        // Each call returns its own new list, so no two callers share listener state.
        val list = ArrayList<BaseDialog.ShowListener>()
        MethodTracer.methodOut(4482611,
                "com.wellaria.driver.common.widget.dialog.BaseDialog\$Builder\$showListeners\$2.invoke ()Ljava.util.ArrayList;")
        return list
    }
}
