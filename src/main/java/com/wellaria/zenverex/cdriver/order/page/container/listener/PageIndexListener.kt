/*
 * Declares one callback, updateUnRead, which receives an Int index and has no default body.
 */
package com.wellaria.zenverex.cdriver.order.page.container.listener

/**
 * 层级选中监听接口，用于通知当前选中的层级索引变化
 */
interface PageIndexListener
{
    fun updateUnRead(index: Int)
}
