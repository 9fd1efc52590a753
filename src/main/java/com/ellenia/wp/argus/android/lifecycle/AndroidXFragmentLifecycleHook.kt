/*
 * Turns untyped lifecycle callbacks into log entries for AndroidX fragments. Each override that
 * takes Any? casts the component to Fragment and calls the overload of the same name, which hands
 * the fragment's class and the callback name to logLifecycle. onViewCreated also tags the
 * fragment's root view with the fragment's simple name. No state is kept between calls, so a
 * callback that arrives twice or out of the usual order is logged each time, just as it comes.
 * Each callback yields two nested MethodTracer pairs, the wrapper's outside and the overload's
 * inside, each with its own id.
 */
package com.ellenia.wp.argus.android.lifecycle

import androidx.fragment.app.Fragment
import com.ellenia.wp.argus.android.R
import com.wp.apm.evilMethod.trace.MethodTracer

/**
 * Bridges untyped lifecycle callbacks to the Fragment overloads below. Every method wraps its body
 * in MethodTracer.methodIn and methodOut with one shared id. Keep the id and the method text of
 * each pair matching when editing.
 */
class AndroidXFragmentLifecycleHook : ComponentLifecycleHook<Any?>() {
    /**
     * The component must be a Fragment. A null or any other type makes the cast throw, and
     * methodOut is then not reached for that call.
     */
    public override fun onCreate(component: Any?) {
        // methodIn gets the bare class and method text, while the matching methodOut adds a JVM
        // descriptor. Here that descriptor is (Ljava.lang.Object;) for the untyped wrapper, which
        // tells its exit apart from the Fragment overload's exit with
        // (Landroidx.fragment.app.Fragment;) logged inside it.
        MethodTracer.methodIn(4801587, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreate");
        // The cast makes this call go to the Fragment overload. Without it the call would resolve
        // to this same method and recurse without end.
        onCreate(component as Fragment)
        // It comes after the call, so the span between methodIn and methodOut covers the cast, the
        // overload and the overload's own tracing.
        MethodTracer.methodOut(4801587, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreate (Ljava.lang.Object;)V");
    }

    /**
     * Every wrapper below follows onCreate: cast, call the Fragment overload, then methodOut. A
     * component that is not a Fragment fails at the cast before the overload's methodIn, so the
     * trace then holds only this wrapper's methodIn.
     */
    public override fun onCreateView(component: Any?) {
        MethodTracer.methodIn(4495901, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreateView");
        onCreateView(component as Fragment)
        MethodTracer.methodOut(4495901, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreateView (Ljava.lang.Object;)V");
    }

    /**
     * Through this wrapper the overload below also writes the host tag on the fragment's view, the
     * one callback here that changes anything besides the log.
     */
    public override fun onViewCreated(component: Any?) {
        MethodTracer.methodIn(1863316377, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewCreated");
        onViewCreated(component as Fragment)
        MethodTracer.methodOut(1863316377, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewCreated (Ljava.lang.Object;)V");
    }

    public override fun onViewStateRestored(component: Any?) {
        MethodTracer.methodIn(1484749419, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewStateRestored");
        onViewStateRestored(component as Fragment)
        MethodTracer.methodOut(1484749419, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewStateRestored (Ljava.lang.Object;)V");
    }

    public override fun onStart(component: Any?) {
        MethodTracer.methodIn(4850224, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStart");
        onStart(component as Fragment)
        MethodTracer.methodOut(4850224, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStart (Ljava.lang.Object;)V");
    }

    public override fun onResume(component: Any?) {
        MethodTracer.methodIn(1155654084, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onResume");
        onResume(component as Fragment)
        MethodTracer.methodOut(1155654084, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onResume (Ljava.lang.Object;)V");
    }

    public override fun onPause(component: Any?) {
        MethodTracer.methodIn(4850077, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onPause");
        onPause(component as Fragment)
        MethodTracer.methodOut(4850077, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onPause (Ljava.lang.Object;)V");
    }

    /**
     * Only the callback name is passed on, so the entry cannot tell whether the fragment was
     * hidden or shown.
     */
    public override fun onHiddenChanged(component: Any?) {
        MethodTracer.methodIn(4796696, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onHiddenChanged");
        onHiddenChanged(component as Fragment)
        MethodTracer.methodOut(4796696, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onHiddenChanged (Ljava.lang.Object;)V");
    }

    public override fun onStop(component: Any?) {
        MethodTracer.methodIn(4793344, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStop");
        onStop(component as Fragment)
        MethodTracer.methodOut(4793344, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStop (Ljava.lang.Object;)V");
    }

    /**
     * No saved-state bundle reaches this hook, so only the fact that the callback ran is logged.
     */
    public override fun onSaveInstanceState(component: Any?) {
        MethodTracer.methodIn(4521771, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onSaveInstanceState");
        onSaveInstanceState(component as Fragment)
        MethodTracer.methodOut(4521771, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onSaveInstanceState (Ljava.lang.Object;)V");
    }

    public override fun onDestroyView(component: Any?) {
        MethodTracer.methodIn(4471231, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroyView");
        onDestroyView(component as Fragment)
        MethodTracer.methodOut(4471231, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroyView (Ljava.lang.Object;)V");
    }

    public override fun onDestroy(component: Any?) {
        MethodTracer.methodIn(4555551, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroy");
        onDestroy(component as Fragment)
        MethodTracer.methodOut(4555551, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroy (Ljava.lang.Object;)V");
    }

    /**
     * Each Fragment overload logs under the fragment's runtime class, so a subclass is recorded by
     * its own name rather than as Fragment.
     */
    fun onCreate(fragment: Fragment) {
        // The overload's id differs from its wrapper's for the same callback, e.g. 4801587 on the
        // onCreate wrapper and 4366165 here, so the two levels can be told apart by id as well as
        // by descriptor. Changing an id means changing both lines of that one pair only.
        MethodTracer.methodIn(4366165, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreate");
        // If logLifecycle throws, this methodOut is skipped, and as the exception passes up, the
        // wrapper's methodOut is skipped too.
        logLifecycle(
            fragment.javaClass, "onCreate"
        )
        MethodTracer.methodOut(4366165, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreate (Landroidx.fragment.app.Fragment;)V");
    }

    /**
     * Logged under the fragment's class alone; whether onCreateView returned a view is only seen
     * later, in onViewCreated.
     */
    fun onCreateView(fragment: Fragment) {
        MethodTracer.methodIn(4863413, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreateView");
        logLifecycle(
            fragment.javaClass, "onCreateView"
        )
        MethodTracer.methodOut(4863413, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onCreateView (Landroidx.fragment.app.Fragment;)V");
    }

    fun onViewCreated(fragment: Fragment) {
        MethodTracer.methodIn(4832640, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewCreated");
        // Logging comes before tagging, so the entry is written even for a fragment without a
        // view, and a failure in the tagging below cannot drop it.
        logLifecycle(
            fragment.javaClass, "onViewCreated"
        )
        // The view is null when onCreateView returned none, and then no tag is written.
        fragment.view?.let {
            // A tag that is already present is never overwritten, so the first recorded owner of
            // the view wins.
            if (it.getTag(R.id.tag_view_belongs_host) == null) {
                // Stores the simple name, e.g. "ProfileFragment". An anonymous fragment class
                // gives an empty string here.
                it.setTag(R.id.tag_view_belongs_host, fragment.javaClass.simpleName)
            }
        }
        // Reached with or without a view, so this pair closes unless logLifecycle, getTag or
        // setTag throws.
        MethodTracer.methodOut(4832640, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewCreated (Landroidx.fragment.app.Fragment;)V");
    }

    fun onViewStateRestored(fragment: Fragment) {
        MethodTracer.methodIn(4564077, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewStateRestored");
        logLifecycle(
            fragment.javaClass, "onViewStateRestored"
        )
        MethodTracer.methodOut(4564077, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onViewStateRestored (Landroidx.fragment.app.Fragment;)V");
    }

    fun onStart(fragment: Fragment) {
        MethodTracer.methodIn(4542712, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStart");
        // False sends this entry to the offline logger instead of the logcat logger. onStop does the
        // same, and every other callback uses the default of true.
        logLifecycle(
            fragment.javaClass, "onStart", false
        )
        MethodTracer.methodOut(4542712, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStart (Landroidx.fragment.app.Fragment;)V");
    }

    fun onResume(fragment: Fragment) {
        MethodTracer.methodIn(4828426, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onResume");
        logLifecycle(
            fragment.javaClass, "onResume"
        )
        MethodTracer.methodOut(4828426, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onResume (Landroidx.fragment.app.Fragment;)V");
    }

    fun onPause(fragment: Fragment) {
        MethodTracer.methodIn(4450161, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onPause");
        logLifecycle(
            fragment.javaClass, "onPause"
        )
        MethodTracer.methodOut(4450161, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onPause (Landroidx.fragment.app.Fragment;)V");
    }

    fun onHiddenChanged(fragment: Fragment) {
        MethodTracer.methodIn(4539202, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onHiddenChanged");
        logLifecycle(
            fragment.javaClass, "onHiddenChanged"
        )
        MethodTracer.methodOut(4539202, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onHiddenChanged (Landroidx.fragment.app.Fragment;)V");
    }

    fun onStop(fragment: Fragment) {
        MethodTracer.methodIn(4579643, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStop");
        logLifecycle(
            fragment.javaClass, "onStop", false
        )
        MethodTracer.methodOut(4579643, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onStop (Landroidx.fragment.app.Fragment;)V");
    }

    fun onSaveInstanceState(fragment: Fragment) {
        MethodTracer.methodIn(4614268, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onSaveInstanceState");
        logLifecycle(
            fragment.javaClass, "onSaveInstanceState"
        )
        MethodTracer.methodOut(4614268, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onSaveInstanceState (Landroidx.fragment.app.Fragment;)V");
    }

    /**
     * Only logs: the host tag written on the view in onViewCreated is not removed here, so the
     * view keeps the tag for as long as the view object lives.
     */
    fun onDestroyView(fragment: Fragment) {
        MethodTracer.methodIn(67781982, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroyView");
        logLifecycle(
            fragment.javaClass, "onDestroyView"
        )
        MethodTracer.methodOut(67781982, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroyView (Landroidx.fragment.app.Fragment;)V");
    }

    /**
     * Last of the callbacks in the usual order, but nothing here ends or clears anything for the
     * fragment, so a later callback on the same object is still logged.
     */
    fun onDestroy(fragment: Fragment) {
        MethodTracer.methodIn(635168576, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroy");
        logLifecycle(
            fragment.javaClass, "onDestroy"
        )
        MethodTracer.methodOut(635168576, "com.ellenia.wp.argus.android.hook.lifecycle.HookFragmentXLifecycleImpl.onDestroy (Landroidx.fragment.app.Fragment;)V");
    }
}
