/*
 * Shows the driver's profile as a list of setting rows and lets the driver open each section or
 * change the avatar. afterInflateView binds the rows to the view model's LiveData results, then
 * installs the click listeners and starts the first account fetch. Account data arrives in
 * accountInfoResult and fills every row. A sticky data-bus flag, an EventBus event and the page's
 * retry hook all fetch it again through queryDriverInfo. A new avatar goes from the selector
 * dialog to a permission request, then the camera or gallery, then onActivityResult and
 * viewModel.modifyAvatar, and avatarResult finally shows the new image.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.permissions.Permission
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.TakePhotoUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.dialog.PhotoSelectorDialog
import com.wellaria.driver.common.widget.setting.HllCommonSettingsItemView
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.resident.PublicCityPickerDialog
import com.wellaria.zenverex.cdriver.common.web.addToken
import com.wellaria.zenverex.cdriver.home.abi.bus.RefreshAccountInfoEvent
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel
import com.wellaria.zenverex.cdriver.ucenter.R
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The row fields are nullable because findViewById fills them from the inflated root. Every later
 * use goes through ?., so a missing view id leaves that row inert instead of crashing the page.
 */
class PersonalActivity : BaseActivity<PersonalViewModel>() {

    private var avatarView: HllCommonSettingsItemView? = null
    private var informationView: HllCommonSettingsItemView? = null
    private var residentAreaView: HllCommonSettingsItemView? = null
    private var carTypeView: HllCommonSettingsItemView? = null
    private var carInfoView: HllCommonSettingsItemView? = null
    private var drivingCertificateView: HllCommonSettingsItemView? = null
    private var otherInfoView: HllCommonSettingsItemView? = null
    private var electronicContractView: HllCommonSettingsItemView? = null
    private var organizationView: HllCommonSettingsItemView? = null

    /**
     * onActivityResult uses these request codes to tell a camera capture (11) from a gallery pick
     * (12), so the two values must stay distinct.
     */
    private val cameraRequestCode = 11
    private val albumRequestCode = 12

    // Path of the full-size photo taken with the camera, read back in onActivityResult
    private var cameraImagePath: String = ""

