/*
 * Shows an organisation's business licence: its name, social credit code and picture. ARouter
 * delivers the licence record into data, and Dagger builds the component from it. The view model
 * exposes three LiveData fields, which afterInflateView binds to the views. initPage reads
 * viewModelFactory, and afterInflateView reads viewBinding, so the base class must call
 * initDagger, initPage and afterInflateView in that order.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.databinding.UcenterActivityOrgBizLicenseBinding
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerOrgBizLicenseComponent
import com.wellaria.zenverex.cdriver.ucenter.entity.response.OrgDetailInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.OrgBizLicenseViewModel

class OrgBizLicenseActivity: BaseActivity<OrgBizLicenseViewModel>() {

    /**
     * ARouter.inject in initDagger fills this from the route extra named orgBizLicense; because it
     * is lateinit, reading it earlier throws.
     */
    @Autowired(name = "orgBizLicense")
    lateinit var data: OrgDetailInfoResponse

    override fun initDagger(appComponent: AppComponent) {
        // Must come first, since the builder below reads data, which stays uninitialised until
        // ARouter injects it.
        ARouter.getInstance().inject(this)
        DaggerOrgBizLicenseComponent.builder()
            .appComponent(appComponent)
            .orgDetail(data)
            .build().inject(this)
    }

    lateinit var viewBinding: UcenterActivityOrgBizLicenseBinding


    override fun initPage(pageInit: PageInit.Builder): PageInit {
        val viewModel by viewModels<OrgBizLicenseViewModel> { viewModelFactory }
        // Assigned here and read by every observer in afterInflateView, so that method depends on
        // this one having run.
        viewBinding = UcenterActivityOrgBizLicenseBinding.inflate(layoutInflater)
        return pageInit.setContent(viewBinding.root)
            .setViewModel(viewModel)
            .setTitleType(TitleType.BACK_TITLE
                .setTitle(getString(R.string.ucenter_org_biz_license_title))
            )
            .build()
    }

    override fun findViewById(rootView: View?) {

    }

    override fun afterInflateView(rootView: View?) {
        super.afterInflateView(rootView)
        viewModel.bizLicenseData.observe(this, Observer {
            viewBinding.licenseName.setDescription(it)
        })
        viewModel.societyCreditCodeData.observe(this, Observer {
            viewBinding.societyCreditCode.setDescription(it)
        })
        // Opens the licence picture in the image preview, if there is one
        viewBinding.bizLicensePic.setOnSettingClickListener {
            // Reads the value at click time, so the latest URL is previewed; the empty check
            // matches the clickable state set below.
            val picUrl = viewModel.bizLicensePicData.value
            if (picUrl.isNullOrEmpty()) return@setOnSettingClickListener
            CommonNavigation.launchImagesPreviewPage(list = arrayListOf(picUrl))
        }
        viewModel.bizLicensePicData.observe(this, Observer {
            viewBinding.bizLicensePic.apply {
                // The picture row is clickable only when a URL is present, so a null or empty URL
                // leaves it inert.
                setClickable(!it.isNullOrEmpty(), false)
            }.setMatrixAvatar(it, 40f, 40f, 0, DensityUtil.dp2px(4f))
        })
    }
}
