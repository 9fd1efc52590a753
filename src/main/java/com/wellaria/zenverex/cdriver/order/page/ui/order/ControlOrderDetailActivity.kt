/*
 * Hosts the order-detail screen: it inflates a common container, injects dependencies through the
 * order Dagger component, and places a ControlOrderDetailFragment built from the intent extras
 * into that container. The fragment calls back through the listener interface to set the toolbar
 * title and to switch whether the title back click leaves the page. While that switch is not true,
 * the back click posts a null event on the "refresh_detail" bus channel and returns false instead.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.replaceFragment
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel

/**
 * 做单详情页面，内容由 ControlOrderDetailFragment 承载
 **/
class ControlOrderDetailActivity :
    BaseActivity<OrderDetailViewModel>(),
    ControlOrderDetailFragment.OnFragmentInteractiveListener {

    /**
     * Starts as true so back works before the fragment reports; a null from setDetailReady
     * disables it, since the check is == true.
     */
    private var backPressEnabled: Boolean? = true

    override fun initPage(builder: PageInit.Builder): PageInit {
        val orderDetailViewModel: OrderDetailViewModel by viewModels { viewModelFactory }
        return builder
            .setContent(R.layout.hll_app_common_activity_common_container)
            .setViewModel(orderDetailViewModel)
            .setTitleType(TitleType.BACK_TITLE.setTitle("做单详情"))
            .setClickListener {
                if (backPressEnabled == true) {
                    onBackPressedDispatcher.onBackPressed()
                    true
                } else {
                    HllDataBus.with<Any?>("refresh_detail").post(null)
                    false
                }
            }
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)
        // Missing extras fall back to an empty Bundle, so the fragment is always created with
        // arguments.
        val bundle = intent.extras ?: Bundle()
        replaceFragment(
            ControlOrderDetailFragment.newInstance(bundle),
            R.id.common_container
        )
    }

    override fun findViewById(view: View) {
    }

    override fun setTitle(title: String?) {
        // A null title is shown as an empty string.
        updateToolbarTitle(title ?: "")
    }

    override fun setDetailReady(value: Boolean?) {
        this.backPressEnabled = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * 判断当前详情页面展示的是否为该订单
     *
     */
    fun isCurrentControlOrderDetailActivity(orderId: String?): Boolean {
        return if (orderId != null){
            // Only the first ControlOrderDetailFragment in the manager's list is compared.
            val fragment = supportFragmentManager.fragments.firstOrNull {
                it is ControlOrderDetailFragment
            }
            if (fragment != null && fragment is ControlOrderDetailFragment) {
                val fragmentOrderId = fragment.getOrderFulfillmentNo()
                // With orderId "A1", true only if the fragment reports "A1"; a null from the
                // fragment gives false.
                orderId == fragmentOrderId
            } else {
                false
            }
        } else {
            false
        }
    }

    companion object
}
