/*
 * Hosts a goods-loading page whose behaviour lives in a BasePointLoadingState chosen from the
 * "loading_page_type" extra: 0 selects UpdatePointLoadingState, and 1, the default, selects
 * UploadPointLoadingState. The activity inflates the binding and view model in initPage. After
 * that it forwards intent handling, retry, back presses, touch events, resume, stop, destroy and
 * activity results to that state object. The state is built in afterInflateView, so each
 * forwarding method relies on it having been set there first.
 */
package com.wellaria.zenverex.cdriver.order.page.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.databinding.PointLoadingBinding;
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointLoadingViewModel;
import com.wellaria.zenverex.cdriver.order.page.ui.state.BasePointLoadingState;
import com.wellaria.zenverex.cdriver.order.page.ui.state.UpdatePointLoadingState;
import com.wellaria.zenverex.cdriver.order.page.ui.state.UploadPointLoadingState;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class PointLoadingActivity extends BaseActivity<PointLoadingViewModel> {


    private PointLoadingBinding binding;
    /**
     * Built in afterInflateView with a reference to this activity. All of the lifecycle, back,
     * touch and result forwarding below dereferences it.
     */
    private BasePointLoadingState pageController;

    @Override
    protected void initDagger(AppComponent appComponent) {
        MethodTracer.enter(4506974,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.initDagger");
        DaggerOrderComponent.builder().
                appComponent(appComponent)
                .build()
                .inject(this);
        MethodTracer.exit(4506974,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    @Override
    public void findViewById(View contentView) {
    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        MethodTracer.enter(1488136350,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.initPage");
        PointLoadingViewModel viewModel = viewModelProvider.get(PointLoadingViewModel.class);
        binding = PointLoadingBinding.inflate(getLayoutInflater());
        PageInit pageInit = new PageInit.Builder()
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.goods_loading)))
                .setContent(binding.getRoot())
                .setClickListener(new PageInit.ClickListener() {
                    @Override
                    public boolean click() {
                        MethodTracer.enter(4500416,
                                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity$1.click");
                        pageController.onBackPressed();
                        MethodTracer.exit(4500416,
                                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity$1.click ()Z");
                        return false;
                    }
                })
                .setViewModel(viewModel)
                .build();
        MethodTracer.exit(1488136350,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    @Override
    public void afterInflateView(View contentView) {
        MethodTracer.enter(4847698,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.afterInflateView");
        // A missing extra defaults to 1, the upload state. The value 0 selects the update state.
        int type = getIntent().getIntExtra("loading_page_type", 1);
        if (type == 0) {
            pageController = new UpdatePointLoadingState(this);
        } else if (type == 1) {
            pageController = new UploadPointLoadingState(this);
        }
        // Runs right after the state is chosen, so the state reads this activity's extras before
        // any retry, resume or back event reaches it.
        pageController.handleIntent(getIntent());
        MethodTracer.exit(4847698,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.afterInflateView (Landroid.view.View;)V");
    }

    @Override
    public void onRequestRetry() {
        MethodTracer.enter(1463923404,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onRequestRetry");
        // Retry is handled by calling the state's onPageCreated again, rather than by a request
        // made in this activity.
        pageController.onPageCreated();
        MethodTracer.exit(1463923404,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onRequestRetry ()V");
    }

    /**
     * Returns the binding inflated in initPage; it is null until initPage has run.
     */
    public PointLoadingBinding getBinding() {
        return binding;
    }

    /**
     * Exposes the view model field held by BaseActivity under a name specific to this page.
     */
    public PointLoadingViewModel getLoadingViewModel() {
        return viewModel;
    }

    @Override
    public void onBackPressed() {
        MethodTracer.enter(1671542,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onBackPressed");
        // The state object gets the back press first. Only when it returns false does the default
        // back handling run, for example finishing the activity.
        if (!pageController.onBackPressed()) {
            super.onBackPressed();
        }
        MethodTracer.exit(1671542,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onBackPressed ()V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MethodTracer.enter(4825733,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.dispatchTouchEvent");
        // Every touch event, including ones on child views, is shown to the state object before
        // normal dispatch. Its return value is not used, so it cannot consume the event.
        pageController.handleTouchOutside(ev);
        boolean dispatched = super.dispatchTouchEvent(ev);
        MethodTracer.exit(4825733,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.dispatchTouchEvent (Landroid.view.MotionEvent;)Z");
        return dispatched;
    }

    @Override
    protected void onResume() {
        MethodTracer.enter(283938613,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onResume");
        super.onResume();
        // The state is notified after the framework's onResume has completed.
        pageController.onPageResume();
        MethodTracer.exit(283938613,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onResume ()V");
    }

    @Override
    protected void onStop() {
        MethodTracer.enter(673471430,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onStop");
        super.onStop();
        // The stop callback is reported to the state as a pause, after the framework's onStop.
        pageController.onPagePause();
        MethodTracer.exit(673471430,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onStop ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.enter(1305371285,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onDestroy");
        // The state is told before super.onDestroy, while the activity and its views are still
        // intact.
        pageController.onPageDestroy();
        super.onDestroy();
        MethodTracer.exit(1305371285,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onDestroy ()V");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodTracer.enter(4485726,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onActivityResult");
        // The state sees every result before the base class does, whatever the request code.
        pageController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        MethodTracer.exit(4485726,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointLoadingActivity.onActivityResult (IILandroid.content.Intent;)V");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
