/*
 * Carries a log message and its type for sendLogToServerWithType.
 */
package com.wellaria.paladin.sdk.ws.bean

data class LogData(
    private val message: String,
    private val type: String
) {

}
