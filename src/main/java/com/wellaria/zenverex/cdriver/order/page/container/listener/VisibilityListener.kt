package com.wellaria.zenverex.cdriver.order.page.container.listener

/**
 * 层级生命周期通知接口，用于通知层级隐藏事件
 */
interface VisibilityListener {

    /** 层级隐藏时的回调方法 */
    fun onHidden()
}
