/*
 * Shows the driver's organization attribution as three settings rows: organization name, contact
 * name and contact phone. The rows found in findViewById are filled by an observer of the view
 * model's orgAttributeResult, and the data is requested with the account's driver id both after
 * inflation and on retry.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import androidx.activity.viewModels
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

class OrgAttributeActivity : BaseActivity<PersonalViewModel>() {

    private var orgAttributeView: HllCommonSettingsItemView? = null
    private var orgNameView: HllCommonSettingsItemView? = null
    private var orgPhoneView: HllCommonSettingsItemView? = null

    override fun findViewById(view: View?) {
        orgAttributeView = view?.findViewById(R.id.siv_org_attribute)
        orgNameView = view?.findViewById(R.id.siv_org_name)
        orgPhoneView = view?.findViewById(R.id.siv_org_phone)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The delegate resolves lazily through the injected factory, so initDagger must already
        // have supplied viewModelFactory when setViewModel first reads it.
        val personalViewModel: PersonalViewModel by viewModels { viewModelFactory }

        return pageInit.setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_settings_item_organizational_attribution)))
                .setContent(R.layout.ucenter_activity_org_attribute)
                .setViewModel(personalViewModel)
                .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this)
    }

    override fun afterInflateView(view: View?) {
        // Each emitted result overwrites all three descriptions; a row whose lookup returned null
        // is skipped by the safe call.
        viewModel.orgAttributeResult.observe(this) {
            orgAttributeView?.setDescription(it.organizationName)
            orgNameView?.setDescription(it.contactorName)
            orgPhoneView?.setDescription(it.contactorTel)
        }

        // Without a driver id no request is made and the rows stay unfilled.
        AccountManager.getDriverId()?.let { viewModel.getOrgAttribute(it) }
    }

    /**
     * Retry repeats the initial request, and the observer registered in afterInflateView shows the
     * new result.
     */
    override fun onRequestRetry() {
        AccountManager.getDriverId()?.let { viewModel.getOrgAttribute(it) }
    }
}
