/*
 * Sends SMS-code and SMS-login requests through ApiClient and reports each outcome to the
 * LoginOutput given to BaseModel. A successful login is first saved through AccountManager. It is
 * then routed by registerStatus and accountStatus either to a tips callback or to a WebUrl built
 * by ApiRoute from the returned token and driver ID. A failed login that carries a register URL
 * opens that page instead. Output is reached through ?., so results are dropped when it is null.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.model

import android.app.Application
import android.os.Build
import android.text.TextUtils
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.extension.parseUrlParams
import com.wellaria.driver.common.utils.AppUtils2
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.abi.entity.LoginBySmsCodeResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.WebUrl
import com.wellaria.zenverex.cdriver.ucenter.entity.request.LoginBySmsCodeRequest
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetSmsCodeResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.LoginContract
import unnamed.SendVerificationCodeRequest

/**
 * mApplication is not declared here; it supplies the string resources used as WebUrl titles.
 */
class LoginModel(application: Application, output: LoginContract.LoginOutput) : BaseModel<LoginContract.LoginOutput>(application, output) {

    /**
     * All three callbacks report through successGetSmsCode: an empty string on success, otherwise
     * the failure or error message. The receiver must tell them apart by emptiness.
     */
    fun sendSmsCode(phone: String) {
        val smsRequest = SendVerificationCodeRequest().also {
            it.setPhoneNo(phone)
        }
        ApiClient.getInstance().send(smsRequest, GetSmsCodeResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<GetSmsCodeResponse>>() {

                    override fun onSuccess(response: BaseResponse<GetSmsCodeResponse>) {
                        output?.successGetSmsCode("")
                    }

                    override fun onFailed(code: String, message: String): Boolean {
                        output?.successGetSmsCode(message)
                        return false
                    }

                    override fun onError(message: String): Boolean {
                        output?.successGetSmsCode(message)
                        return false
                    }
                })
    }

    fun loginBySmsCode(phone: String, smsCode: String) {
        val loginRequest = LoginBySmsCodeRequest()
        loginRequest.setDeviceId(AppUtils2.getDeviceId(ApplicationUtils.getApplicationContext()))
        // Falls back to the literal "unknow" when Build.MODEL is null or empty, so the request
        // always carries a device type.
        loginRequest.setDeviceType(if (TextUtils.isEmpty(Build.MODEL)) "unknow" else Build.MODEL)
        loginRequest.setRevision(Build.VERSION.RELEASE)
        loginRequest.setPhone(phone)
        loginRequest.setSmsCode(smsCode)
        ApiClient.getInstance().post(loginRequest, LoginBySmsCodeResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<LoginBySmsCodeResponse>>(true) {

                    override fun onSuccess(response: BaseResponse<LoginBySmsCodeResponse>) {
                        LogUtils.onlineLogger().info("hll_account", "login success: info = $response")
                        // This runs before the routing below, so the login info is already stored
                        // when any output callback fires.
                        AccountManager.saveLoginInfo(response.data)
                        // 根据注册状态和账号状态决定登录后的去向
                        response.data.run {
                            // Branch order matters. registerStatus 6 or 7 ends in tips.
                            // registerStatus 5 with accountStatus other than 0 or 4 also ends in
                            // tips, and 5 with 0 or 4 opens face verification. Any other value,
                            // null included, opens the complete-info page. Example: registerStatus
                            // 5 with accountStatus 4 skips the third branch and opens face
                            // verification. A null registerStatus fails every comparison and
                            // reaches else, where ?: 0 passes 0 to getCompleteInfoUrl.
                            when {
                                this.registerStatus == 6 -> output?.successLoginTips("")
                                this.registerStatus == 7 -> output?.successLoginTips("")
                                this.registerStatus == 5 && this.accountStatus != 0
                                        && this.accountStatus != 4 -> output?.successLoginTips("")
                                this.registerStatus == 5 -> {
                                    output?.jumpWebUrl(WebUrl(mApplication.getString(R.string.ucenter_face_verifiication), ApiRoute.getInstance().getFaceVerificationUrl(this.token, this.driverId)))
                                }
                                else -> output?.jumpWebUrl(WebUrl(mApplication.getString(R.string.ucenter_complete_information), ApiRoute.getInstance().getCompleteInfoUrl(this.token, this.driverId, this.registerStatus ?: 0)))
                            }
                        }
                        // The driver ID is stored under "driverId" only when it is not the string
                        // "0". This happens after routing, so a callback that reads KvEngine
                        // synchronously still sees the earlier value.
                        val driverId = response.data.driverId
                        if ("0" != driverId) {
                            KvEngine.withDefault().put("driverId", driverId)
                        }
                    }

                    // Only code 20011, with data parsed as LoginBySmsCodeResponse and a non-empty
                    // registerUrl, opens the register page. Any other code, data type, or a null
                    // or empty URL falls through to successLoginTips with the server message.
                    override fun onFailedByParseData(code: String, message: String, data: Any?): Boolean {
                        LogUtils.onlineLogger().error("hll_account", "login failure: code = $code, msg = $message")
                        //下面是跳转H5注册的业务逻辑
                        if (code == "20011" && data is LoginBySmsCodeResponse) {
                            if (!data.registerUrl.isNullOrEmpty()) {
                                // The sdpAnonToken query parameter is taken from the register URL
                                // and stored before the page opens.
                                AccountManager.setSdpAnonToken(data.registerUrl.parseUrlParams("sdpAnonToken"))
                                output?.jumpWebUrl(WebUrl(mApplication.getString(R.string.ucenter_register), data.registerUrl
                                        ?: ""))
                                return false
                            }
                        }
                        output?.successLoginTips(message)
                        return false
                    }

                    // Errors end in successLoginTips just like server failures, passing only the
                    // message.
                    override fun onError(message: String): Boolean {
                        output?.successLoginTips(message)
                        return false
                    }
                })
    }

}