    /**
     * Looks up each row in rootView. A null root leaves every row null, and all later binding and
     * listener calls on the rows then do nothing.
     */
    override fun findViewById(rootView: View?) {
        avatarView = rootView?.findViewById(R.id.siv_avatar)
        informationView = rootView?.findViewById(R.id.siv_information)
        residentAreaView = rootView?.findViewById(R.id.setting_resident_area)
        carTypeView = rootView?.findViewById(R.id.siv_car_type)
        carInfoView = rootView?.findViewById(R.id.siv_car_info)
        drivingCertificateView = rootView?.findViewById(R.id.siv_driving_certificate)
        otherInfoView = rootView?.findViewById(R.id.siv_other)
        electronicContractView = rootView?.findViewById(R.id.siv_electronic_contract)
        organizationView = rootView?.findViewById(R.id.siv_organizational_attribution)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The delegate is read straight away by setViewModel, so the view model is created here
        // and viewModelFactory must already be set at this point.
        val personalViewModel: PersonalViewModel by viewModels { viewModelFactory }
        return pageInit.setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_personal_info)))
            .setContent(R.layout.ucenter_activity_personal)
            .setViewModel(personalViewModel)
            .build()
    }

    /**
     * Builds the module's component on top of the shared AppComponent and injects this activity's
     * dependencies.
     */
    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun afterInflateView(rootView: View?) {
        // Each emission rewrites every row, so any refetch refreshes the whole page with the
        // latest server data.
        viewModel.accountInfoResult.observe(this) {
            avatarView?.setAvatar(it.avatar, R.mipmap.hll_app_common_default_avatar)
            informationView?.setDescription(it.name)
            // When residentRegion is null, the row shows a prompt text and the next line tints it
            // with the alert colour. When a region is present, the colour argument is null
            // instead.
            residentAreaView?.setDescription(it.residentRegion ?: "请选择常驻地区")
            residentAreaView?.setDescColor(if (it.residentRegion != null) null else R.color.hll_common_F23041)
            carTypeView?.setDescription(it.physicsVehicleTypeName)
            carInfoView?.setDescription(it.vehiclePlate)
            organizationView?.setDescription(it.organizationName)
            val organizationId = it.organizationId
            // The organization row stays clickable for any id except the string "1". For "1",
            // clicks on it are turned off.
            organizationView?.setClickable(it.organizationId != "1")
            // Writes the fetched organization id into AccountManager only when it differs from the
            // stored one, which keeps the stored value in step with the latest fetch.
            if (organizationId != AccountManager.getOrganizationId()) {
                AccountManager.setOrganizationId(organizationId)
            }
            // The electronic contract entry is only shown for account status 2
            if (it.accountStatus == 2) {
                electronicContractView?.setVisibility(View.VISIBLE)
                // The flags are checked in order, so if more than one is true the first one wins.
                // If none is true, the row keeps whatever description it had before.
                if (it.isContractValidate) {
                    electronicContractView?.setDescription("生效中")
                } else if (it.isContractNoSign) {
                    electronicContractView?.setDescription("未签约")
                } else if (it.isContractInvalid) {
                    electronicContractView?.setDescription("已过期")
                }
            } else {
                electronicContractView?.setVisibility(View.GONE)
            }
        }
        viewModel.modifyResult.observe(this) {
            // An empty message is ignored, so only a non-empty string from the view model produces
            // an alert toast.
            if (it.isNotEmpty()) {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
            }
        }
        // Every emission counts as a success: it shows a success toast and the new avatar, with
        // the default image as the fallback.
        viewModel.avatarResult.observe(this) {
            ToastUtils.show(R.string.ucenter_modify_avatar_success, ToastUtils.ToastType.SUCCESS)
            avatarView?.setAvatar(it, R.mipmap.hll_app_common_default_avatar)
        }
        // The observer is sticky, so a true value posted before this page opened still triggers a
        // refetch. False or null values are ignored.
        HllDataBus.with<Boolean>("refresh_driver_information").observeSticky(this, true) {
            if (it == true) {
                queryDriverInfo()
            }
        }

        initListener()
        queryDriverInfo()
    }

    override fun shouldInterceptBack() = true

    override fun onRequestRetry() {
        queryDriverInfo()
    }

    /**
     * Reads the driver id fresh on each call, so every refetch uses the account that is current at
     * that moment.
     */
    private fun queryDriverInfo() {
        val driverId = AccountManager.getDriverId()
        viewModel.getAccountInfo(driverId)
    }

    private fun initListener() {
        // The driver id is captured once, when the listeners are set, and the web rows below reuse
        // it. The token, by contrast, is read again on each click.
        val driverId = AccountManager.getDriverId()

        avatarView?.setOnSettingClickListener {
            modifyAvatar()
        }
        informationView?.setOnSettingClickListener {
            ARouter.getInstance()
                    .build("/uCenter/personalDetail")
                    .navigation()
        }
        residentAreaView?.setOnSettingClickListener {
            AccountManager.setResidentDialogCloseable(true)
            PublicCityPickerDialog.show(this)
        }
        carTypeView?.setOnSettingClickListener {
            // The vehicle type, vehicle info, driver licence and other info rows all follow the
            // same pattern. Each builds a URL from the token and driver id, then opens it in the
            // common web page under a localized title.
            val vehicleTypeUrl =
                ApiRoute.getInstance().getVehicleTypeUrl(AccountManager.getToken(), driverId)
            val vehicleTypeTitle = getString(R.string.ucenter_car_type)
            CommonNavigation.launchCommonWebActivity(vehicleTypeUrl, vehicleTypeTitle)
        }
        carInfoView?.setOnSettingClickListener {
            val vehicleInfoUrl =
                ApiRoute.getInstance().getVehicleInfoUrl(AccountManager.getToken(), driverId)
            val vehicleInfoTitle = getString(R.string.ucenter_car_info)
            CommonNavigation.launchCommonWebActivity(vehicleInfoUrl, vehicleInfoTitle)
        }
        drivingCertificateView?.setOnSettingClickListener {
            val driverLicenseUrl =
                ApiRoute.getInstance().getDriverLicenseUrl(AccountManager.getToken(), driverId)
            val drivingCertificateTitle =
                getString(R.string.ucenter_settings_item_driving_certificate)
            CommonNavigation.launchCommonWebActivity(driverLicenseUrl, drivingCertificateTitle)
        }
        otherInfoView?.setOnSettingClickListener {
            val otherInfoUrl =
                ApiRoute.getInstance().getOtherInfoUrl(AccountManager.getToken(), driverId)
            val otherInfoTitle = getString(R.string.ucenter_other_info)
            CommonNavigation.launchCommonWebActivity(otherInfoUrl, otherInfoTitle)
        }
        electronicContractView?.setOnSettingClickListener {
            // Uses the most recent account info. If none has arrived yet, or contractListUrl is
            // null, the click does nothing. Otherwise the URL is passed through addToken before
            // the web page opens.
            viewModel.accountInfoResult.value?.contractListUrl?.let {
                val contractListUrl = it.addToken()
                val title = getString(R.string.ucenter_electronic_contract)
                CommonNavigation.launchCommonWebActivity(contractListUrl, title, false, false)
            }
        }
        organizationView?.setOnSettingClickListener {
            ARouter.getInstance()
                    .build("/uCenter/orgAttribute")
                    .navigation()
        }
    }

    private fun modifyAvatar() {
        showSelectDialog()
    }

    private fun showSelectDialog() {
        // Each event string from the dialog picks a branch. "photo_selector_camera" asks for
        // camera permission. Any other event, null included, asks for the storage group and opens
        // the gallery.
        PhotoSelectorDialog.show(this)
            .forEach { event: String? ->
                if ("photo_selector_camera" == event) {
                    PermissionRequest.with(this).permission(
                        "android.permission.CAMERA"
                    ).request()
                        .subscribe(object : PermissionResponseObserver() {
                            override fun onNext(t: PermissionResponse) {
                                if (t.allSuccess()) {
                                    // Runs only when every requested permission is granted. The
                                    // returned path is stored so that onActivityResult can build a
                                    // URI for the same file later.
                                    cameraImagePath = TakePhotoUtils.openCameraWithFullSize(
                                        this@PersonalActivity,
                                        cameraRequestCode,
                                        "com.wellaria.zenverex.cn.cdriver.android",
                                        null
                                    )
                                } else {
                                    ToastUtils.show(
                                        "部分权限未正常授予",
                                        ToastUtils.ToastType.ALERT
                                    )
                                }
                            }
                        })
                } else {
                    // The gallery branch needs no stored state, because the picked image comes
                    // back as the result intent's data URI.
                    PermissionRequest.with(this)
                        .permissionGroup(Permission.Group.STORAGE).request()
                        .subscribe(object : PermissionResponseObserver() {
                            override fun onNext(t: PermissionResponse) {
                                if (t.allSuccess()) {
                                    TakePhotoUtils.openPhotoGallery(
                                        this@PersonalActivity,
                                        albumRequestCode
                                    )
                                } else {
                                    ToastUtils.show(
                                        "部分权限未正常授予",
                                        ToastUtils.ToastType.ALERT
                                    )
                                }
                            }
                        })
                }
            }
    }

    override fun useEventBus() = true

    /**
     * Fetches the account again whenever RefreshAccountInfoEvent is posted. It runs on the main
     * thread because it leads to UI updates through the observers, and delivery depends on
     * useEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAccountInfo(event: RefreshAccountInfoEvent?) {
        if (null != viewModel) {
            queryDriverInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, which leaves the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            var uri : Uri
            if (requestCode == albumRequestCode) {
                // A gallery result that carries no data URI is ignored.
                data?.data?.let {
                    uri = it
                    viewModel.modifyAvatar(uri)
                }
            } else if (requestCode == cameraRequestCode) {
                // An empty cameraImagePath means no capture path was recorded on this instance, so
                // the upload is skipped.
                if (!TextUtils.isEmpty(cameraImagePath)) {
                    // From Android N on, file URIs must be shared through the FileProvider
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(File(cameraImagePath))
                    } else {
                        // The authority must match the one passed to openCameraWithFullSize and a
                        // FileProvider declared for the app, otherwise getUriForFile throws. The
                        // resulting content URI is what the view model receives on N and later.
                        uri = FileProvider.getUriForFile(
                            this,
                            "com.wellaria.zenverex.cn.cdriver.android",
                            File(cameraImagePath)
                        )
                    }
                    viewModel.modifyAvatar(uri)
                }
            }
        }
    }
}
