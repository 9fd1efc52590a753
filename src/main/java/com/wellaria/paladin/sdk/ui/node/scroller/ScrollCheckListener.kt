/*
 * Defines a one-method callback, onCheck, with no arguments and no result.
 */
package com.wellaria.paladin.sdk.ui.node.scroller

interface ScrollCheckListener {

    fun onCheck()
}
