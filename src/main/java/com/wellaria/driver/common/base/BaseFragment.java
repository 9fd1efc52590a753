/*
 * Base fragment that hands view creation and teardown to a PageDelegate and forwards visibility
 * changes to two tracking helpers. In onCreate it asks the subclass to inject itself from the
 * shared AppComponent, before any view exists. It implements PageHost: its methods supply the page
 * config, accept the view model, and route back, retry and right-title actions to hooks that
 * subclasses can override. onCreateView must run before onViewCreated, because it creates the
 * delegate that onViewCreated uses.
 */
package com.wellaria.driver.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.delegate.PageDelegate;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.page.PageHost;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * Fragment 基类，视图的创建与销毁交由 {@link PageDelegate} 处理
 *
 * @param <VM> 页面使用的 ViewModel 类型
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment
        implements PageHost {

    /**
     * In this class it is set only by bindViewModel, so it stays null until that is called.
     */
    protected VM viewModel;
    /**
     * Never assigned in this class; FragmentFactoryInjector writes it from outside.
     */
    protected ViewModelProvider.Factory viewModelFactory;

    private Lifecycle lifecycle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before onCreateView, so injected members are
        // ready when the view is built.
        initDagger(CommonInit.getInstance().getAppComponent());
    }

    private PageDelegate viewDelegate;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Uses the view lifecycle, not the fragment's own, so it ends when the view is destroyed
        // rather than when the fragment is.
        lifecycle = getViewLifecycleOwner().getLifecycle();
        // A new delegate is made on each view creation, and this fragment fills both constructor
        // arguments.
        viewDelegate = new PageDelegate(this, this);
        return viewDelegate.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the viewDelegate set in onCreateView; if that step were skipped, this line
        // would throw NullPointerException.
        viewDelegate.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Subclasses inject their dependencies from the app-wide component here; it is called once per
     * onCreate.
     */
    protected abstract void initDagger(AppComponent appComponent);

    /**
     * Builds the page: content, view model and title type.
     */
    public PageInit initPage(PageInit.Builder builder) {
        return builder.build();
    }

    @Override
    public PageInit buildPageConfig(PageInit.Builder builder) {
        return initPage(builder);
    }

    @Override
    public PageInit getPageConfig() {
        // Seeds a fresh builder with TITLE_NOT on every call, so that title type holds unless an
        // initPage override sets another.
        PageInit pageInit = buildPageConfig(new PageInit.Builder()
                .setTitleType(TitleType.TITLE_NOT));
        return pageInit;
    }

    @Override
    public boolean isStatusLayoutEnabled() {
        return true;
    }

    @Override
    public void bindViewModel(BaseViewModel viewModel) {
        // Unchecked cast: a view model of another type is stored without error and fails only when
        // subclass code reads it as VM.
        this.viewModel = (VM) viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is still null if the fragment is destroyed without onCreateView ever
        // running.
        if (viewDelegate != null) {
            viewDelegate.onDestroy();
        }
    }

    @Override
    public void onBackClick() {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is detached, so the activity is null, or when the
        // activity is already finishing, which avoids a second finish call.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onRetry() {
        onRequestRetry();
    }

    /**
     * Empty by default; override it to react to onRetry.
     */
    public void onRequestRetry() {
    }

    @Override
    public void onRightTitleAction() {
        rightTitleClick();
    }

    /**
     * Empty by default; override it to react to onRightTitleAction.
     */
    public void rightTitleClick() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each visibility callback goes after the super call to the SDK tracker first and then to
        // the zenverex tracker.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.wellaria.zenverex.track.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
