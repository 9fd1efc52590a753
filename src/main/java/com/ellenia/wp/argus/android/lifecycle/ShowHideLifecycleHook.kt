/*
 * Base for show, hide and dismiss hooks. It uses the same page-component-lifecycle tag as
 * ComponentLifecycleHook and leaves the three callbacks to subclasses.
 */
package com.ellenia.wp.argus.android.lifecycle

import com.ellenia.wp.argus.android.online.auto.AutoEventTracking

abstract class ShowHideLifecycleHook<D> : LifecycleTracer<D>() {
    override val tag: String
        get() = AutoEventTracking.PAGE_COMPONENT_LIFECYCLE.tag()

    abstract fun show(target: D?)
    abstract fun hide(target: D?)
    abstract fun dismiss(target: D?)
}
