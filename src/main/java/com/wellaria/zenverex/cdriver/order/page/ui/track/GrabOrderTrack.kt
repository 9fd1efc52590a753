/*
 * Holds the values of one order tracking event as mutable properties, each starting as an empty
 * string.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.track

class GrabOrderTrack {

    /**
     *  埋点key
     */
    var eventName: String = ""
        set(value) {
            // The custom setter only stores the value.
            field = value
        }

    /**
     * 页面名称
     */
    var pageName: String? = ""

    /**
     *  模块名称
     */
    var moduleName: String? = ""

    /**
     *  订单id
     */
    var orderDisplayId: String? = ""

    /**
     *  订单状态
     */
    var orderStatus: String? = ""
}
