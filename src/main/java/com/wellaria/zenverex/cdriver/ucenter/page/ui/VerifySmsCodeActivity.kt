/*
 * Runs the SMS-code step of login: shows the number the code went to, runs a resend countdown, and
 * submits the code when the input layout reports it complete. The phone fields are filled by
 * ARouter injection in initDagger. Results come back through LiveData on LoginViewModel, where an
 * empty string means success and any other text is an error message. A successful login switches
 * LoginManager to a success state and launches it. A web result instead opens a web page and
 * closes this screen.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.HllCommonCountDownView
import com.wellaria.driver.common.widget.HllCommonInputCodeLayout
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.utils.CrashHandler
import com.wellaria.zenverex.cdriver.common.utils.CrashReporterUtils
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.abi.track.UCenterTrackApi
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.LoginViewModel
import com.wellaria.zenverex.cdriver.ucenter.page.state.LoginManager
import com.wellaria.zenverex.cdriver.ucenter.page.state.LoginSuccessState

class VerifySmsCodeActivity : BaseActivity<LoginViewModel>() {

    @JvmField
    var phoneNo = ""

    /**
     * Display form from phone_no_with_blank, used only in the prompt text.
     */
    @JvmField
    var phoneNoWithBlank = ""

    private var phoneText: TextView? = null
    private var codeInputLayout: HllCommonInputCodeLayout? = null
    private var countDownView: HllCommonCountDownView? = null
    private var failTipText: TextView? = null

    override fun findViewById(root: View?) {
        phoneText = root?.findViewById(R.id.tv_verify_code_phone)
        codeInputLayout = root?.findViewById(R.id.icl_input_code)
        countDownView = root?.findViewById(R.id.cdv_left_time)
        failTipText = root?.findViewById(R.id.tv_verify_code_fail)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // Lazy delegate built with viewModelFactory, which is set by the Dagger injection in
        // initDagger.
        val viewModel: LoginViewModel by viewModels { viewModelFactory }
        return pageInit
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_login)))
            .setContent(R.layout.ucenter_activity_verify_sms_code)
            .setViewModel(viewModel)
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
        // Without this both phone fields stay empty strings.
        ARouter.getInstance().inject(this)
    }

    override fun afterInflateView(root: View?) {
        initListener()

        phoneText?.text = String.format(
            "%s%s",
            getString(R.string.ucenter_sms_code_send_to),
            phoneNoWithBlank
        )
        // Starts the countdown on entry. smsResult restarts it after each successful resend.
        countDownView?.startTimer()
        codeInputLayout?.readyRequestFocus()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from the background records the exposure again.
        UCenterTrackApi.loginPageExpo("验证码输入页")
    }

    private fun initListener() {
        viewModel.smsResult.observe(this, Observer {
            // Empty text means the code was sent. Otherwise the text is the error to show.
            if (it.isNotEmpty()) {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
            } else {
                ToastUtils.show(
                    R.string.ucenter_get_sms_code_success,
                    ToastUtils.ToastType.SUCCESS
                )
                countDownView?.startTimer()
            }
        })

        viewModel.loginResult.observe(this, Observer {
            // On failure the message shows as a toast and an inline tip, and the input takes the
            // fail color until the next edit.
            if (it.isNotEmpty()) {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
                failTipText?.visibility = View.VISIBLE
                failTipText?.text = it
                codeInputLayout?.setInputStateColor(R.color.ucenter_fail_tips_txt_color)
            } else {
                AppUtils2.hideKeyboard(this)
                // The state is set before launch so that launch acts on the success state.
                LoginManager.getInstance().setState(LoginSuccessState())
                LoginManager.getInstance().launch(this)
                CrashReporterUtils.updateDriverFId(AccountManager.getDriverFid())
            }

        })

        viewModel.webResult.observe(this, Observer {
            AppUtils2.hideKeyboard(this)
            CrashReporterUtils.updateDriverFId(AccountManager.getDriverFid())
            // Opens the web page with request code 1, then finishes this activity.
            CommonNavigation.launchCommonWebActivity(it.url, it.title, true, reqCode = 1)
            finish()
        })

        codeInputLayout?.setCodeChangeListener(object : HllCommonInputCodeLayout.CodeChangeListener {
            override fun onCodeChanged(code: String) {
                // Elvis binds tighter than ==, so a missing tip view counts as hidden. Only the
                // first edit after a failure resets the tip and the color.
                if (failTipText?.visibility ?: View.GONE == View.VISIBLE) {
                    failTipText?.visibility = View.GONE
                    codeInputLayout?.setInputStateColor(R.color.hll_common_3377FF)
                }
            }

            override fun onCodeCleared() {}

            override fun onCodeComplete(code: String) {
                // Uses phoneNo, not the spaced display form, together with the completed code.
                viewModel.loginBySmsCode(phoneNo, code)
            }
        })

        // A tap requests a new code. The timer restarts only when smsResult reports success.
        countDownView?.setOnClickListener {
            UCenterTrackApi.loginPageClick("重新获取")
            viewModel.getSmsCode(phoneNo)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restoring the saved view state may fail; report it instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {
            CrashHandler.postCatchedException(e)
        }
    }
}
