/*
 * Drives the phone-number login screen. It fills an agreement checkbox from the injected
 * checkAgreement flag and enables the login button only while the LoginViewModel accepts the phone
 * length. It then requests an SMS code, either directly or after the user agrees in a dialog. The
 * view model's smsResult LiveData closes the loop: an empty string counts as success and routes to
 * the code-verification page with two forms of the number, while any other string is shown as an
 * error toast. On first launch it also starts the upgrade check and, once, the optional
 * phone-state permission before reporting an install event.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.extension.inflate
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.HllCommonEditText
import com.wellaria.driver.permission.PermissionRequest
import com.wellaria.driver.permission.response.PermissionResponse
import com.wellaria.driver.permission.response.PermissionResponseObserver
import com.wellaria.zenverex.cdriver.common.agreement.AgreementManager
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog
import com.wellaria.zenverex.cdriver.common.message.VersionUpgradeManager
import com.wellaria.zenverex.cdriver.common.utils.KeyboardUtils
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubblePopupWindow
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleStyle
import com.wellaria.zenverex.uiwidgetkit.bubbleview.BubbleTextView

class LoginActivity : BaseActivity<LoginViewModel>() {
    /**
     * Exposed as a plain field so the ARouter injector can assign it from the "check_agreement"
     * intent extra; it stays false unless that extra says otherwise.
     */
    @JvmField
    var checkAgreement: Boolean = false

    // UI Components
    private var agreementCheckBox: CheckBox? = null
    private var privacyTextView: TextView? = null
    private var phoneEditText: HllCommonEditText? = null
    private var loginButton: Button? = null

    /**
     * Holds only the most recent bubble created by showBubbleTips; cleared in onDestroy.
     */
    private var bubbleTips: BubblePopupWindow? = null

    override fun initPage(pageInit: PageInit.Builder): PageInit {

        // Obtained lazily through viewModelFactory, which the Dagger injection in initDagger
        // supplies.
        val loginViewModel by viewModels<LoginViewModel> { viewModelFactory }
        return pageInit
            .setContent(R.layout.ucenter_activity_login)
            .setViewModel(loginViewModel)
            .setTitleType(TitleType.TITLE_ONLY.setTitle(getString(R.string.ucenter_login)))
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
        // Fills checkAgreement from the launching intent; initAgreement later copies that value
        // into the checkbox.
        ARouter.getInstance().inject(this)
    }

    override fun findViewById(view: View?) {
        agreementCheckBox = view?.findViewById(R.id.cb_agreement)
        privacyTextView = view?.findViewById(R.id.tv_read_privacy)
        phoneEditText = view?.findViewById(R.id.et_phone)
        loginButton = view?.findViewById(R.id.btn_login)
    }

    override fun afterInflateView(view: View) {
        initAgreement()
        initListener()
        initUpgrade()
        checkPermission()
    }

    override fun onStart() {
        super.onStart()

        UCenterTrackApi.loginPageExpo("手机号输入页")

    }

    /**
     * 初始化升级
     */
    private fun initUpgrade() {
        VersionUpgradeManager.getInstance().init(this)
        VersionUpgradeManager.getInstance().checkUpgrade(this)

    }

    private fun initAgreement() {
        agreementCheckBox?.isChecked = checkAgreement
        viewModel.getAgreementUtil().into(privacyTextView)
        AgreementManager.loadUpdateAgreementConfig()
    }

    private fun initListener() {

        // Phone number input listener
        phoneEditText?.let { editText ->
            editText.setCNPhoneType()
            editText.setOnXAfterTextChangeListener {
                // Re-evaluated on every text change, so the button tracks the current input;
                // deleting a digit below the accepted length disables it again.
                loginButton?.isEnabled = viewModel.checkPhoneLen(phoneEditText?.textEx)
            }
        }
        // Returning false removes this idle handler after its first run, so the soft keyboard is
        // opened once, when the main queue first goes idle after setup.
        Looper.myQueue().addIdleHandler {
            phoneEditText?.let { KeyboardUtils.showSoftInput(it) }
            false
        }

        loginButton?.setOnClickListener {
            UCenterTrackApi.loginPageClick("\u83b7\u53d6\u9a8c\u8bc1\u7801")
            AppUtils2.hideKeyboard(this);
            val phone = phoneEditText?.textEx.toString().trim()
            // Without a ticked agreement no code is requested here; the dialog path requests it
            // only after explicit consent.
            if (agreementCheckBox?.isChecked == true) {
                viewModel.getSmsCode(phone)
            } else {
                showAgreementDialog(phone)
            }
        }

        // Observe SMS sending result
        viewModel.smsResult.observe(this) { error ->
            if (error.isNotEmpty()) {
                ToastUtils.show(error, ToastUtils.ToastType.ALERT)
                return@observe
            }

            ToastUtils.show(R.string.ucenter_sms_code_sent, ToastUtils.ToastType.SUCCESS)
            // The trimmed textEx value and the raw displayed text are passed to the verification
            // page as separate extras.
            val phone = phoneEditText?.textEx.toString().trim()
            val phoneWithBlank = phoneEditText?.text.toString()
            ARouter.getInstance().build("/uCenter/verifySmsCode")
                .withString("phone_no", phone)
                .withString("phone_no_with_blank", phoneWithBlank)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
    }

    private fun showAgreementDialog(phone: String) {
        // Create and show agreement dialog
        val dialog = CommonDialog.show(
            this,
            getString(R.string.ucenter_reminder),
            viewModel.getAgreementText(),
            getString(R.string.ucenter_disagree),
            getString(R.string.ucenter_agree)
        )

        // Agreeing ticks the checkbox so a later tap skips the dialog, then requests the code for
        // the phone captured at click time; refusing points a bubble at the checkbox instead.
        dialog.subscribe { isAgree ->
            if (isAgree) {
                agreementCheckBox?.isChecked = true
                viewModel.getSmsCode(phone)
            } else {
                showBubbleTips()
            }
        }
    }

    private fun showBubbleTips() {
        // The popup needs a live activity and an anchor already attached to a window; otherwise no
        // bubble is shown.
        if (isActivityActive() && agreementCheckBox?.windowToken != null) {
            val customView = inflate(R.layout.ucenter_bubble_view)
            val textViewTips = customView.findViewById<View>(R.id.btv_tips) as BubbleTextView
            bubbleTips = BubblePopupWindow(customView, textViewTips)

            bubbleTips?.apply {
                setCancelOnTouch(true)
                setCancelOnTouchOutside(true)
                // The bubble closes by itself after 3000 ms, or earlier on any touch inside or
                // outside it.
                setCancelOnLater(3000L)
                setPadding(DensityUtil.dp2px(18f))
                showArrowTo(agreementCheckBox, BubbleStyle.ArrowDirection.Down)
            }
        }
    }

    private fun checkPermission() {
        // The flag is written before the request starts, so the permission prompt and install
        // event run at most once per stored state, even if the request is interrupted.
        if (KvEngine.withDefault().getBoolean("check_permission", false)) {
            return
        }
        KvEngine.withDefault().putBoolean("check_permission", true)
        val applyReadPhoneState =
            HllConfigUtil.getValue("apply_read_phone_state", Boolean::class.java, false)
        // Remote config decides whether to ask; its default of false skips straight to the install
        // event.
        if (applyReadPhoneState) {
            PermissionRequest.with(this).permission(Manifest.permission.READ_PHONE_STATE)
                .request()
                .subscribe(object : PermissionResponseObserver() {
                    // The response is not inspected, so any response delivered here, granted or
                    // not, triggers the install event.
                    override fun onNext(t: PermissionResponse) {
                        initAppInstallTracker()
                    }
                })
        } else {
            initAppInstallTracker()
        }
    }

    private fun initAppInstallTracker() {
        UCenterTrackApi.appInstall()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference so the destroyed activity's popup is no longer held.
        bubbleTips = null
    }

    private fun isActivityActive() = !isDestroyed && !isFinishing
}
