/*
 * Shows the details of one point on a freight order. The point number and order facts arrive as
 * intent extras, and the details themselves are loaded through PointDetailsViewModel. initPage
 * builds a PointTrack and inflates the binding. afterInflateView then reads the extras, fills the
 * tracker, picks the title and registers an observer. When a response arrives, the observer binds
 * the response and the tracker to the layout. onRequestRetry repeats the same request for the
 * stored point number.
 */
package com.wellaria.zenverex.cdriver.order.page.ui;

import android.view.View;

import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.databinding.PointDetailBinding;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointDetailsViewModel;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class PointDetailsActivity extends BaseActivity<PointDetailsViewModel> {

    private String pointNo;
    private String freightStatus;
    private boolean isOwnOrder;
    /**
     * Read from the "has_detailed_address" extra, with -1 when the extra is absent. Only 0 and 1
     * set an address type on the tracker; any other value leaves it unset.
     */
    protected int hasDetailedAddress;


    /**
     * Tracking data for this page. It is filled from the intent extras and from the response's
     * freightNo, then handed to the layout as its presenter. It is created in initPage, so it
     * already exists when afterInflateView writes to it.
     */
    private PointTrack detailsPage;

    private PointDetailBinding layoutBinding;

    @Override
    protected void initDagger(AppComponent appComponent) {
        MethodTracer.enter(4842126,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.initDagger");
        DaggerOrderComponent.builder().
                appComponent(appComponent)
                .build()
                .inject(this);
        MethodTracer.exit(4842126,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    @Override
    public void findViewById(View contentView) {

    }

    @Override
    public PageInit initPage(PageInit.Builder builder) {
        MethodTracer.enter(237352319,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.initPage");
        detailsPage = new PointTrack();

        PointDetailsViewModel viewModel = viewModelProvider.get(PointDetailsViewModel.class);

        // Inflated here so that its root can become the page content. The presenter and point data
        // are bound later, in the response observer.
        layoutBinding = PointDetailBinding.inflate(getLayoutInflater());

        PageInit pageInit = new PageInit.Builder()
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.goods_loading_details)))
                .setViewModel(viewModel)
                .setContent(layoutBinding.getRoot())
                .build();
        MethodTracer.exit(237352319,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    @Override
    public void afterInflateView(View contentView) {
        MethodTracer.enter(2012394356,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.afterInflateView");
        pointNo = getIntent().getStringExtra("point_no");
        freightStatus = getIntent().getStringExtra("freight_status");
        // A missing "is_own_order" extra counts as the driver's own order, and that decides the
        // role text Converter returns.
        isOwnOrder = getIntent().getBooleanExtra("is_own_order", true);
        hasDetailedAddress = getIntent().getIntExtra("has_detailed_address", -1);

        detailsPage.setOrderStatus(freightStatus);
        detailsPage.setOrderRoleType(Converter.getInstance().getOrderRoleText(isOwnOrder));

        // 0 and 1 each pick a fixed address-type label. Any other value, including the -1 default,
        // sets none.
        if (hasDetailedAddress == 0) {
            detailsPage.setOrderAddressType("点位订单");
        } else if (hasDetailedAddress == 1) {
            detailsPage.setOrderAddressType("区域订单");
        }


        // Only an explicit 0 selects the loading-details title. A missing extra (-1) or any other
        // value falls back to the goods-details title, and the same text is also used as the
        // tracked page name.
        int type = getIntent().getIntExtra("loading_type", -1);
        if (type == 0) {
            updateToolbarTitle(getString(R.string.goods_loading_details));
            detailsPage.setPageName(getString(R.string.goods_loading_details));
        } else {
            updateToolbarTitle(getString(R.string.goods_details));
            detailsPage.setPageName(getString(R.string.goods_details));
        }

        // Registered before the request at the end of this method, so the result of that request
        // has an observer to reach. The display id is set on the tracker before the tracker is
        // bound as presenter, so the layout reads the id from the response.
        viewModel.pointDetailResponseSingleLiveEvent.observe(this, pointDetailResponse -> {
            MethodTracer.enter(4499997,
                    "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.lambda$afterInflateView$0");
            detailsPage.setOrderDisplayId(pointDetailResponse.freightNo);
            layoutBinding.setPresenter(detailsPage);
            layoutBinding.setPointDetail(pointDetailResponse);
            MethodTracer.exit(4499997,
                    "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.lambda$afterInflateView$0 (Lcom.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;)V");
        });
        viewModel.getPointDetails(pointNo);
        MethodTracer.exit(2012394356,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.afterInflateView (Landroid.view.View;)V");
    }

    @Override
    public void onRequestRetry() {
        MethodTracer.enter(4347611,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.onRequestRetry");
        // Sends the same request with the point number read in afterInflateView. The observer
        // registered there delivers the result, so nothing new is registered here.
        viewModel.getPointDetails(pointNo);
        MethodTracer.exit(4347611,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointDetailsActivity.onRequestRetry ()V");
    }
}
