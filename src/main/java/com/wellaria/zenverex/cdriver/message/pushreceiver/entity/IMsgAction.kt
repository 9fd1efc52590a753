package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

/**
 * Every getter may return null, so callers must handle each missing field.
 */
interface IMsgAction {
    fun getPushExt(): String?
    fun getMessageId(): String?
    fun getOrderId(): String?
    fun getType(): Int?
    fun getWaybillId(): String?
    fun getLinkUrl(): String?
}
