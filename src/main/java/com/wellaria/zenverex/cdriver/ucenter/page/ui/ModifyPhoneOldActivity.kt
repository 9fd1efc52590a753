/*
 * Checks the user's current phone number as part of changing it. The screen shows the number it
 * was passed, sends an SMS code when the countdown view is tapped, and enables the next button
 * while the typed code passes PersonalViewModel.checkCodeLen. initDagger fills phoneNo through
 * ARouter injection, and afterInflateView then displays it and wires the listeners. smsResult
 * reports each SMS request back as a toast.
 */
package com.wellaria.zenverex.cdriver.ucenter.page.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.HllCommonCountDownView
import com.wellaria.driver.common.widget.HllCommonEditText
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.di.DaggerUCenterComponent
import com.wellaria.zenverex.cdriver.ucenter.mvvm.vm.PersonalViewModel

/**
 * 修改手机号-原手机号验证界面
 */
class ModifyPhoneOldActivity : BaseActivity<PersonalViewModel>() {

    /**
     * 持有页面的上一个页面传过来的手机号
     */
    @JvmField
    var phoneNo: String = ""

    /**
     * These views are set in findViewById and every use goes through a safe call, so a missing id
     * silently drops that behaviour.
     */
    private var currentPhoneView: TextView? = null
    private var codeEditText: HllCommonEditText? = null
    private var countDownView: HllCommonCountDownView? = null
    private var nextButton: Button? = null

    override fun findViewById(contentView: View?) {
        currentPhoneView = contentView?.findViewById(R.id.tv_current_phone)
        codeEditText = contentView?.findViewById(R.id.et_verify_code)
        countDownView = contentView?.findViewById(R.id.cdv_count_down_time)
        nextButton = contentView?.findViewById(R.id.btn_modify_next)
    }

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The lazy viewModels delegate builds the model with viewModelFactory on first read, here
        // inside setViewModel.
        val personalViewModel by viewModels<PersonalViewModel> { viewModelFactory }
        return pageInit.setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.ucenter_modify_phone)))
            .setContent(R.layout.ucenter_activity_modify_phone_old)
            .setViewModel(personalViewModel)
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        DaggerUCenterComponent.builder().appComponent(appComponent).build().inject(this)
        // This runs the generated syringe that reads the "phone_no" extra; without it phoneNo
        // stays "".
        ARouter.getInstance().inject(this)
    }

    override fun afterInflateView(contentView: View?) {
        currentPhoneView?.text = phoneNo
        // 编辑输入框的修改监听
        codeEditText?.setOnXAfterTextChangeListener {
            // 根据状态进行更新
            nextButton?.isEnabled = viewModel.checkCodeLen(codeEditText?.textEx)
        }
        // 倒计时点击监听，即点击可发送短信
        countDownView?.setOnClickListener {
            // The code is requested for the number held by AccountManager, not the phoneNo shown
            // on screen.
            viewModel.getSmsCode(AccountManager.getPhoneNo())
            // The timer starts at once, whatever the request's outcome.
            countDownView?.startTimer()
        }
        // 下一步点击监听
        nextButton?.setOnClickListener {
            // 点击下一步操作
            ToastUtils.show("手机号：${phoneNo}   验证码：${codeEditText?.textEx ?: ""}")
        }

        viewModel.smsResult.observe(this, Observer {
            // An empty result shows the success toast; any other text is shown as an alert.
            if (it.isEmpty()) {
                ToastUtils.show(getString(R.string.ucenter_get_sms_code_success), ToastUtils.ToastType.SUCCESS)
            } else {
                ToastUtils.show(it, ToastUtils.ToastType.ALERT)
            }
        })
    }

    override fun initData() {
    }

}
