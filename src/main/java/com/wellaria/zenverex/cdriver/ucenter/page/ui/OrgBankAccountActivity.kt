/*
 * Shows an organization's payee bank account details read-only and opens a web page to change
 * them. The ARouter injector fills data from the intent, then Dagger builds the component with it,
 * and the view model's LiveData fields are bound to row views. Each resume reloads the
 * organization detail, and its success result is fed back into the view model.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBankAccountBinding
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBankAccountComponent
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBankAccountViewModel

class OrgBankAccountActivity : BaseActivity<OrgBankAccountViewModel>() {

    /**
     * Assigned in initPage and read by every observer below, so it must be set before any of them
     * fires.
     */
    private lateinit var viewBinding: UcenterActivityOrgBankAccountBinding

    // Filled from the "orgBankAccount" intent extra by the ARouter injector.
    lateinit var data: OrgDetailInfoResponse

    /**
     * The ARouter injection runs before the builder because orgDetail(data) reads the lateinit
     * field, which is set only when the "orgBankAccount" extra is present.
     */
    override fun initDagger(appComponent: AppComponent) {
        ARouter.getInstance().inject(this)
        DaggerOrgBankAccountComponent
            .builder()
            .appComponent(appComponent)
            .orgDetail(data)
            .build()
            .inject(this)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // A lazy delegate backed by viewModelFactory, so the view model is first created when it
        // is passed to setViewModel below.
        val viewModel by viewModels<OrgBankAccountViewModel> { viewModelFactory }
        viewBinding = UcenterActivityOrgBankAccountBinding.inflate(layoutInflater)
        return pageInit
            .setContent(viewBinding.root)
            .setViewModel(viewModel)
            .setTitleType(TitleType.BACK_TITLE_RIGHT_TXT.setTitle(getString(R.string.ucenter_org_bank_account_title)))
            .build()
    }

    override fun findViewById(view: View?) {
        // Labels the toolbar's right-hand text, and a tap on it is handled in rightTitleClick.
        setToolbarRightTitle(getString(R.string.ucenter_org_alter))
    }

    override fun afterInflateView(view: View?) {
        super.afterInflateView(view)
        with(viewModel) {
            payeeName.observe(this@OrgBankAccountActivity) {
                viewBinding.payeeName.setDescription(it)
            }

            payeeAccount.observe(this@OrgBankAccountActivity) {
                viewBinding.payeeAccount.setDescription(it)
            }

            payeeBankName.observe(this@OrgBankAccountActivity) {
                viewBinding.payeeBankName.setDescription(it)
            }

            payeeAccountCredential.observe(this@OrgBankAccountActivity) {
                viewBinding.accountCredential.apply {
                    setMatrixAvatar(it, 40f, 40f, 0, DensityUtil.dp2px(4f))
                    // The row is clickable only for a non-null, non-empty value, so a missing
                    // credential cannot open the preview.
                    setClickable(!(it.isNullOrEmpty()), false)
                }
            }
            payeeSubsidiaryBankName.observe(this@OrgBankAccountActivity) {
                viewBinding.subsidiaryBankName.setDescription(it)
            }
            payeeSubsidiaryBankLocation.observe(this@OrgBankAccountActivity) {
                viewBinding.subsidiaryBankLocation.setDescription(it)
            }
            payeeSubsidiaryBankUniqueCode.observe(this@OrgBankAccountActivity) {
                viewBinding.subsidiaryBankUniqueCode.setDescription(it)
            }

            // Preview the credential image when one is present.
            viewBinding.accountCredential.setOnSettingClickListener {
                // Reads the latest value at tap time and checks it again, so a null or empty
                // credential opens nothing.
                viewModel.payeeAccountCredential.value?.let {
                    if (it.isNotEmpty()) {
                        CommonNavigation.launchImagesPreviewPage(list = arrayListOf(it))
                    }
                }
            }

            // Closes the loop started in onResume: each successful detail response is handed to
            // the view model's init.
            orgDetailSuccessResult.observe(this@OrgBankAccountActivity) {
                viewModel.init(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the edit web page opened by rightTitleClick
        // fetches the details again.
        viewModel.getOrgDetailInfo()
    }

    override fun rightTitleClick() {
        super.rightTitleClick()
        // The edit page URL is built from the current account token.
        val token = AccountManager.getToken()
        val url = ApiRoute.getInstance().getDriverTeamUpdate(token)
        CommonNavigation.launchCommonWebActivity(url, "", false, false)
    }
}
