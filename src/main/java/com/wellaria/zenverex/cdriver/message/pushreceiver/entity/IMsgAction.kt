/*
 * Read-only push action contract; every property is nullable, so any may be absent.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

interface IMsgAction {
    val pushExt: String?
    val messageId: String?
    val orderId: String?
    val type: Int?
    val waybillId: String?
    val linkUrl: String?
}
