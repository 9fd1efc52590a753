/*
 * Base for page-component lifecycle hooks. It fixes the event tag to the page-component-lifecycle
 * tag and declares one callback per fragment lifecycle step, each taking a nullable component.
 */
package com.ellenia.wp.argus.android.lifecycle

import com.ellenia.wp.argus.android.online.auto.AutoEventTracking

abstract class ComponentLifecycleHook<F> : LifecycleTracer<F>() {
    override val tag: String
        get() = AutoEventTracking.PAGE_COMPONENT_LIFECYCLE.tag()

    /**
     * Classes whose names start with com.bumptech.glide or androidx.lifecycle are never traced;
     * every other class is traced, whatever the lifecycle name.
     */
    override fun shouldTrace(clazz: Class<out F>, lifecycleName: String): Boolean {
        return !clazz.name.startsWith("com.bumptech.glide") && !clazz.name.startsWith(
            "androidx.lifecycle"
        )
    }

    abstract fun onCreate(component: F?)
    abstract fun onCreateView(component: F?)
    abstract fun onViewCreated(component: F?)
    abstract fun onViewStateRestored(component: F?)
    abstract fun onStart(component: F?)
    abstract fun onResume(component: F?)
    abstract fun onPause(component: F?)
    abstract fun onHiddenChanged(component: F?)
    abstract fun onStop(component: F?)
    abstract fun onSaveInstanceState(component: F?)
    abstract fun onDestroyView(component: F?)
    abstract fun onDestroy(component: F?)
}
