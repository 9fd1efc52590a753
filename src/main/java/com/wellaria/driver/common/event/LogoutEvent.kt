package com.wellaria.driver.common.event

/**
 * Posted on the EventBus to end the session; the main screen clears the records and opens the
 * login with the given params.
 */
class LogoutEvent(val params: String?)
