/*
 * Runs a phone-number login screen. Phone input is checked first, then LoginModel is asked to send
 * an SMS code or to log in, with a loading cover shown while it works. LoginModel answers through
 * the LoginContract.LoginOutput callbacks at the end of the class, which hide the cover and post
 * the results to one-shot SingleLiveEvent fields that the screen observes. The class also builds
 * the agreement text, whose clickable spans open the service agreement and privacy policy pages.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm

import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.driver.common.utils.SpanStrUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.WebUrl
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.LoginContract
import com.wellaria.zenverex.cdriver.ucenter.mvvm.model.LoginModel

class LoginViewModel : BaseViewModel<IModel, IPresenter>(), LoginContract.LoginOutput {

    private val phoneNoLength = 11

    //需要跳转的网页地址
    val webResult = SingleLiveEvent<WebUrl>()

    //用户登录结果
    val loginResult = SingleLiveEvent<String>()

    //获取短信验证码结果
    val smsResult = SingleLiveEvent<String>()

    /**
     * createLoginModel passes this view model to LoginModel as its output, which is what lets the
     * later casts of model to LoginModel succeed.
     */
    override fun createModel() = createLoginModel()

    fun getSmsCode(phoneNo: String) {
        // An invalid number shows a toast and returns before the cover is shown, so no callback is
        // needed to hide it.
        if (!PhoneUtils.isPhoneNumber(phoneNo)) {
            ToastUtils.show(R.string.ucenter_wrong_format_tel, ToastUtils.ToastType.ALERT)
            return
        }
        showLoadingCover()
        (model as LoginModel).sendSmsCode(phoneNo)
    }

    fun loginBySmsCode(phone: String, smsCode: String) {
        // The input is not checked here, and the cover stays up until successLoginTips hides it.
        showLoadingCover()
        (model as LoginModel).loginBySmsCode(phone, smsCode)
    }

    fun checkPhoneLen(phone: String?): Boolean {
        // The elvis operator binds tighter than ==, so this compares (length or 0) with 11: null
        // gives 0 and returns false, and any 11-character string returns true.
        return phone?.length ?: 0 == phoneNoLength
    }

    fun getAgreementText(): CharSequence {
        return SpanStrUtil.create(application)
            .append(R.string.ucenter_before_enter_app_read_and_agree)
            .append(R.string.ucenter_hll_enterprise_info_agreement)
            .setClick(R.color.hll_common_3377FF) {
                CommonNavigation.launchCommonWebActivity(
                    ApiRoute.getInstance().serviceAgreementUrl,
                    getString(R.string.ucenter_hll_enterprise_info_agreement)
                )
            }
            .append(R.string.ucenter_and)
            .append(R.string.ucenter_privacy_policy)
            .setClick(R.color.hll_common_3377FF) {
                CommonNavigation.launchCommonWebActivity(
                    ApiRoute.getInstance().privacyPolicyUrl,
                    getString(R.string.ucenter_privacy_policy)
                )
            }
            .append(R.string.ucenter_agree_receive_message_to_platform)
            .text
    }

    /**
     * Unlike getAgreementText, this leaves off the closing consent sentence and returns the
     * builder itself rather than its text, so the caller can append more.
     */
    fun getAgreementUtil() : SpanStrUtil {
        return SpanStrUtil.create(application)
            .append(R.string.ucenter_read_and_agree)
            .append(R.string.ucenter_hll_enterprise_info_agreement)
            .setClick(R.color.hll_common_3377FF) {
                CommonNavigation.launchCommonWebActivity(
                    ApiRoute.getInstance().serviceAgreementUrl,
                    getString(R.string.ucenter_hll_enterprise_info_agreement)
                )
            }
            .append(R.string.ucenter_and)
            .append(R.string.ucenter_privacy_policy)
            .setClick(R.color.hll_common_3377FF) {
                CommonNavigation.launchCommonWebActivity(
                    ApiRoute.getInstance().privacyPolicyUrl,
                    getString(R.string.ucenter_privacy_policy)
                )
            }
    }

    private var clickTimes:Int = 0
    private var lastClickTime:Long = 0L
    protected fun createLoginModel() = LoginModel(application, this)

    override fun successGetSmsCode(result: String?) {
        hideLoadingCover()
        // A null result becomes an empty string, so observers always receive a non-null value.
        smsResult.value = result ?: ""
    }

    override fun successLoginTips(tips: String?) {
        hideLoadingCover()
        loginResult.value = tips ?: ""
    }

    override fun jumpWebUrl(webUrl: WebUrl) {
        webResult.value = webUrl
    }
}
