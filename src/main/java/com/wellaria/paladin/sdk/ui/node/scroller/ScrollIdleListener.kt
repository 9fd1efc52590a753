/*
 * Defines a one-method callback, onIdle, with no arguments or result.
 */
package com.wellaria.paladin.sdk.ui.node.scroller

interface ScrollIdleListener {
    fun onIdle()
}
