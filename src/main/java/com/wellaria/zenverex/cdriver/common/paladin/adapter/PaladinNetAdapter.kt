/*
 * Serves Paladin SDK network requests natively. requestImpl reads "method" and "params" from the
 * accountInfo JSON and handles only "get_account_info". A missing or empty driver_id clears the
 * stored account and opens login with the task cleared. Otherwise getAccountInfo issues a GET
 * through ApiClient, and AccountInfoCallback decrypts flagged fields, converts the data to a
 * JSONObject and hands it to the success listener.
 */
package com.wellaria.zenverex.cdriver.common.paladin.adapter

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.utils.crypto.AesDecryptor
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.paladin.entity.request.PLDGetAccountInfoRequest
import com.wellaria.zenverex.cdriver.common.paladin.entity.response.PLDGetAccountInfoResponse
import com.wellaria.paladin.sdk.adapter.PLDNetworkAdapter
import com.wellaria.paladin.sdk.module.net.PLDNetErrorListener
import com.wellaria.paladin.sdk.module.net.PLDNetSuccessListener
import org.json.JSONException
import org.json.JSONObject

class PaladinNetAdapter : PLDNetworkAdapter {
    override fun requestImpl(
        jsapiName: String?,
        accountInfo: JSONObject?,
        bridgeCallback: Boolean?,
        successListener: PLDNetSuccessListener?,
        errorListener: PLDNetErrorListener?
    ) {
        // With a null accountInfo neither listener is ever called.
        accountInfo?.let {
            val methodName = it.optString("method")
            val paramsJo = it.optJSONObject("params")
            // Any other method name is ignored, so the caller's listeners get no reply.
            when (methodName) {
                "get_account_info" -> {
                    val driverId = paramsJo?.optString("driver_id")
                    // driverId is null when "params" is absent, and the login branch runs then
                    // too; in the else branch the check lets driverId be passed as a non-null
                    // String.
                    if (driverId.isNullOrEmpty()) {
                        AccountManager.clearAccountInfo()
                        ARouter
                            .getInstance()
                            .build("/uCenter/login")
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation()
                    } else {
                        getAccountInfo(driverId, successListener, errorListener)
                    }
                }
            }
        }
    }

    private fun getAccountInfo(
        driverId: String,
        successListener: PLDNetSuccessListener?,
        errorListener: PLDNetErrorListener?
    ) {
        val apiRequest = PLDGetAccountInfoRequest()
        apiRequest.driverId = driverId
        ApiClient.getInstance()
            .get(apiRequest, PLDGetAccountInfoResponse::class.java)
            .subscribe(
                AccountInfoCallback(
                    successListener,
                    errorListener
                )
            )
    }

    /**
     * Bridges the ApiClient response back to the SDK listeners given for one request.
     */
    class AccountInfoCallback internal constructor(
        val successListener: PLDNetSuccessListener?,
        val errorListener: PLDNetErrorListener?
    ) : ResponseObserver<BaseResponse<PLDGetAccountInfoResponse>>() {
        override fun onSuccess(accountInfoBaseResponse: BaseResponse<PLDGetAccountInfoResponse>?) {
            try {
                // Sensitive fields arrive encrypted when the response sets encryptFlag
                val isEncrypt = accountInfoBaseResponse?.data?.encryptFlag ?: false
                if (isEncrypt) {
                    // Fields are replaced in place on the response data, so the JSON built below
                    // carries the decrypted values.
                    accountInfoBaseResponse?.data?.let {
                        it.name = AesDecryptor.decrypt(it.name)
                        it.phoneNo = AesDecryptor.decrypt(it.phoneNo)
                        it.vehiclePlate = AesDecryptor.decrypt(it.vehiclePlate)
                    }
                }
                val accountObj =
                    JSONObject(GsonUtils.toJson(accountInfoBaseResponse?.data))
                successListener?.onSuccess(accountObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onFailed(errorCode: String?, errorMsg: String?): Boolean {
            // Only the error code is forwarded; errorMsg is dropped, and a null code means the
            // error listener is not called.
            errorCode?.let {
                errorListener?.onError(JSONObject().put("errorCode", it))
            }
            return false
        }
    }

    companion object
}
