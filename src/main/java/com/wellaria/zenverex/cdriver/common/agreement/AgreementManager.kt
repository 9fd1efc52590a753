/*
 * Keeps privacy agreement update state in the default KvEngine store: the agreement JSON plus an
 * "important" flag and a "normal" flag. loadUpdateAgreementConfig fetches the server config
 * asynchronously, and the callback compares its version with the stored one. When the server
 * version is newer, the callback stores the new JSON and rewrites both flags from its type, so
 * flag readers see the outcome of the last newer response. reminderClicked lives only in memory,
 * and when it is true at response time, both flags are written as false.
 */
package com.wellaria.zenverex.cdriver.common.agreement

import android.view.View
import com.google.gson.annotations.SerializedName
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse
import com.wellaria.driver.io.net.response.ResponseObserver
import com.wellaria.zenverex.cdriver.common.R
import com.wellaria.zenverex.cdriver.common.entity.request.CoupeConfigRequest
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import com.wellaria.zenverex.cdriver.main.data.response.CoupeConfigResponse

/**
 * 描述：隐私协议管理类
 */
object AgreementManager {

    /** 本地隐私协议数据 */
    private fun getLocalUpdateAgreementData(): PrivacyProtocolData? {
        // The stored text is a serialized CoupeConfigResponse, and only its "version", "type" and
        // "info" keys map onto PrivacyProtocolData.
        val localUpdateAgreementText: String? = KvEngine.getDefault().get("key_kv_update_agreement_data", "")
        LogUtils.debug("AgreementManager", "localUpdateAgreementText -->  $localUpdateAgreementText")
        // A missing or empty entry gives null, which the version check treats as no local version.
        return if (localUpdateAgreementText.isNullOrEmpty()) {
            null
        } else {
            GsonUtils.fromJson<PrivacyProtocolData>(localUpdateAgreementText, PrivacyProtocolData::class.java)
        }
    }

    /** hasUpdateAgreementImportant */
    fun hasUpdateAgreementImportant(): Boolean {
        // Reads false until a newer-version response has been handled.
        return KvEngine.getDefault().get("key_kv_update_agreement_important", false)
    }

    /** set hasUpdateAgreementImportant */
    fun setUpdateAgreementImportant(value: Boolean) {
        KvEngine.getDefault().put("key_kv_update_agreement_important", value)
    }

    /** hasUpdateAgreementNormal */
    fun hasUpdateAgreementNormal(): Boolean {
        return KvEngine.getDefault().get("key_kv_update_agreement_normal", false)
    }

    /** set hasUpdateAgreementNormal */
    fun setUpdateAgreementNormal(value: Boolean) {
        KvEngine.getDefault().put("key_kv_update_agreement_normal", value)
    }

    /** getUpdateAgreementText */
    fun getUpdateAgreementText(): String? {
        // Null when no agreement has been stored yet.
        return getLocalUpdateAgreementData()?.info
    }

    /** update LocalUpdateAgreementData */
    fun updateLocalUpdateAgreementData(newData: String) {
        // Overwrites the stored JSON without checking it, so the next version comparison reads
        // whatever is written here.
        KvEngine.getDefault().put("key_kv_update_agreement_data", newData)
    }

    var reminderClicked: Boolean = false
        @JvmStatic get

    /** 加载更新协议配置 */
    fun loadUpdateAgreementConfig() {
        // Returns at once; results arrive only through the callback, which writes the store.
        ApiClient.getInstance().request(CoupeConfigRequest(), CoupeConfigResponse::class.java)
            .subscribe(LoadUpdateAgreementCallback())
    }

    //加载更新协议配置回调
    class LoadUpdateAgreementCallback internal constructor() : ResponseObserver<BaseResponse<CoupeConfigResponse>>() {

        /**
         * 处理接口响应
         */
        override fun onSuccess(response: BaseResponse<CoupeConfigResponse>) {
            // Null data leaves the stored JSON and both flags unchanged.
            val configResponse: CoupeConfigResponse? = response.data
            if (configResponse != null) {
                val privacyProtocolData = PrivacyProtocolData(
                    configResponse.version, configResponse.type, configResponse.info
                )
                LogUtils.debug("AgreementManager", "privacyProtocolData -->  $privacyProtocolData")

                // Both versions are parsed with 0 as the default; a server "3" against a local "2"
                // is an update, while "2" against "2" is not.
                if (StringUtils2.toInt(privacyProtocolData.version, 0)
                    > StringUtils2.toInt(getLocalUpdateAgreementData()?.version, 0)) {

                    LogUtils.debug("AgreementManager", "有协议更新 版本为 -->  ${privacyProtocolData.version}"
                            + "  类型为 --> ${privacyProtocolData.type}"
                            + "  是否点击了温馨提示 --> $reminderClicked")

                    //更新手机里隐私协议数据
                    val jsonData: String = GsonUtils.toJson(configResponse)
                    // Storing the new version means the same server version will not count as an
                    // update again.
                    updateLocalUpdateAgreementData(jsonData)
                    //是否更新
                    setUpdateAgreementImportant("1" == privacyProtocolData.type && !reminderClicked)
                    setUpdateAgreementNormal("0" == privacyProtocolData.type && !reminderClicked)

                } else {
                    LogUtils.debug("AgreementManager", "无协议更新 版本为 -->  ${privacyProtocolData.version}"
                            + "  类型为 --> ${privacyProtocolData.type}")
                }

            }
        }

        /**
         * Delegates unchanged and returns the base class result.
         */
        override fun onFailed(code: String?, message: String?): Boolean {
            return super.onFailed(code, message)
        }

        /**
         * Delegates unchanged and returns the base class result.
         */
        override fun onError(errorMsg: String?): Boolean {
            return super.onError(errorMsg)
        }

    }

    /**
     * 设置协议正常更新的小红点的背景
     */
    fun setAgreementDotBg(view: View?) {
        // Replaces any existing background; a null view does nothing.
        view?.background = view?.context?.getDrawable(R.mipmap.hll_app_common_agreement_dot_bg)
    }

    /**
     * 协议正常更新的小红点的显隐
     */
    fun setAgreementDotVisibility(view: View?) {
        // GONE frees the dot's layout space whenever the normal flag is false.
        view?.visibility = if (hasUpdateAgreementNormal()) View.VISIBLE else View.GONE
    }

    /**
     * Also the shape read back from the stored JSON, so the serialized names must match that
     * JSON's keys.
     */
    data class PrivacyProtocolData(
        /** 协议版本 */
        @SerializedName("version")
        val version: String?,
        /** 协议状态 */
        @SerializedName("type")
        val type: String?,
        /** 提示信息 */
        @SerializedName("info")
        val info: String?
    )

}
