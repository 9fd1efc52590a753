/*
 * Shows a grab-order detail page by putting GrabOrderDetailFragment, built from the intent extras,
 * into a shared container. The activity passes the fragment's callbacks on to the toolbar.
 * initPage sets a toolbar with a back button and right-side text, and adds a back handler. That
 * handler reads backConfirmEnabled, which onVisibilityChanged sets. showTip sets the right-side
 * text, and taps on it go to the fragment when it is a PageHost.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.grab

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.lastClickTime
import com.wellaria.driver.common.extension.replaceFragment
import com.wellaria.driver.common.page.PageHost
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.GrabOrderViewModel
import com.wellaria.zenverex.cdriver.order.showWaitingGrabResultDialog

/**
 * 抢单详情
 */
class GrabOrderDetailActivity : BaseActivity<GrabOrderViewModel>(),
        GrabOrderDetailFragment.GrabOrderDetailListener {

    /**
     * Nullable. Only true holds the user on the page, so both false and null let back work
     * normally.
     */
    private var backConfirmEnabled: Boolean? = false

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val grabOrderViewModel by viewModels<GrabOrderViewModel> { viewModelFactory }
        return pageInit.setContent(R.layout.hll_app_common_activity_common_container)
            .setViewModel(grabOrderViewModel)
            .setTitleType(TitleType.BACK_TITLE_RIGHT_TXT.setTitle("订单详情"))
            .setClickListener {
                // When true, the back tap stays on the page and may show the waiting-result
                // dialog. The handler returns false here and true after going back.
                if (backConfirmEnabled == true) {
                    window?.decorView?.apply {
                        // lastClickTime is a property on the decor view, and null counts as 0, so
                        // the first tap always passes. For example, taps at 5000 and 5800 ms are
                        // 800 ms apart, so the second shows no dialog.
                        val nowTime = System.currentTimeMillis()
                        // ignore repeated taps within one second
                        if (nowTime - (lastClickTime ?: 0L) > 1000) {
                            lastClickTime = nowTime
                            showWaitingGrabResultDialog()
                        }
                    }
                    false
                } else {
                    onBackPressedDispatcher.onBackPressed()
                    true
                }
            }
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder().appComponent(appComponent).build().inject(this)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)

        // An empty Bundle stands in when the intent has no extras, so the fragment always gets
        // arguments.
        replaceFragment(
            GrabOrderDetailFragment.newInstance(intent.extras ?: Bundle()),
            R.id.common_container
        )
    }

    /**
     * Left empty, since the fragment owns every view.
     */
    override fun findViewById(view: View) {
    }

    override fun onVisibilityChanged(enabled: Boolean?) {
        backConfirmEnabled = enabled
    }

    override fun showTip(tip: String) {
        setToolbarRightTitle(tip)
    }

    override fun getRightTitleView(): TextView {
        return super.getRightTitleView()
    }

    /**
     * The fragment is looked up again on each tap. Nothing happens if the container is empty or
     * holds a fragment that is not a PageHost.
     */
    override fun rightTitleClick() {
        super.rightTitleClick()
        val currentOrderFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.common_container)
        if (currentOrderFragment is PageHost) {
            currentOrderFragment.onRightTitleAction()
        }
    }
}
