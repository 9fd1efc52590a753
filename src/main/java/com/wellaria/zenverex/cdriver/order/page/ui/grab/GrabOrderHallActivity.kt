/*
 * Shows the grab-order hall by placing GrabOrderHallFragment in a shared container under a toolbar
 * with a back button. The view model comes from viewModelFactory, which the Dagger order component
 * injects into this activity.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.grab

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.replaceFragment
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.di.DaggerOrderComponent
import com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.OrderDetailViewModel

class GrabOrderHallActivity : BaseActivity<OrderDetailViewModel>() {

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val orderDetailViewModel by viewModels<OrderDetailViewModel> { viewModelFactory }
        return pageInit.setContent(R.layout.hll_app_common_activity_common_container)
                .setViewModel(orderDetailViewModel)
                .setTitleType(TitleType.BACK_TITLE.setTitle("抢单大厅"))
                .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder().appComponent(appComponent).build().inject(this)
    }

    override fun afterInflateView(view: View) {
        super.afterInflateView(view)

        // The intent extras go to the fragment unchanged, or an empty Bundle when there are none.
        replaceFragment(GrabOrderHallFragment.newInstance(intent.extras ?: Bundle()),
                R.id.common_container)
    }

    /**
     * Left empty, since the hall fragment owns every view.
     */
    override fun findViewById(view: View) {

    }
}
