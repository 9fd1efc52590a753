/*
 * Generic holder pairing an item's list position with an optional payload of type T.
 */
package com.wellaria.driver.common.widget.recyclerview.data

/**
 * @Description: 对某一条条目的所有数据的模型(Bean)的定义，本item的全部描述信息、数据一律放在你自定义的模型当中即可。
 */
open class BaseItemData<T> {
    /**
     * 条目位置
     */
    var position: Int = 0

    var data: T? = null

    companion object
}
