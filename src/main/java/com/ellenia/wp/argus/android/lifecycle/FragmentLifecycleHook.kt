/*
 * Logs the lifecycle steps of android.app.Fragment instances and tags each fragment's root view
 * with the fragment's simple class name. Each Any-typed override casts to Fragment and forwards to
 * the typed method of the same name. That method reports the fragment class and step name through
 * logLifecycle. The root-view tag written in onViewCreated is the one HookView looks for when
 * walking up from a clicked view, so clicks inside the fragment are credited to it rather than to
 * its activity.
 */
package com.ellenia.wp.argus.android.lifecycle

import android.app.Fragment
import com.ellenia.wp.argus.android.R
import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner

class FragmentLifecycleHook() : ComponentLifecycleHook<Any?>() {
    /**
     * The cast throws on null and on fragments that do not extend android.app.Fragment, such as
     * androidx fragments.
     */
    override fun onCreate(component: Any?) {
        onCreate(component as Fragment)
    }

    override fun onCreateView(component: Any?) {
        onCreateView(component as Fragment)
    }

    override fun onViewCreated(component: Any?) {
        onViewCreated(component as Fragment)
    }

    override fun onViewStateRestored(component: Any?) {
        onViewStateRestored(component as Fragment)
    }

    override fun onStart(component: Any?) {
        onStart(component as Fragment)
    }

    override fun onResume(component: Any?) {
        onResume(component as Fragment)
    }

    override fun onPause(component: Any?) {
        onPause(component as Fragment)
    }

    override fun onHiddenChanged(component: Any?) {
        onHiddenChanged(component as Fragment)
    }

    override fun onStop(component: Any?) {
        onStop(component as Fragment)
    }

    override fun onSaveInstanceState(component: Any?) {
        onSaveInstanceState(component as Fragment)
    }

    override fun onDestroyView(component: Any?) {
        onDestroyView(component as Fragment)
    }

    override fun onDestroy(component: Any?) {
        onDestroy(component as Fragment)
    }

    fun onCreate(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onCreate")
    }

    fun onCreateView(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onCreateView")
    }

    fun onViewCreated(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onViewCreated")
        // view 与 fragment 进行关联
        fragment.view?.let {
            // Only an untagged root view is written, so a tag already present is kept; a fragment
            // without a view (view is null) is skipped.
            if (it.getTag(R.id.tag_view_belongs_host) == null) {
                it.setTag(R.id.tag_view_belongs_host, fragment.javaClass.simpleName)
            }
        }
    }

    fun onViewStateRestored(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onViewStateRestored")
    }

    fun onStart(fragment: Fragment) {
        // onStart and onStop pass false as the extra argument, while the other steps use
        // logLifecycle's default.
        logLifecycle(fragment.javaClass, "onStart", false)
    }

    fun onResume(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onResume")
    }

    fun onPause(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onPause")
    }

    fun onHiddenChanged(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onHiddenChanged")
    }

    fun onStop(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onStop", false)
    }

    fun onSaveInstanceState(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onSaveInstanceState")
    }

    fun onDestroyView(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onDestroyView")
    }

    fun onDestroy(fragment: Fragment) {
        logLifecycle(fragment.javaClass, "onDestroy")
    }

    companion object {
        /** The lifecycle hook under the name some instrumented fragments call it by. */
        @JvmStatic
        fun onLifecycle(owner: Any?, methodName: String) = ArgusHookContractOwner.onLifecycle(owner, methodName)
    }
}
