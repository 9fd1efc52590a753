/*
 * Creates exposure reporters for a RecyclerView, accepting only lists driven by a
 * LinearLayoutManager and returning an ItemViewReporterImpl behind the ItemViewReporterApi
 * interface.
 */
package com.wellaria.driver.common.widget.exposure

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi
import com.wp.apm.evilMethod.trace.MethodTracer

object ItemViewReporterFactory {

    init {
        MethodTracer.start(1694112589, "com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory.<clinit>")
        MethodTracer.end(1694112589, "com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory.<clinit> ()V")
    }

    fun getItemReporter(recyclerView: RecyclerView): ItemViewReporterApi {
        MethodTracer.start(4586564, "com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory.getItemReporter")
        // The check runs at creation time, so a RecyclerView with no layout manager yet (null) or
        // one of another kind is rejected here; set a LinearLayoutManager first (GridLayoutManager
        // extends it and also passes).
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            val exception = IllegalArgumentException("LayoutManager must be LinearLayoutManager")
            // The tracer pair is closed before throwing, so the error path leaves no open trace.
            MethodTracer.end(4586564, "com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory.getItemReporter (Landroidx.recyclerview.widget.RecyclerView;)Lcom.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi;")
            throw exception
        }
        val itemViewReporterApi = ItemViewReporterImpl(recyclerView)
        MethodTracer.end(4586564, "com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory.getItemReporter (Landroidx.recyclerview.widget.RecyclerView;)Lcom.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi;")
        return itemViewReporterApi;
    }
}
