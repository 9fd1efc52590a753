/*
 * Wraps the driver's personal-info server calls and reports their results through the
 * DriverInfoContract output passed to the constructor. Each public method builds a request
 * carrying the driver id, sends it through the ApiClient singleton, and turns the ResponseObserver
 * callbacks onSuccess, onFailed and onError into calls on that output. Changing the avatar is a
 * three-stage chain: modifyAvatar compresses the picked image, upLoad sends the file through
 * LunaManager, and modifyPath posts the returned link. Each stage starts only from the previous
 * stage's onNext. The class declares no fields of its own; output and mApplication come from
 * BaseModel.
 */
package com.wellaria.zenverex.cdriver.ucenter.mvvm.model

import android.app.Application
import android.net.Uri
import com.wellaria.driver.common.base.BaseModel
import com.wellaria.driver.common.compress.CompressManager
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.luna.LunaManager
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetAccountInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetBaseInfoResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetOrgAttributeResponse
import com.wellaria.zenverex.cdriver.ucenter.entity.response.GetSmsCodeResponse
import com.wellaria.zenverex.cdriver.ucenter.mvvm.contract.DriverInfoContract
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import unnamed.GetAccountInfoRequest
import unnamed.GetBaseInfoRequest
import unnamed.GetOrgAttributeRequest
import unnamed.ModifyAvatarRequest
import unnamed.ModifyAvatarResponse
import unnamed.ModifyContactRequest
import unnamed.ModifyContactTelRequest
import unnamed.SendVerificationCodeRequest

/**
 * <p>个人信息（头像）</p>
 */
class PersonalModel(application: Application, output: DriverInfoContract.DriverInfoOutput) : BaseModel<DriverInfoContract.DriverInfoOutput>(application, output) {

    /**
     * Requests a verification code for phone. Success reports an empty string to getSmsCodeResult,
     * and failure reports the server or error message, so the caller has to treat "" as success
     * and anything else as error text.
     */
    fun sendSmsCode(phone: String) {
        val request = SendVerificationCodeRequest()
        request.setPhoneNo(phone)
        ApiClient.getInstance().get(request, GetSmsCodeResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<GetSmsCodeResponse>>() {
                    override fun onSuccess(response: BaseResponse<GetSmsCodeResponse>?) {
                        output?.getSmsCodeResult("")
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        // msg is passed through without a fallback, so a failure with a null
                        // message reaches getSmsCodeResult as null, which is distinct from the ""
                        // used for success.
                        output?.getSmsCodeResult(msg)
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output?.getSmsCodeResult(msg)
                        return false
                    }
                })
    }

    /**
     * A missing data payload is replaced by a default-constructed GetAccountInfoResponse, so
     * getAccountInfoSuccess never receives null. Failures go to getBaseInfoFailed, the same
     * callback getBaseInfo and getOrgAttribute use, so that callback alone does not tell which
     * request failed.
     */
    fun getAccountInfo(driverId: String) {
        val request = GetAccountInfoRequest()
        request.setDriverId(driverId)
        ApiClient.getInstance().get(request, GetAccountInfoResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<GetAccountInfoResponse>>() {
                    override fun onSuccess(response: BaseResponse<GetAccountInfoResponse>?) {
                        output.getAccountInfoSuccess(response?.data ?: GetAccountInfoResponse())
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        output?.getBaseInfoFailed(msg)
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output?.getBaseInfoFailed(msg)
                        return false
                    }
                })
    }

    /**
     * Same pattern as getAccountInfo. A success with null data still calls getBaseInfoSuccess,
     * passing an empty GetBaseInfoResponse.
     */
    fun getBaseInfo(driverId: String) {
        val request = GetBaseInfoRequest()
        request.setDriverId(driverId)
        ApiClient.getInstance().get(request, GetBaseInfoResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<GetBaseInfoResponse>>() {
                    override fun onSuccess(response: BaseResponse<GetBaseInfoResponse>?) {
                        output.getBaseInfoSuccess(response?.data ?: GetBaseInfoResponse())
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        output?.getBaseInfoFailed(msg)
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output?.getBaseInfoFailed(msg)
                        return false
                    }
                })
    }

    /**
     * Same pattern again. An empty GetOrgAttributeResponse stands in for missing data, and errors
     * are reported through getBaseInfoFailed.
     */
    fun getOrgAttribute(driverId: String) {
        val request = GetOrgAttributeRequest()
        request.setDriverId(driverId)
        ApiClient.getInstance().get(request, GetOrgAttributeResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<GetOrgAttributeResponse>>() {
                    override fun onSuccess(response: BaseResponse<GetOrgAttributeResponse>?) {
                        output.getOrgAttributeSuccess(response?.data ?: GetOrgAttributeResponse())
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        output?.getBaseInfoFailed(msg)
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output?.getBaseInfoFailed(msg)
                        return false
                    }
                })
    }

