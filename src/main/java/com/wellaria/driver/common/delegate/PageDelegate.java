/*
 * Builds and drives a page's view for a host. onCreateView inflates a root layout and places the
 * configured content inside it. It can also set up a title bar and a status layout, and it
 * registers the view model, its model and its presenters as lifecycle observers of the owner. The
 * host supplies the config and receives callbacks for back, right-title and retry clicks. The show
 * and hide methods switch the status layout and do nothing when it was not built. onDestroy
 * removes the same observers, so pageConfig and receiveEvent must still hold what onCreateView
 * registered.
 */
package com.wellaria.driver.common.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.wellaria.driver.common.R;
import com.wellaria.driver.common.base.BasePresenter;
import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.driver.common.jetpack.BaseReceiveEvent;
import com.wellaria.driver.common.page.PageHost;
import com.wellaria.driver.common.widget.HllCommonExceptionLayout;
import com.wellaria.driver.common.widget.HllCommonProgressLayout;
import com.wellaria.driver.common.widget.status.StatusLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class PageDelegate<VM extends BaseViewModel> {

    /**
     * Root layout to inflate; the two-argument constructor uses the shared page root container.
     * That layout must hold the content frame and, for title bars, the toolbar and title views
     * looked up by id.
     */
    private int layoutRes;
    private View rootView;
    private PageHost host;
    /**
     * Read once from the host in onCreateView. initTitleBar, initStatusLayout, both lifecycle
     * methods and handleBackClick all read it, so none of them may run before onCreateView.
     */
    private PageInit pageConfig;
    private Toolbar toolbar;
    /**
     * Stays null when the host disables the status layout, which makes every show and hide method
     * a no-op.
     */
    private StatusLayoutManager statusLayout;
    /**
     * Title views are looked up only when the host has a title bar; otherwise they stay null, and
     * setTitle and setToolbarRightTitle do nothing.
     */
    private TextView titleView;
    private TextView rightTitleView;
    private BaseReceiveEvent receiveEvent;
    private LifecycleOwner owner;

    public PageDelegate(PageHost host, LifecycleOwner lifecycleOwner) {
        this(host, lifecycleOwner, R.layout.hll_common_page_root_container);
    }

    public PageDelegate(PageHost host, LifecycleOwner lifecycleOwner, int layoutRes) {
        this.layoutRes = layoutRes;
        this.host = host;
        this.owner = lifecycleOwner;
    }

    @SuppressWarnings(value = {"unchecked"})
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        MethodTracer.enter(4484976, "com.wellaria.driver.common.delegate.PageDelegate.onCreateView");
        // The host's start hook runs before anything is inflated or its config is read, so it can
        // prepare state the config depends on.
        host.onCreatePage(savedInstanceState);
        rootView = inflater.inflate(layoutRes, container, false);
        // The config is dereferenced on the next line, so the host must return a non-null config
        // here.
        pageConfig = host.getPageConfig();
        host.bindViewModel(pageConfig.getViewModel());
        View view = null;
        Object content = pageConfig.getContent();
        // Content may be a layout id or a ready view. An id of 0 leaves the content frame empty,
        // and any other type, null included, fails the page with an exception.
        if (content instanceof Integer) {
            int id = (int) content;
            if (id != 0) {
                // Inflated without a parent, so the layout's own root params are not applied; the
                // match-parent params passed to addView below are used instead.
                view = inflater.inflate(id, null, false);
            }
        } else if (content instanceof View) {
            view = (View) content;
        } else {
            RuntimeException runtimeException = new RuntimeException("Please inflate view...");
            // Exit is recorded before throwing so the enter above still has a matching exit on
            // this path.
            MethodTracer.exit(4484976, "com.wellaria.driver.common.delegate.PageDelegate.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
            throw runtimeException;
        }
        FrameLayout contentLayout = (FrameLayout) rootView.findViewById(R.id.root_container_fl_content);
        if (view != null) {
            // -1 is MATCH_PARENT, so the content fills the frame in both directions.
            contentLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        // Set up after pageConfig is known, because initTitleBar reads its title type.
        if (host.hasTitleBar()) {
            initTitleBar(rootView);
        }
        if (host.isStatusLayoutEnabled()) {
            // Built on the content frame rather than the root view, and only when the host enables
            // it.
            initStatusLayout(contentLayout);
        }

        // The receive event must exist before addLifecycle registers it. host.findViewById runs
        // last, so every child view, including the title bar, is already in place.
        receiveEvent = host.createReceiveEvent();
        addLifecycle();
        host.findViewById(rootView);
        MethodTracer.exit(4484976, "com.wellaria.driver.common.delegate.PageDelegate.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return rootView;
    }

    private void addLifecycle() {
        MethodTracer.enter(4509510, "com.wellaria.driver.common.delegate.PageDelegate.addLifecycle");
        // Adding an observer to an androidx Lifecycle brings it up to the owner's current state.
        // Observers added here therefore still get the earlier events even if the owner is already
        // past creation.
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.addObserver(receiveEvent);
        BaseViewModel viewModel = pageConfig.getViewModel();
        lifecycle.addObserver(viewModel);
        // The model, the main presenter and each listed presenter are added one by one;
        // removeLifecycle must remove exactly this set.
        lifecycle.addObserver(viewModel.getModel());
        lifecycle.addObserver(viewModel.getPresenter());
        for (BasePresenter presenter : (List<BasePresenter>) viewModel.getPresenterList()) {
            lifecycle.addObserver(presenter);
        }
        MethodTracer.exit(4509510, "com.wellaria.driver.common.delegate.PageDelegate.addLifecycle ()V");
    }

    private void removeLifecycle() {
        MethodTracer.enter(1442133696, "com.wellaria.driver.common.delegate.PageDelegate.removeLifecycle");
        // Mirrors addLifecycle. Because the view model is read from pageConfig again, the config
        // must still return the objects it returned at registration.
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.removeObserver(receiveEvent);
        BaseViewModel viewModel = pageConfig.getViewModel();
        lifecycle.removeObserver(viewModel);
        lifecycle.removeObserver(viewModel.getModel());
        lifecycle.removeObserver(viewModel.getPresenter());
        for (BasePresenter presenter : (List<BasePresenter>) viewModel.getPresenterList()) {
            lifecycle.removeObserver(presenter);
        }
        MethodTracer.exit(1442133696, "com.wellaria.driver.common.delegate.PageDelegate.removeLifecycle ()V");
    }

    public void showLoading(){
        MethodTracer.enter(4515431, "com.wellaria.driver.common.delegate.PageDelegate.showLoading");
        if (statusLayout != null) {
            statusLayout.showLoadingLayout();
        }
        MethodTracer.exit(4515431, "com.wellaria.driver.common.delegate.PageDelegate.showLoading ()V");
    }

    /**
     * Shows the success layout rather than only hiding the loader, so any error view showing at
     * that moment is replaced too.
     */
    public void hideLoading(){
        MethodTracer.enter(4515234, "com.wellaria.driver.common.delegate.PageDelegate.hideLoading");
        if (statusLayout != null) {
            statusLayout.showSuccessLayout();
        }
        MethodTracer.exit(4515234, "com.wellaria.driver.common.delegate.PageDelegate.hideLoading ()V");
    }

    /**
     * The loading cover is a second progress view, separate from the full loading view, and is
     * toggled by page status codes 6 and 7.
     */
    private void hideLoadingCover() {
        MethodTracer.enter(339325688, "com.wellaria.driver.common.delegate.PageDelegate.hideLoadingCover");
        if (statusLayout != null) {
            statusLayout.hideLoadingCoverLayout();
        }
        MethodTracer.exit(339325688, "com.wellaria.driver.common.delegate.PageDelegate.hideLoadingCover ()V");
    }

    private void showLoadingCover() {
        MethodTracer.enter(1488575155, "com.wellaria.driver.common.delegate.PageDelegate.showLoadingCover");
        if (statusLayout != null) {
            statusLayout.showLoadingCoverLayout();
        }
        MethodTracer.exit(1488575155, "com.wellaria.driver.common.delegate.PageDelegate.showLoadingCover ()V");
    }

    /**
     * Puts msg into the error layout's message view; that layout's refresh button calls
     * host.onRetry.
     */
    public void showExceptionView(String msg) {
        MethodTracer.enter(4506338, "com.wellaria.driver.common.delegate.PageDelegate.showExceptionView");
        if (statusLayout != null) {
            statusLayout.showErrorLayout(msg);
        }
        MethodTracer.exit(4506338, "com.wellaria.driver.common.delegate.PageDelegate.showExceptionView (Ljava.lang.String;)V");
    }

    private void initStatusLayout(View content) {
        MethodTracer.enter(1394382315, "com.wellaria.driver.common.delegate.PageDelegate.initStatusLayout");
        // Two separate progress layouts are created so the loading view and the loading cover are
        // distinct views. The error button and message text are found in the error view by the ids
        // given here.
        statusLayout = new StatusLayoutManager.Builder(content)
                .setLoadingView(new HllCommonProgressLayout(content.getContext()))
                .setLoadingCoverView(new HllCommonProgressLayout(content.getContext()))
                .setErrorView(new HllCommonExceptionLayout(content.getContext()))
                .setErrorButtonId(R.id.tv_refresh)
                .setErrorTextViewId(R.id.tv_msg)
                .setErrorListener(v -> {
                    MethodTracer.enter(4781209, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initStatusLayout$0");
                    host.onRetry();
                    MethodTracer.exit(4781209, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initStatusLayout$0 (Landroid.view.View;)V");
                })
                .build();

        ((BaseViewModel<?, ?>) pageConfig.getViewModel()).getPageStatusEvent().observe(owner, status -> {
            // Runs on each page status change. This observer is registered only when the status
            // layout exists, so hosts without one never react to these events.
            MethodTracer.enter(1834096053, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initStatusLayout$1");
            int code = status.getCode();
            // page status codes: 0 loading, 1 success, 2/3 error, 6/7 loading cover shown/hidden
            switch (code) {
                case 1:
                    hideLoading();
                    break;
                case 0:
                    showLoading();
                    break;
                case 6:
                    showLoadingCover();
                    break;
                case 7:
                    hideLoadingCover();
                    break;
                case 3:
                    showExceptionView(status.getMessage());
                    break;
                // Code 2 (failure) carries its text as the message too.
                case 2:
                    showExceptionView(status.getMessage());
                    break;
                // Any code not listed above, such as 4 or 5, falls through here and changes
                // nothing.
                default:
                    break;
            }
            MethodTracer.exit(1834096053, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initStatusLayout$1 (Lcom.wellaria.driver.common.widget.status.PageStatusChangeEvent;)V");
        });
        MethodTracer.exit(1394382315, "com.wellaria.driver.common.delegate.PageDelegate.initStatusLayout (Landroid.view.View;)V");
    }


    public void onDestroy() {
        // Only the observers are removed; the view and status layout fields keep their references.
        MethodTracer.enter(4437604, "com.wellaria.driver.common.delegate.PageDelegate.onDestroy");
        removeLifecycle();
        MethodTracer.exit(4437604, "com.wellaria.driver.common.delegate.PageDelegate.onDestroy ()V");
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        MethodTracer.enter(4800477, "com.wellaria.driver.common.delegate.PageDelegate.onViewCreated");
        // The host receives the inflated root after onCreateView has returned it, so the content
        // and the title bar are already attached.
        host.afterInflateView(view);
        MethodTracer.exit(4800477, "com.wellaria.driver.common.delegate.PageDelegate.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
    }

    public void setTitle(String value) {
        MethodTracer.enter(4534104, "com.wellaria.driver.common.delegate.PageDelegate.setTitle");
        if (titleView != null) {
            titleView.setText(value);
        }
        MethodTracer.exit(4534104, "com.wellaria.driver.common.delegate.PageDelegate.setTitle (Ljava.lang.String;)V");
    }

    public void setToolbarRightTitle(String value) {
        MethodTracer.enter(4852164, "com.wellaria.driver.common.delegate.PageDelegate.setToolbarRightTitle");
        if (rightTitleView != null) {
            rightTitleView.setText(value);
        }
        MethodTracer.exit(4852164, "com.wellaria.driver.common.delegate.PageDelegate.setToolbarRightTitle (Ljava.lang.String;)V");
    }

    /**
     * Returns null when no title bar was set up for this page.
     */
    public TextView getRightTitleView() {
        if (rightTitleView != null) {
            return rightTitleView;
        }
        return null;
    }

    private void initTitleBar(View parent) {
        MethodTracer.enter(349114412, "com.wellaria.driver.common.delegate.PageDelegate.initTitleBar");
        // These ids must exist in the root layout whenever the host reports a title bar, since the
        // views are used without null checks below.
        toolbar = parent.findViewById(R.id.root_container_title_navigation);
        titleView = parent.findViewById(R.id.root_container_tv_title);
        rightTitleView = parent.findViewById(R.id.root_container_tv_right_title);
        // Each navigation click goes to the view-click hook, then to the back handling, then to
        // both tracking helpers, in that order.
        toolbar.setNavigationOnClickListener(v -> {
            ArgusHookContractOwner.onViewClick(v);
            handleBackClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // BACK_TITLE and BACK_TITLE_RIGHT_TXT add the back icon, TITLE_ONLY shows the bar without
        // it, and TITLE_NOT hides it. Other values leave the toolbar as it was inflated.
        TitleType titleType = pageConfig.getTitleType();
        switch (titleType) {
            case BACK_TITLE:
                toolbar.setNavigationIcon(R.mipmap.hll_common_btn_black_back);
                toolbar.setVisibility(View.VISIBLE);
                titleView.setText(titleType.getTitle());
                break;

            case TITLE_ONLY:
                toolbar.setVisibility(View.VISIBLE);
                titleView.setText(titleType.getTitle());
                break;

            case BACK_TITLE_RIGHT_TXT:
                toolbar.setNavigationIcon(R.mipmap.hll_common_btn_black_back);
                toolbar.setVisibility(View.VISIBLE);

                titleView.setText(titleType.getTitle());
                // Right title text and its click listener are set only for this type, so
                // onRightTitleAction fires only on pages configured this way.
                rightTitleView.setText(titleType.getRightTitle());
                rightTitleView.setOnClickListener(v -> {
                    ArgusHookContractOwner.onViewClick(v);
                    handleRightTitleAction(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                break;
            case TITLE_NOT:
                toolbar.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        MethodTracer.exit(349114412, "com.wellaria.driver.common.delegate.PageDelegate.initTitleBar (Landroid.view.View;)V");
    }

    private void handleBackClick(View v) {
        MethodTracer.enter(4839806, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initTitleBar$2");
        // A configured listener acts as a gate: the host's onBackClick runs only when click()
        // returns true, so returning false skips it. With no listener, the host is always called.
        if (pageConfig.getClickListener() != null) {
            if (pageConfig.getClickListener().click()) {
                host.onBackClick();
            }
        } else {
            host.onBackClick();
        }
        MethodTracer.exit(4839806, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initTitleBar$2 (Landroid.view.View;)V");
    }

    private void handleRightTitleAction(View v) {
        MethodTracer.enter(4839619, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initTitleBar$3");
        host.onRightTitleAction();
        MethodTracer.exit(4839619, "com.wellaria.driver.common.delegate.PageDelegate.lambda$initTitleBar$3 (Landroid.view.View;)V");
    }
}
