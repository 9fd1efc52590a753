/*
 * Carries a push-receipt feedback record as a request whose base URL joins the receipt host from
 * ApiRoute with the parent's base URL.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.driver.io.net.request.BaseRequest
import com.wellaria.zenverex.cdriver.common.api.ApiRoute

/**
 * The receiveTime default is evaluated at each construction, so an omitted value holds the build
 * moment as epoch milliseconds in string form.
 */
@ClassInfo(name = "/app/receipt")
data class SendPushFeedbackRequest(
        @FieldOption(name = "appFlag")
        val appFlag: String,
        @FieldOption(name = "traceId")
        val traceId: String?,
        val accountId: String,
        val pushToken: String?,
        val receiveTime: String = System.currentTimeMillis().toString(),
        val sendTime: String?,
        val action: String?,
        val msgType: String? = "0",
        val actionId: String,
        val receiveChannel: String,
        val phoneBrand: String,
        val noticeType: String,
        val bizReceiptTopic: String?,
        val bizReceiptData: String?
)
: BaseRequest() {

    // The receipt endpoint lives on the push receipt host rather than the default one.
    override fun getBaseUrl(): String {
        // Plain concatenation with no separator added; the receipt host comes first.
        return ApiRoute.getInstance().getMsgPushReceiptUrl() + super.getBaseUrl()
    }
}
