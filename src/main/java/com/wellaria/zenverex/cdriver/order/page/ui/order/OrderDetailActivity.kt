/*
 * Shows an order's details by putting an OrderDetailFragment, built from the launching intent's
 * extras, into the common container under a back-title toolbar. The fragment drives the toolbar
 * title and right text through listener callbacks, and right-title clicks go back to whichever
 * fragment in the container implements PageHost. The activity registers for forced-offline chat
 * events once its view is inflated and unregisters on destroy; each event shows a dialog tied to
 * an IM re-login.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.page.PageHost
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.replaceFragment
import com.wellaria.zenverex.cdriver.common.im.HllChatManager
import com.wellaria.zenverex.cdriver.common.im.listener.ImListeners
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.showCommonDialog
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel

class OrderDetailActivity : BaseActivity<OrderDetailViewModel>(), ImListeners.Finishable,
    OrderDetailFragment.OnFragmentInteractiveListener {

    companion object {}

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The delegate reads viewModelFactory only on first access, which happens when it is
        // passed to setViewModel below.
        val orderDetailViewModel by viewModels<OrderDetailViewModel> { viewModelFactory }
        return pageInit.setContent(R.layout.hll_app_common_activity_common_container)
            .setViewModel(orderDetailViewModel)
            .setTitleType(TitleType.BACK_TITLE_RIGHT_TXT.setTitle("做单详情"))
            .setClickListener {
                // Let registered back callbacks handle the click first
                if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                    onBackPressedDispatcher.onBackPressed()
                    true
                } else {
                    false
                }
            }
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder()
            .appComponent(appComponent)
            .build().inject(this)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)
        HllChatManager.addForceOfflineListener(this)
        // Extras are null when the activity is started without any, so an empty Bundle is passed
        // to newInstance instead.
        replaceFragment(OrderDetailFragment.newInstance(intent.extras ?: Bundle()), R.id.common_container)
    }


    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in afterInflateView, so the activity is not left
        // registered after it is destroyed.
        HllChatManager.removeForceOfflineListener(this)
    }

    override fun onStatusTextClick(title: String) {
        updateToolbarTitle(title)
    }

    override fun onStatusTextChanged(rightText: String) {
        setToolbarRightTitle(rightText)
    }

    override fun getTitleView(): TextView {
        return getRightTitleView()
    }

    override fun rightTitleClick() {
        super.rightTitleClick()
        // The safe cast gives null when the container is empty or holds a fragment that is not a
        // PageHost, and only the super call then runs.
        val fragment = supportFragmentManager
            .findFragmentById(R.id.common_container) as? PageHost
        fragment?.onRightTitleAction()
    }

    override fun onForceOffline() {
        showCommonDialog("提示", "您的在线聊天系统已下线，请重新登录", "", "", true) {
            HllChatManager.reLoginIm()
        }
    }

    override fun findViewById(view: View) {

    }

    fun isCurrentOrderDetailActivity(orderFullFillmentNo: String?): Boolean {
        val fm = supportFragmentManager
        val orderDetailFragment = fm.fragments.firstOrNull { it is OrderDetailFragment } as? OrderDetailFragment?
        val currentOrderFullFillmentNo = orderDetailFragment?.getOrderFulfillmentNo()
        // A null argument gives false even when the fragment's number is also null, and so does
        // having no OrderDetailFragment attached. For example, "A1" against "A1" gives true, while
        // null against null gives false.
        return orderFullFillmentNo != null && orderFullFillmentNo == currentOrderFullFillmentNo
    }
}
