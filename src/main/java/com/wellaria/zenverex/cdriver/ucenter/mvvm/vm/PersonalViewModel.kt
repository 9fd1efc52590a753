/*
 * Runs the driver's personal page: the UI calls its request methods, which check input, show a
 * loading indicator and pass the work to a PersonalModel that reports back to this object. Results
 * arrive through the DriverInfoOutput overrides, which hide the indicator and post the value to a
 * SingleLiveEvent the UI observes. Requests that show the full cover (SMS code, avatar, emergency
 * contact) are matched by callbacks that hide the cover. Fetch requests show the plain indicator,
 * and their callbacks hide that one.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.vm

import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.PhoneUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.DriverInfoContract
import com.wellaria.zenverex.cdriver.ucenter.mvvm.model.PersonalModel

class PersonalViewModel : BaseViewModel<IModel, IPresenter>(), DriverInfoContract.DriverInfoOutput {
    /**
     * Exact lengths required by checkPhoneLen and checkCodeLen; shorter and longer input both
     * fail.
     */
    private val phoneNoLength = 11
    private val codeLength = 4

    val smsResult = SingleLiveEvent<String>()
    val infoResult = SingleLiveEvent<GetBaseInfoResponse>()
    val accountInfoResult = SingleLiveEvent<GetAccountInfoResponse>()
    val orgAttributeResult = SingleLiveEvent<GetOrgAttributeResponse>()
    val modifyResult = SingleLiveEvent<String>()
    val avatarResult = SingleLiveEvent<String>()

    /**
     * The base class keeps this as model, and every request method casts it to PersonalModel, so
     * returning another IModel type would make those casts throw ClassCastException.
     */
    override fun createModel(): IModel {
        return createPersonalModel()
    }

    protected fun createPersonalModel(): PersonalModel {
        // Passing this view model as the model's output is what routes results back into the
        // overrides below.
        return PersonalModel(getApplication(), this)
    }

    override fun getSmsCodeResult(result: String?) {
        hideLoadingCover()
        // A null result is posted as an empty string, so observers of smsResult never receive
        // null.
        smsResult.value = result ?: ""
    }

    override fun getAccountInfoSuccess(accountInfo: GetAccountInfoResponse) {
        hideLoading()
        accountInfoResult.value = accountInfo
    }

    override fun getBaseInfoSuccess(t: GetBaseInfoResponse) {
        hideLoading()
        infoResult.value = t
    }

    override fun getOrgAttributeSuccess(t: GetOrgAttributeResponse) {
        hideLoading()
        orgAttributeResult.value = t
    }

    override fun getBaseInfoFailed(errorMessage: String?) {
        hideLoading()
        error(errorMessage)
    }

    override fun modifyAvatarSuccess(path: String) {
        hideLoadingCover()
        avatarResult.value = path
    }

    override fun modifyResult(result: String) {
        hideLoadingCover()
        modifyResult.value = result
    }

    fun getSmsCode(emergccyTel: String?) {
        // The format check runs before showLoadingCover, so bad input only raises a toast and
        // leaves no cover that would need hiding.
        if (!PhoneUtils.isPhoneNumber(emergccyTel)) {
            ToastUtils.show(
                getString(R.string.ucenter_wrong_format_tel),
                ToastUtils.ToastType.ALERT
            )
            return
        }
        showLoadingCover()
        (model as PersonalModel).sendSmsCode(emergccyTel.toString())
    }

    fun getAccountInfo(token: String?) {
        if (StringUtils2.isEmpty(token)) {
            // no token: clear the account and go back to the login page
            AccountManager.clearAccountInfo()
            ARouter.getInstance().build("/uCenter/login").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
            return
        }
        showLoading()
        (model as PersonalModel).getAccountInfo(token.toString())
    }

    fun getBaseInfo(driverId: String) {
        showLoading()
        (model as PersonalModel).getBaseInfo(driverId)
    }

    fun getOrgAttribute(driverId: String) {
        showLoading()
        (model as PersonalModel).getOrgAttribute(driverId)
    }

    /**
     * Token and driver id are read from AccountManager on each call, so the URL follows whichever
     * account is currently stored.
     */
    fun getFaceVerificationUrl(): String {
        return ApiRoute.getInstance().getFaceVerificationUrl(
            AccountManager.getToken(),
            AccountManager.getDriverId()
        )
    }

    fun checkPhoneLen(s: String?): Boolean {
        // A null s gives null from the safe call, and null == 11 is false, so null fails;
        // "12345678901" has 11 characters and passes.
        return s?.length == phoneNoLength
    }

    fun checkCodeLen(s: String?): Boolean {
        return s?.length == codeLength
    }

    fun modifyAvatar(uri: Uri) {
        showLoadingCover()
        // The model is called only when a driver id is stored; with null, nothing is sent to the
        // model.
        val driverId = AccountManager.getDriverId()
        driverId?.let {
            (model as PersonalModel).modifyAvatar(it, uri)
        }
    }

    /**
     * Unlike the phone update, the contact name gets no format check before it is sent.
     */
    fun modifyEmergencyContact(driverId: String, emergencyContact: String) {
        showLoadingCover()
        (model as PersonalModel).modifyEmergencyContact(driverId, emergencyContact)
    }

    fun modifyEmergencyTel(driverId: String, emergccyTel: String?) {
        // Uses the same format check as getSmsCode. After it passes, toString hands the checked
        // value to the model as a non-null String.
        if (!PhoneUtils.isPhoneNumber(emergccyTel)) {
            ToastUtils.show(
                getString(R.string.ucenter_wrong_format_tel),
                ToastUtils.ToastType.ALERT
            )
            return
        }
        showLoadingCover()
        (model as PersonalModel).modifyEmergencyTel(driverId, emergccyTel.toString())
    }
}
