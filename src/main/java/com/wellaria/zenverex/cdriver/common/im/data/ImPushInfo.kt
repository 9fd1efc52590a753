/*
 * Holds a push notification's title, message, message id and group flag.
 */
package com.wellaria.zenverex.cdriver.common.im.data

data class ImPushInfo(
    val pushTitle: String,
    val pushMessage: String,
    val msgId: String,
    val isGroup: Boolean
)
