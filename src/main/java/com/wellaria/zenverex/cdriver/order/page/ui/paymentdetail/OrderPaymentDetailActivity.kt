/*
 * Shows a paged list of payment records for one order, with a header that shows the order number.
 * ARouter first fills orderId and billId from the launch extras, and Dagger then builds the
 * component and injects the adapter. afterInflateView wires the list, the refresh layout and the
 * view model observers. Pull-to-refresh and load-more both call queryPaymentData, and each
 * payments update replaces the adapter data. Tapping a row either warns that nothing was paid or
 * asks the view model for a wallet web URL, which opens a web page once it arrives non-empty.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail

import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.databinding.OrderPaymentDetailBinding
import com.wellaria.zenverex.cdriver.order.databinding.PaymentDetailHeaderBinding
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderPaymentDetailComponent
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderPaymentDetailViewModel
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderPaymentDetailAdapter
import com.wellaria.zenverex.cdriver.order.page.adapter.OrderPaymentDetailItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import javax.inject.Inject

class OrderPaymentDetailActivity : BaseActivity<OrderPaymentDetailViewModel>() {

    // Filled from the intent extras by ARouter's injection in initDagger
    @Autowired(name = "orderId")
    lateinit var orderId: String

    /**
     * Read from the extra named "params", and passed into the component as billId.
     */
    @Autowired(name = "params")
    lateinit var billId: String

    private lateinit var viewBinding: OrderPaymentDetailBinding
    private lateinit var headerBinding: PaymentDetailHeaderBinding

    @Inject
    lateinit var paymentAdapter: OrderPaymentDetailAdapter

    override fun initDagger(appComponent: AppComponent) {
        // Must run before the builder below, since reading billId or orderId before they are set
        // throws for a lateinit property.
        ARouter.getInstance().inject(this)
        DaggerOrderPaymentDetailComponent.builder()
            .appComponent(appComponent)
            .billId(billId)
            .orderId(orderId)
            .build()
            .inject(this)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // Created through viewModelFactory; the lazy delegate is resolved when setViewModel reads
        // it.
        val viewModel: OrderPaymentDetailViewModel by viewModels { viewModelFactory }
        return pageInit
            .setContent(OrderPaymentDetailBinding.inflate(layoutInflater).also {
                // Kept so afterInflateView can reach the list and the refresh layout.
                viewBinding = it
            }.root)
            .setViewModel(viewModel)
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.order_order_payment_detail)))
            .build()
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        // The header is added to the adapter, so it scrolls with the rows instead of sitting above
        // the list.
        headerBinding = PaymentDetailHeaderBinding.inflate(layoutInflater)
        paymentAdapter.addHeaderView(headerBinding.root)

        paymentAdapter.setOnItemClickListener { adapter, _, position ->
            val item = paymentAdapter.getItem(position) as? OrderPaymentDetailItem
            // Rows that are not OrderPaymentDetailItem are ignored.
            if (item == null) return@setOnItemClickListener
            when {
                // The zero check comes first, so an item with actualAmountFen 0 and jumpLink true
                // only shows the alert.
                item.actualAmountFen == 0 -> ToastUtils.show(
                    R.string.order_msg_no_payed_record, ToastUtils.ToastType.ALERT
                )
                // A jump row without a billId does nothing.
                item.jumpLink -> item.billId?.let { viewModel.queryWalletH5Url(it) }
            }
        }

        viewBinding.orderPaymentDetailList.adapter = paymentAdapter
        viewBinding.orderPaymentDetailRefresher.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.queryPaymentData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.queryPaymentData(false)
            }
        })

        viewModel.run {
            payments.observe(this@OrderPaymentDetailActivity) {
                paymentAdapter.setNewData(it)
                // Any data arriving while no refresh is running is treated as the end of a
                // load-more.
                if (viewBinding.orderPaymentDetailRefresher.isRefreshing) {
                    viewBinding.orderPaymentDetailRefresher.finishRefresh()
                } else {
                    viewBinding.orderPaymentDetailRefresher.finishLoadMore()
                }
            }
            // Inside run, the explicit this names the view model's orderId, not the activity's
            // String field.
            this.orderId.observe(this@OrderPaymentDetailActivity) {
                headerBinding.orderIdText.text = "订单号 $it"
            }
            canLoadMore.observe(this@OrderPaymentDetailActivity) {
                // Load-more is switched off when the view model reports that no further page
                // exists.
                viewBinding.orderPaymentDetailRefresher.setEnableLoadMore(it)
            }
            errorMsg.observe(this@OrderPaymentDetailActivity) {
                viewBinding.orderPaymentDetailRefresher.apply {
                    // A failure can come during either gesture, so both indicators are stopped,
                    // and a null message shows no toast.
                    if (isRefreshing) finishRefresh()
                    if (isLoading) finishLoadMore()
                }
                it?.let { ToastUtils.show(it, ToastUtils.ToastType.ALERT) }
            }
            walletH5Url.observe(this@OrderPaymentDetailActivity) {
                // Null or empty URLs are ignored, and the page opens with an empty title.
                if (!it.isNullOrEmpty()) {
                    CommonNavigation.launchCommonWebActivity(it, "")
                    LogUtils.d(msg = "open webview url = $it")
                }
            }
        }
    }

    override fun findViewById(view: View?) {

    }
}
