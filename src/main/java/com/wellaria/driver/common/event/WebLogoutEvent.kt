package com.wellaria.driver.common.event

/**
 * Posted on the EventBus when a web page asks to log out; the main screen logs out, and type "1"
 * also resets the agreement consent, then opens the login with the given params.
 */
class WebLogoutEvent(val type: String?, val params: String?) {

    override fun toString(): String = "WebLogoutEvent(type=$type, params=$params)"
}
