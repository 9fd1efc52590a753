package com.wellaria.driver.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.delegate.PageDelegate;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.page.PageHost;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类，视图的创建与销毁交由 {@link PageDelegate} 处理，与 {@link BaseFragment} 相同
 *
 * @param <VM> 页面使用的 ViewModel 类型
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity
        implements PageHost {

    protected VM viewModel;
    protected ViewModelProvider.Factory viewModelFactory;
    protected ViewModelProvider viewModelProvider;
    /** This page, as the context its screens hand to navigators and loaders. */
    protected Context context;

    private PageDelegate pageDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The component injects viewModelFactory, which viewModelProvider is built on, before the
        // page config (initPage) reads it.
        initDagger(CommonInit.getInstance().getAppComponent());
        viewModelProvider = viewModelFactory == null ? new ViewModelProvider(this)
                : new ViewModelProvider(this, viewModelFactory);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        pageDelegate = onCreatePageDelegate(this, this);
        View root = pageDelegate.onCreateView(getLayoutInflater(), null, savedInstanceState);
        setContentView(root);
        ImmersionBar immersionBar = provideImmersionBar();
        if (immersionBar != null) {
            immersionBar.init();
        }
        pageDelegate.onViewCreated(root, savedInstanceState);
        initData();
    }

    protected abstract void initDagger(AppComponent appComponent);

    /**
     * The delegate that builds this page; a page with its own root layout returns one made with it.
     */
    protected PageDelegate onCreatePageDelegate(PageHost host, LifecycleOwner owner) {
        return new PageDelegate(host, owner);
    }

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
        return buildPageConfig(new PageInit.Builder().setTitleType(TitleType.TITLE_NOT));
    }

    @Override
    public boolean isStatusLayoutEnabled() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewModel(BaseViewModel viewModel) {
        this.viewModel = (VM) viewModel;
    }

    /**
     * Runs once the content is in place, after afterInflateView.
     */
    public void initData() {
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * The status bar of this page; null leaves the window's own.
     */
    protected ImmersionBar provideImmersionBar() {
        return null;
    }

    /**
     * When true, the title bar's back goes through onBackPressed, so the page's back handling
     * runs, instead of closing the page.
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onBackClick() {
        if (shouldInterceptBack()) {
            onBackPressed();
        } else if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRetry() {
        onRequestRetry();
    }

    public void onRequestRetry() {
    }

    @Override
    public void onRightTitleAction() {
        rightTitleClick();
    }

    public void rightTitleClick() {
    }

    public void updateToolbarTitle(String value) {
        pageDelegate.setTitle(value);
    }

    public void setToolbarRightTitle(String value) {
        pageDelegate.setToolbarRightTitle(value);
    }

    public TextView getRightTitleView() {
        return pageDelegate.getRightTitleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (pageDelegate != null) {
            pageDelegate.onDestroy();
        }
    }
}
