/*
 * Lists the clock-in records of one freight order. The freight number and order facts come from
 * intent extras, and the records come from PointRecordViewModel. findViewById locates the
 * RecyclerView in the content inflated from a layout resource. afterInflateView fills a
 * PointTrack, attaches an adapter that carries it, and starts the first load. getPointUpList
 * issues the request and observes its result, which is pushed into the adapter through showUpList.
 * onRequestRetry reloads the same freight number.
 */
package com.wellaria.zenverex.cdriver.order.page.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaria.driver.common.base.BaseActivity;
import com.wellaria.driver.common.di.AppComponent;
import com.wellaria.driver.common.entity.PageInit;
import com.wellaria.driver.common.entity.TitleType;
import com.wellaria.zenverex.cdriver.order.R;
import com.wellaria.zenverex.cdriver.order.utils.Converter;
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent;
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel;
import com.wellaria.zenverex.cdriver.order.page.adapter.PointRecordAdapter;
import com.wellaria.zenverex.cdriver.order.page.track.PointTrack;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class PointRecordActivity extends BaseActivity<PointRecordViewModel> {

    private String freightNo;
    private String freightStatus;
    private boolean isOwnOrder;

    /**
     * Found in findViewById. afterInflateView sets its layout manager and adapter, so findViewById
     * must run before afterInflateView.
     */
    private RecyclerView recordList;

    private PointTrack detailsPage;

    private PointRecordAdapter recordAdapter;

    @Override
    protected void initDagger(AppComponent appComponent) {
        MethodTracer.enter(873169266,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.initDagger");
        DaggerOrderComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
        MethodTracer.exit(873169266,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.initDagger (Lcom.wellaria.driver.common.di.AppComponent;)V");
    }

    @Override
    public void findViewById(View contentView) {
        MethodTracer.enter(4489960,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.findViewById");
        // The record list is looked up by id in the content view that this method is given.
        recordList = contentView.findViewById(R.id.rv_clock_in_record_list);
        MethodTracer.exit(4489960,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.findViewById (Landroid.view.View;)V");
    }


    @Override
    public PageInit initPage(PageInit.Builder builder) {
        MethodTracer.enter(462775107,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.initPage");
        PointRecordViewModel pointRecordViewModel = viewModelProvider.get(PointRecordViewModel.class);

        PageInit pageInit = new PageInit.Builder()
                .setViewModel(pointRecordViewModel)
                .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.clock_in_record)))
                .setContent(Integer.valueOf(R.layout.order_activity_clock_in_record))
                .build();
        MethodTracer.exit(462775107,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.initPage (Lcom.wellaria.driver.common.entity.PageInit$Builder;)Lcom.wellaria.driver.common.entity.PageInit;");
        return pageInit;
    }

    @Override
    public void afterInflateView(View contentView) {
        MethodTracer.enter(4786891,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.afterInflateView");
        super.afterInflateView(contentView);

        detailsPage = new PointTrack();

        // This page reads the freight number under the camel-case key "freightNo", while its other
        // extras use underscore keys.
        freightNo = getIntent().getStringExtra("freightNo");
        freightStatus = getIntent().getStringExtra("freight_status");
        isOwnOrder = getIntent().getBooleanExtra("is_own_order", true);

        detailsPage.setPageName(getString(R.string.clock_in_record));
        detailsPage.setOrderStatus(freightStatus);
        // Unlike PointDetailsActivity, the address type here is not read from an extra. It is
        // always the same label that page uses when has_detailed_address is 1.
        detailsPage.setOrderAddressType("区域订单");
        detailsPage.setOrderRoleType(Converter.getInstance().getOrderRoleText(isOwnOrder));
        detailsPage.setOrderDisplayId(freightNo);

        // Starts with no records. The list is filled later through updateRecords when the observed
        // result arrives, and the adapter receives the same PointTrack that holds this page's
        // tracking fields.
        recordAdapter = new PointRecordAdapter(null);
        recordAdapter.setPointTrack(detailsPage);

        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);

        // The initial load runs last, after the adapter is attached, so the first result has a
        // place to go.
        getPointUpList(freightNo);
        MethodTracer.exit(4786891,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.afterInflateView (Landroid.view.View;)V");
    }

    @Override
    public void onRequestRetry() {
        MethodTracer.enter(1658753,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.onRequestRetry");
        getPointUpList(freightNo);
        MethodTracer.exit(1658753,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.onRequestRetry ()V");
    }

    /**
     * Sends the request for the given freight number, then observes getPointUpListResult with this
     * activity's lifecycle. Results are delivered while the activity is active and are then passed
     * to showUpList.
     */
    private void getPointUpList(String freightNo) {
        MethodTracer.enter(4491429,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.getPointUpList");
        viewModel.getPointUpList(freightNo);
        viewModel.getPointUpListResult.observe(this, pointRecords -> {
            showUpList(pointRecords);
        });
        MethodTracer.exit(4491429,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.getPointUpList (Ljava.lang.String;)V");
    }

    /**
     * The untyped list from the view model goes straight to the adapter, which replaces its
     * contents with it.
     */
    private void showUpList(List pointRecords) {
        MethodTracer.enter(4823537,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.lambda$getPointUpList$0");
        recordAdapter.updateRecords(pointRecords);
        MethodTracer.exit(4823537,
                "com.wellaria.zenverex.cdriver.order.page.ui.PointRecordActivity.lambda$getPointUpList$0 (Ljava.util.List;)V");
    }

}
