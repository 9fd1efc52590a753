/*
 * A Fragment that keeps weak references to objects of type com.huawei.hmf.tasks.b and, when it
 * stops, calls a() on each one still alive and then forgets them all. A static map with weak keys
 * relates an Activity to a weak reference to one of these fragments, so neither the Activity nor
 * the fragment is kept alive by the map. Almost every lifecycle callback first runs the superclass
 * step and then reports the callback's name to ArgusHookContractOwner. Pause, resume, hidden
 * changes, view creation and visibility hints are also reported to two separate
 * FragmentTrackHelper classes, which receive the same arguments.
 */
package com.huawei.hmf.tasks.a;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class g extends Fragment {

    /**
     * Both the key and the value are weak, so an entry can disappear once its Activity is
     * collected.
     */
    private static final WeakHashMap<Activity, WeakReference<g>> b;
    /**
     * The list is guarded by synchronizing on the list object itself. Any other code that adds to
     * it must take the same lock, or it can race with the loop in onStop.
     */
    private final List<WeakReference<com.huawei.hmf.tasks.b<?>>> a;

    static {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1923532271, "");
        b = new WeakHashMap<>();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1923532271, "");
    }

    public g() {
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(4593727, "");
        a = new ArrayList<>();
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(4593727, "");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArgusHookContractOwner.hookAndroidFragment(this, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        ArgusHookContractOwner.hookAndroidFragment(this, "onCreateView");
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArgusHookContractOwner.hookAndroidFragment(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidFragment(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidFragment(this, "onHiddenChanged");
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.hookAndroidFragment(this, "onPause");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.hookAndroidFragment(this, "onResume");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ArgusHookContractOwner.hookAndroidFragment(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.hookAndroidFragment(this, "onStart");
    }

    @Override
    public final void onStop() {
        // Unlike the other callbacks, the hook is reported before super runs here, and before the
        // tracer's enter.
        ArgusHookContractOwner.hookAndroidFragment(this, "onStop");
        com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1696609987, "");
        super.onStop();
        List<WeakReference<com.huawei.hmf.tasks.b<?>>> list = this.a;
        synchronized (list) {
            try {
                for (WeakReference weakReference : this.a) {
                    com.huawei.hmf.tasks.b pending = (com.huawei.hmf.tasks.b) weakReference.get();
                    // The referent may already have been collected, in which case that entry is
                    // skipped.
                    if (pending != null) {
                        pending.a();
                    }
                }
                // Clearing after the loop means each registered object is notified at most once.
                // It must be added again to be notified on a later stop.
                this.a.clear();
            }
            finally {
                // The tracer exit is recorded even if a() throws. That exception still propagates,
                // and clear() is then skipped, leaving the entries in place.
                com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1696609987, "");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ArgusHookContractOwner.hookAndroidFragment(this, "onViewCreated");
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        ArgusHookContractOwner.hookAndroidFragment(this, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback reports only to the two trackers, with no ArgusHookContractOwner call.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
