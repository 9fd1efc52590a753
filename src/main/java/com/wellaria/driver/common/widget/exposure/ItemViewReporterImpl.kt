/*
 * Concrete exposure reporter for a RecyclerView: the base class holds the callback and the
 * visible-range and exposed-item bookkeeping, and this class maps the public API onto it. Callers
 * register a callback, then call onResume to report the items on screen when the page comes back.
 */
package com.wellaria.driver.common.widget.exposure

import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterBase
import com.wellaria.driver.common.widget.exposure.model.OnExposeCallback
import com.wp.apm.evilMethod.trace.MethodTracer

internal class ItemViewReporterImpl(private var recyclerView: RecyclerView) :
        ItemViewReporterBase(recyclerView) {

    init {
        MethodTracer.start(1807865738, "com.wellaria.driver.common.widget.exposure.ItemViewReporterImpl.<init>")
        MethodTracer.end(1807865738, "com.wellaria.driver.common.widget.exposure.ItemViewReporterImpl.<init> (Landroidx.recyclerview.widget.RecyclerView;)V")
    }

    override fun setOnExposeCallback(exposeCallback: OnExposeCallback) {
        MethodTracer.start(905477913, "com.wellaria.driver.common.widget.exposure.ItemViewReporterImpl.setOnExposeCallback")
        bindExposeCallback(exposeCallback)
        MethodTracer.end(905477913, "com.wellaria.driver.common.widget.exposure.ItemViewReporterImpl.setOnExposeCallback (Lcom.wellaria.driver.common.widget.exposure.model.OnExposeCallback;)V")
    }

    override fun onResume() {
        MethodTracer.start(4533536, "com.wellaria.driver.common.widget.exposure.ItemViewReporterImpl.onResume")
        // The range is refreshed first so that the first and last positions read on the next line
        // match the current layout rather than a stale one.
        updateVisibleRange()
        val list = collectNewExposedItems(getFirstVisiblePosition(), getLastVisiblePosition(), getExposedItems())
        reportExposure(list)
        MethodTracer.end(4533536, "com.wellaria.driver.common.widget.exposure.ItemViewReporterImpl.onResume ()V")
    }
}
