/*
 * Shows the signed-in driver's personal details as a list of setting rows and opens the screens
 * that edit them. The rows are bound once from the inflated layout, and the view model is created
 * through the injected factory. Each time the screen starts, or a retry is requested, it asks the
 * view model for the driver's base info. The result arrives through an observed LiveData and fills
 * the rows. It also decides which rows stay clickable and keeps the value that is passed on to the
 * emergency phone editor.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel

class PersonalDetailActivity : BaseActivity<PersonalViewModel>() {

    private var personalNameItem: HllCommonSettingsItemView? = null
    private var idNumberItem: HllCommonSettingsItemView? = null
    private var phoneNumberItem: HllCommonSettingsItemView? = null
    private var emergencyContactItem: HllCommonSettingsItemView? = null
    private var emergencyContactPhoneItem: HllCommonSettingsItemView? = null
    private var faceRecognitionItem: HllCommonSettingsItemView? = null

    /**
     * Holds the emergency number from the latest info response and is passed to the emergency
     * phone editor, while the row itself shows emergencyTel. It stays empty until the first
     * response arrives.
     */
    private var emergencyTelDecoded = ""

    /**
     * Binds the six rows from the inflated view. If v is null, every row stays null and the later
     * ?. calls do nothing.
     */
    override fun findViewById(v: View?) {
        with(v) {
            personalNameItem = this?.findViewById(R.id.siv_personal_name)
            idNumberItem = this?.findViewById(R.id.siv_id_number)
            phoneNumberItem = this?.findViewById(R.id.siv_phone_number)
            emergencyContactItem = this?.findViewById(R.id.siv_emergency_contact)
            emergencyContactPhoneItem = this?.findViewById(R.id.siv_emergency_contact_phone)
            faceRecognitionItem = this?.findViewById(R.id.siv_face_recognition)
        }
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The by viewModels delegate is lazy, so the view model is first built, using
        // viewModelFactory, when setViewModel reads it below. The factory must therefore be ready
        // by then.
        val personalViewModel: PersonalViewModel by viewModels { viewModelFactory }
        return pageInit
            .setTitleType(
                TitleType.BACK_TITLE
                    .setTitle(getString(R.string.ucenter_settings_item_information))
            )
            .setContent(R.layout.ucenter_activity_personal_detail)
            .setViewModel(personalViewModel)
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder()
            .appComponent(appComponent)
            .build().inject(this)
    }

    /**
     * Repeats the same request as onStart. If AccountManager has no driver id, nothing is sent.
     */
    override fun onRequestRetry() {
        AccountManager.getDriverId()?.let { driverId ->
            viewModel.getBaseInfo(driverId)
        }
    }

    override fun onStart() {
        // Loading here rather than once at creation means the details are fetched again whenever
        // the screen becomes visible, such as on returning from one of the edit pages opened
        // below.
        super.onStart()
        AccountManager.getDriverId()?.let { driverId ->
            viewModel.getBaseInfo(driverId)
        }
    }

    override fun afterInflateView(v: View?) {
        viewModel.run {
            // Observing with the activity as lifecycle owner means showInfo runs only while the
            // screen is active, once for each new infoResult value.
            infoResult.observe(this@PersonalDetailActivity) {
                showInfo(it)
            }
        }

        phoneNumberItem?.run {
            setOnSettingClickListener {
                phoneNumberItem?.getDescription()
                // The edit URL is built from the current account token when the row is tapped, not
                // when the screen opens.
                val phoneNumberUrl = ApiRoute.getInstance()
                    .getModifyTelUrl(AccountManager.getToken())
                CommonNavigation.launchCommonWebActivity(
                    phoneNumberUrl,
                    getString(R.string.ucenter_modify_phone)
                )
            }
        }

        emergencyContactItem?.run {
            setOnSettingClickListener {
                // Passes the contact name currently shown in the row, which is null before any
                // info has loaded.
                ARouter.getInstance().build("/uCenter/modifyEmergencyContact")
                    .withString("emergency_contact", emergencyContactItem?.getDescription()).navigation()
            }
        }

        emergencyContactPhoneItem?.run {
            setOnSettingClickListener {
                ARouter.getInstance()
                    .build("/uCenter/modifyEmergencyContactPhone")
                    .withString("emergency_contact_tel", emergencyTelDecoded).navigation()
            }
        }

        faceRecognitionItem?.run {
            setOnSettingClickListener {
                // The URL is taken from the view model at tap time. This row is made unclickable
                // in showInfo once faceAuthStatus is 1.
                val faceRecognitionUrl = viewModel.getFaceVerificationUrl()
                CommonNavigation.launchCommonWebActivity(
                    faceRecognitionUrl,
                    getString(R.string.ucenter_face_verifiication)
                )
            }
        }
    }

    private fun showInfo(info: GetBaseInfoResponse) {
        info.run {
            // Qualified with the activity so the response's emergencyTelDecoded is copied into the
            // activity field rather than assigned to itself.
            this@PersonalDetailActivity.emergencyTelDecoded = emergencyTelDecoded

            //账号状态为3时不允许修改手机号
            if (accountStatus == 3) {
                // This branch only ever sets the row to unclickable and never sets it back to
                // clickable.
                phoneNumberItem?.isClickable = false
            }
            personalNameItem?.setDescription(name)
            idNumberItem?.setDescription(driverLicense)
            phoneNumberItem?.setDescription(phoneNo)
            emergencyContactItem?.setDescription(emergencyContact)
            emergencyContactPhoneItem?.setDescription(emergencyTel)

            //当已经认证后，人脸识别不允许点击
            faceRecognitionItem?.isClickable = faceAuthStatus != 1
            if (faceAuthStatus == 1) {
                faceRecognitionItem?.setDescription(this@PersonalDetailActivity.getString(R.string.ucenter_verified))
            } else {
                faceRecognitionItem?.setDescription(this@PersonalDetailActivity.getString(R.string.ucenter_not_certified))
            }
        }
    }
}
