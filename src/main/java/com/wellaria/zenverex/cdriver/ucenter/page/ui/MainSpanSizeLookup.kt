package com.wellaria.zenverex.cdriver.ucenter.page.ui

import androidx.recyclerview.widget.GridLayoutManager

/** The business grid of the me tab: each entry takes one of the three columns. */
class MainSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = 1
}
