/*
 * Shows the operation-record screen: the activity injects itself through the order Dagger
 * component, obtains an OrderDetailViewModel from viewModelFactory, and uses a common container
 * layout with a back title. After the view is inflated, it puts a ControlOperateRecordFragment,
 * built from the intent's extras, into that container. The fragment reports title changes back
 * through its listener interface.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.order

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

/**
 * 操作记录
 */
class ControlOperateRecordActivity :BaseActivity<OrderDetailViewModel>(), ControlOperateRecordFragment.OnFragmentInteractiveListener {

    companion object {}

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val orderDetailViewModel: OrderDetailViewModel by viewModels({ viewModelFactory })
        return pageInit.setContent(R.layout.hll_app_common_activity_common_container)
                .setViewModel(orderDetailViewModel)
                .setTitleType(TitleType.BACK_TITLE.setTitle("操作记录"))
                .build()
    }
    override fun initDagger(appComponent: AppComponent) {
        DaggerOrderComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this)
    }

    override fun findViewById(view: View?) {
        //空实现
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        // If the activity was started without extras, an empty Bundle is used, so the fragment
        // always gets non-null arguments.
        val extras = intent.extras ?: Bundle()
        replaceFragment(
                ControlOperateRecordFragment.newInstance(extras),
                R.id.common_container
        )
    }

    /**
     * 设置toolBar标题
     */
    override fun onTitleChanged(title: String?) {
        // A null title clears the toolbar text.
        updateToolbarTitle(title ?: "")
    }
}
