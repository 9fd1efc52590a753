package com.wellaria.zenverex.cdriver.common.message

/**
 * Text contract for a message: a title and a body.
 */
interface MessageTextInfo {
    val title:String?
    val content:String?
}
