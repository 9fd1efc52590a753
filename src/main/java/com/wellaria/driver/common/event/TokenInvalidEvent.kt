package com.wellaria.driver.common.event

/**
 * Posted on the EventBus when the server says the login is no longer valid (ret 21001), with the
 * server's message; the main screen sends the user to log in again.
 */
class TokenInvalidEvent(val token: String?)
