package com.wellaria.driver.common.widget.refresh

/**
 * Where a pull-to-refresh stands: at rest, header showing, pulled past the refresh height,
 * released past it and scrolling back, refreshing.
 */
enum class HllRefreshState {
    STATE_INIT,
    STATE_VISIBLE,
    STATE_OVER,
    STATE_OVER_RELEASE,
    STATE_REFRESH
}
