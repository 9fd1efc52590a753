package com.wellaria.paladin.sdk.ui.node.scroller

/**
 * Single callback whose check behaviour is left to each implementer.
 */
internal interface ScrollCheckListener {

    fun onCheck()
}
