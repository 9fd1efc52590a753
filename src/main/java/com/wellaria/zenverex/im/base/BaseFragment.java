/*
 * Abstract fragment base that inflates its layout once and keeps the root view. Once the view
 * exists, it runs initParams, initView, initListeners and initData in that order. Every lifecycle
 * callback it overrides reports to ArgusHookContractOwner. Pause, resume, hidden-changed,
 * view-created and user-visible-hint events also go to two FragmentTrackHelper classes: the
 * sensorsdata autotrack one and the app's own track package. Subclasses supply the layout and the
 * four init steps, and may override lazyLoad.
 */
package com.wellaria.zenverex.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * The root view is never cleared, even in onDestroyView. A later onCreateView on the same
     * instance returns the same view instead of inflating a new one.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ArgusHookContractOwner.notifyLifecycle(this, "onCreateView");
        // lazyLoad runs on every onCreateView before inflation, including when the cached view is
        // returned.
        lazyLoad();
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArgusHookContractOwner.notifyLifecycle(this, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // initParams runs first so initView and the later steps can use the arguments it reads.
        // initListeners runs before initData, so the listeners are in place when data arrives.
        initParams();
        initView(view);
        initListeners();
        initData();
        // Both tracking helpers get the same arguments. The call comes after all init hooks, so
        // the view is fully set up when it is reported.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 设置点击事件监听
     */
    protected abstract void initListeners();

    /**
     * 初始化传递参数
     */
    protected abstract void initParams();

    /**
     * 在onCreateView开始时调用，子类可重写
     */
    protected void lazyLoad() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In each lifecycle override, Argus is notified only after the super call returns.
        ArgusHookContractOwner.notifyLifecycle(this, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArgusHookContractOwner.notifyLifecycle(this, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.notifyLifecycle(this, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.notifyLifecycle(this, "onHiddenChanged");
        // Hide and show changes are reported to Argus and to both trackers.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.notifyLifecycle(this, "onPause");
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.notifyLifecycle(this, "onResume");
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.notifyLifecycle(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.notifyLifecycle(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.notifyLifecycle(this, "onStop");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.notifyLifecycle(this, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This event goes to the trackers only and is not reported to Argus.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
