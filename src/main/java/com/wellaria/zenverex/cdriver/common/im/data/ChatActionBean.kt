/*
 * Holds a chat action's event, data and link, all non-null strings.
 */
package com.wellaria.zenverex.cdriver.common.im.data

data class ChatActionBean(
    val event: String,
    val data: String,
    val link: String
)
