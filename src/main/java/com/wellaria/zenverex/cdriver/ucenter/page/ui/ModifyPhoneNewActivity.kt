/*
 * Lets the user enter a new phone number and an SMS verification code. The base class supplies the
 * layout and view model through initPage. findViewById caches the widgets, and afterInflateView
 * wires them up. Each edit to either field re-runs the view model's length checks to decide
 * whether submit is enabled. Tapping the countdown view asks the view model for a code, and its
 * smsResult is observed to toast the outcome.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.HllCommonCountDownView
import com.wellaria.driver.common.widget.HllCommonEditText
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel

class ModifyPhoneNewActivity : BaseActivity<PersonalViewModel>() {
    /**
     * The views are nullable because they are assigned only in findViewById, and every later use
     * goes through a safe call, so a missing id silently disables that feature.
     */
    private var modifyPhoneFailText: TextView? = null
    private var phoneEditText: HllCommonEditText? = null
    private var verifyCodeEditText: HllCommonEditText? = null
    private var countDownView: HllCommonCountDownView? = null
    private var submitButton: Button? = null

    override fun findViewById(rootView: View?) {
        modifyPhoneFailText = rootView?.findViewById(R.id.tv_modify_phone_fail)
        phoneEditText = rootView?.findViewById(R.id.et_phone)
        verifyCodeEditText = rootView?.findViewById(R.id.et_verify_code)
        countDownView = rootView?.findViewById(R.id.cdv_count_down_time)
        submitButton = rootView?.findViewById(R.id.btn_modify_submit)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The delegate builds the view model from viewModelFactory, which initDagger injects, so
        // the factory must be populated before this lazy value is first read.
        val personalViewModel: PersonalViewModel by viewModels { viewModelFactory }
        return pageInit.setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_modify_phone)))
            .setContent(R.layout.ucenter_activity_modify_phone_new)
            .setViewModel(personalViewModel)
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder().appComponent(appComponent).build().inject(this)
    }

    override fun afterInflateView(rootView: View?) {
        phoneEditText?.setCNPhoneType()
        // Both fields share one handler, so the button state always reflects the latest contents
        // of both fields together.
        phoneEditText?.setOnXAfterTextChangeListener {
            checkBtnStatus()
        }
        verifyCodeEditText?.setOnXAfterTextChangeListener {
            checkBtnStatus()
        }
        // Each tap sends a code to the number typed; the countdown restarts only when the number
        // passes the same check, so a rejected number can be corrected and sent at once.
        countDownView?.setOnClickListener {
            viewModel.getSmsCode(phoneEditText?.textEx)
            if (PhoneUtils.isPhoneNumber(phoneEditText?.textEx)) {
                countDownView?.startTimer()
            }
        }
        submitButton?.setOnClickListener {
            ToastUtils.show("修改", ToastUtils.ToastType.ALERT)
        }
        // An empty string is read as success; any non-empty string is shown as the error message
        // itself.
        viewModel.smsResult.observe(this) {
            if (it.isNotEmpty()) {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
            } else {
                ToastUtils.show(
                    getString(R.string.ucenter_get_sms_code_success),
                    ToastUtils.ToastType.SUCCESS
                )
            }
        }
    }

    private fun checkBtnStatus() {
        val phoneLenStatus = viewModel.checkPhoneLen(phoneEditText?.textEx)
        val verifyCodeLenStatus = viewModel.checkCodeLen(verifyCodeEditText?.textEx)
        // Both length checks must pass, so a valid phone with an empty code leaves submit
        // disabled.
        submitButton?.isEnabled = phoneLenStatus && verifyCodeLenStatus
    }
}
