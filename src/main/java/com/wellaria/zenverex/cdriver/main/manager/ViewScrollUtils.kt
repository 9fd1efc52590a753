package com.wellaria.zenverex.cdriver.main.manager

/**
 * Scroll state kept for the main screen's views, cleared when the main screen goes. Nothing in
 * the app records any yet, so reset has nothing to clear.
 */
object ViewScrollUtils {
    fun reset() {}
}
