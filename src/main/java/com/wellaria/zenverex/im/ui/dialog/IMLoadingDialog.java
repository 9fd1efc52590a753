/*
 * Shows a loading indicator as a DialogFragment with its own style and layout, and holds no state
 * and no callbacks. onCreate applies the style and onCreateView inflates the content. Each other
 * lifecycle override runs the base class first. It then reports the event to the lifecycle hook
 * and, for view, visibility, pause and resume events, to both fragment tracking helpers.
 */
package com.wellaria.zenverex.im.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.zenverex.im.R;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class IMLoadingDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookLifecycle(this, "onCreate");
        MethodTracer.start(4575301, "com.wellaria.zenverex.im.ui.dialog.IMLoadingDialog.onCreate");
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the fragment's dialog is created, which happens after
        // onCreate, so the style reaches this dialog.
        setStyle(STYLE_NORMAL, R.style.IMLoadingDialog);
        MethodTracer.end(4575301, "com.wellaria.zenverex.im.ui.dialog.IMLoadingDialog.onCreate (Landroid.os.Bundle;)V");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.hookLifecycle(this, "onCreateView");
        MethodTracer.start(4572433, "com.wellaria.zenverex.im.ui.dialog.IMLoadingDialog.onCreateView");
        // Inflated with no parent, so the root view's layout parameters from the layout file are
        // not applied and the container argument goes unused.
        View view = inflater.inflate(R.layout.im_dialog_loading, null);
        MethodTracer.end(4572433, "com.wellaria.zenverex.im.ui.dialog.IMLoadingDialog.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return view;
    }

    @Override
    public void onDestroy() {
        // The base method runs first here and in the overrides below, so each hook report
        // describes a step that has already finished.
        super.onDestroy();
        ArgusHookContractOwner.hookLifecycle(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookLifecycle(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookLifecycle(this, "onHiddenChanged");
        // Both tracking helpers receive the same fragment and hidden flag, one after the other.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.hookLifecycle(this, "onPause");
        // Pause and resume are each reported to both helpers right after the base call and the
        // hook.
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.hookLifecycle(this, "onResume");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.hookLifecycle(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.hookLifecycle(this, "onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArgusHookContractOwner.hookLifecycle(this, "onViewCreated");
        // Both helpers receive the newly created view together with any saved state.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookLifecycle(this, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the other overrides, this one reports only to the tracking helpers and makes no
        // hook call.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