    /**
     * Compression runs on the io scheduler and is observed on the main thread, so upLoad is
     * started from the main thread. A compression error reports the fixed
     * ucenter_modify_avatar_failed string rather than the exception text.
     */
    fun modifyAvatar(driverId: String, uri: Uri) {
        // 压缩、上传、更新
        CompressManager.getInstance().compress(uri, mApplication)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<File> {
                    // The Disposable is dropped, so nothing here can cancel the compress, upload
                    // and update chain once it has started.
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(file: File) {
                        // Each emitted file starts its own upload. If compress emitted two files,
                        // two uploads and two avatar updates would follow.
                        upLoad(driverId, file)
                    }

                    override fun onError(e: Throwable) {
                        output?.modifyResult(mApplication.getString(R.string.ucenter_modify_avatar_failed))
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Creates a new LunaManager for every call. No subscribeOn or observeOn is applied here, so
     * the threads used are whatever the observable from uploadFile uses. On error, the exception
     * message is preferred and the string resource is used only when that message is null.
     */
    private fun upLoad(driverId: String, file: File) {
        val lunaManager = LunaManager()
        lunaManager.uploadFile(file, true).subscribe(object : DefaultObserver<LunaFileResult>() {
            override fun onNext(result: LunaFileResult) {
                modifyPath(driverId, result)
            }

            override fun onError(e: Throwable) {
                output?.modifyResult(e.message ?: mApplication.getString(R.string.ucenter_modify_avatar_failed))
            }

            override fun onComplete() {}
        })
    }

    /**
     * Posts result.fileLink as the avatar address. On success, modifyAvatarSuccess receives that
     * same link rather than anything read from ModifyAvatarResponse, so the caller can show the
     * new avatar straight away.
     */
    private fun modifyPath(driverId: String, result: LunaFileResult) {
        val request = ModifyAvatarRequest()
        request.setDriverId(driverId)
        request.setAvatarAddress(result.fileLink)
        ApiClient.getInstance().post(request, ModifyAvatarResponse::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<ModifyAvatarResponse>>() {
                    override fun onSuccess(response: BaseResponse<ModifyAvatarResponse>) {
                        output?.modifyAvatarSuccess(result.fileLink)
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        // Failure and error both fall back to ucenter_modify_avatar_failed when
                        // msg is null. For example, onFailed("500", null) reports the resource
                        // string.
                        output?.modifyResult(msg ?: mApplication.getString(R.string.ucenter_modify_avatar_failed))
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output?.modifyResult(msg ?: mApplication.getString(R.string.ucenter_modify_avatar_failed))
                        return false
                    }
                })
    }

    /**
     * Sends a PUT with Any as the response type because the body is never read. Success is
     * signalled by passing "" to modifyResult, the same method that receives avatar failures, so
     * callers must treat "" as success.
     */
    fun modifyEmergencyContact(driverId: String, emergencyContact: String) {
        val request = ModifyContactRequest()
        request.setDriverId(driverId)
        request.setEmergencyContact(emergencyContact)
        ApiClient.getInstance().put(request, Any::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<Any>>() {
                    override fun onSuccess(response: BaseResponse<Any>) {
                        output.modifyResult("")
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        // The fallback makes the failure text non-null. For example, onError(null)
                        // reports getString(ucenter_modify_failed).
                        output.modifyResult(msg ?: mApplication.getString(R.string.ucenter_modify_failed))
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output.modifyResult(msg ?: mApplication.getString(R.string.ucenter_modify_failed))
                        return false
                    }
                })
    }

    /**
     * Follows the same flow as modifyEmergencyContact but sends a ModifyContactTelRequest carrying
     * emergencyTel. It shares modifyResult and the empty-string success signal, so results from
     * the two methods cannot be told apart by the callback.
     */
    fun modifyEmergencyTel(driverId: String, emergencyTel: String) {
        val request = ModifyContactTelRequest()
        request.setDriverId(driverId)
        request.setEmergencyTel(emergencyTel)
        ApiClient.getInstance().put(request, Any::class.java)
                .subscribe(object : ResponseObserver<BaseResponse<Any>>() {
                    override fun onSuccess(response: BaseResponse<Any>) {
                        output.modifyResult("")
                    }

                    override fun onFailed(code: String?, msg: String?): Boolean {
                        // When msg is null, ucenter_modify_failed is used, which is the generic
                        // text here rather than the avatar-specific one.
                        output.modifyResult(msg ?: mApplication.getString(R.string.ucenter_modify_failed))
                        return false
                    }

                    override fun onError(msg: String?): Boolean {
                        output.modifyResult(msg ?: mApplication.getString(R.string.ucenter_modify_failed))
                        return false
                    }
                })
    }
}
