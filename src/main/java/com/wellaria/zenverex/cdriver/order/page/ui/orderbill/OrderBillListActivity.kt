/*
 * Shows a paged list of bills for one serial number and routes card taps to a confirm or detail
 * screen. ARouter fills the route params, and Dagger then builds the component with the serial
 * number before the view model is created. initPage inflates the binding that afterInflateView
 * later wires up. Pull-to-refresh and load-more call getBillList, and the observed LiveData stop
 * the spinners, fill the adapter, toggle paging and show errors. Tracking events fire on each
 * resume and each card tap.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.orderbill

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.databinding.OrderBillListBinding
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderBillListComponent
import com.wellaria.zenverex.cdriver.order.entity.BillAdapterItems
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderBillListViewModel
import com.wellaria.zenverex.cdriver.order.page.adapter.MyBillAdapter
import com.wellaria.zenverex.cdriver.order.page.ui.track.OrderTrackAPI
import com.wellaria.zenverex.cdriver.order.utils.Converter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class OrderBillListActivity : BaseActivity<OrderBillListViewModel>() {

    /**
     * serialNum is bound to the "serialNum" key through Gson's SerializedName; a null value
     * reaches Dagger as an empty string.
     */
    data class Params(@SerializedName("serialNum") val serialNum: String?)

    // Injected by ARouter from the "params" extra
    @Autowired(name = "params")
    lateinit var orderId: Params

    private lateinit var viewBinding: OrderBillListBinding
    /**
     * Starts with no data; rows arrive only through setNewData in the orders observer.
     */
    private val adapter = MyBillAdapter(null)

    override fun initDagger(appComponent: AppComponent) {
        // Must run before orderId is read below, since reading an unset lateinit throws
        // UninitializedPropertyAccessException.
        ARouter.getInstance().inject(this)

        DaggerOrderBillListComponent.builder().appComponent(appComponent)
            .orderId(orderId.serialNum ?: "")
            .build()
            .inject(this)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The factory comes from the Dagger injection, so this relies on initDagger having run
        // before initPage.
        val viewModel: OrderBillListViewModel by viewModels { viewModelFactory }

        viewBinding = OrderBillListBinding.inflate(layoutInflater)

        return pageInit
            .setContent(viewBinding.root)
            .setViewModel(viewModel)
            .setTitleType(
                TitleType.BACK_TITLE
                    .setTitle(getString(R.string.order_order_bill_list))
            )
            .build()
    }

    override fun findViewById(view: View) {
    }
    override fun onResume() {
        super.onResume()
        // Joins the bill title resource, a hyphen and a fixed label, and sends it as an exposure
        // event on every resume, not just the first.
        val title = StringBuilder(getString(R.string.order_my_bill_title))
            .append("-")
            .append("按流水号查看")
            .toString()
        OrderTrackAPI.trackBillListExpo(title)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)

        // The item is cast as nullable so that a missing row returns early, with no navigation and
        // no tracking.
        adapter.setOnItemClickListener { _, _, position ->
            val billAdapterItems: BillAdapterItems = adapter.getItem(position) as BillAdapterItems?
                ?: return@setOnItemClickListener
            // Status 1 opens the confirm screen and any other value opens the detail screen; both
            // receive the waybillId under "event_waybill_id".
            if (billAdapterItems.billStatus == 1) {
                ARouter.getInstance()
                    .build("/Order/ConfirmBillActivity")
                    .withString("event_waybill_id", billAdapterItems.waybillId)
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build("/Order/BillDetailActivity")
                    .withString("event_waybill_id", billAdapterItems.waybillId)
                    .navigation()
            }
            // Sent after navigation starts, labelled with the status title Converter derives from
            // payType and billStatus.
            OrderTrackAPI.trackBillListClick(
                "账单卡片",
                billAdapterItems.waybillId,
                Converter.getInstance()
                    .getStatusTitle(billAdapterItems.payType, billAdapterItems.billStatus)
            )
        }

        viewBinding.run {

            // Qualified so it clearly refers to the activity's adapter inside the binding
            // receiver.
            orderBillRecycleList.adapter = this@OrderBillListActivity.adapter

            // Refresh passes true and load-more passes false to the same view model call.
            orderBillRefresher.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) =
                    viewModel.getBillList(true)

                override fun onLoadMore(refreshLayout: RefreshLayout) =
                    viewModel.getBillList(false)
            })
        }

        with(viewModel) {
            orderIdDisplay.observe(this@OrderBillListActivity, Observer { viewBinding.orderBillId.setText(it) })
            orders.observe(this@OrderBillListActivity, Observer { list ->
                viewBinding.orderBillRefresher.apply {
                    // Each list emission ends the active spinner; if no refresh is running,
                    // finishLoadMore is called even when nothing is loading.
                    if (isRefreshing) {
                        finishRefresh()
                    } else {
                        finishLoadMore()
                    }
                }
                adapter.setNewData(list)
            })
            // False turns off the load-more footer, so paging stops until a later emission turns
            // it back on.
            canLoadMore.observe(this@OrderBillListActivity, Observer {
                viewBinding.orderBillRefresher.setEnableLoadMore(
                    it
                )
            })
            errorMsg.observe(this@OrderBillListActivity, Observer {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
                viewBinding.orderBillRefresher.apply {
                    // Errors stop only whichever spinner is running and leave the adapter's
                    // current rows in place.
                    when {
                        isRefreshing -> finishRefresh()
                        isLoading -> finishLoadMore()
                        else -> {
                        }
                    }
                }
            })
        }
    }

}
