/*
 * A sidebar entry for a multi-type list adapter, whose item type is the type given to the
 * constructor.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class MineMultipleItem(
    private val type: Int,
    val title: String, val spanSize: Int, val tag: String, val route: String?
) : MultiItemEntity {
    override fun getItemType() = type

    companion object
}
