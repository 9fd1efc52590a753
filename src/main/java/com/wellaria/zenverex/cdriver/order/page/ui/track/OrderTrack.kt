/*
 * Holds the values of one order tracking event as mutable properties that callers fill in one by
 * one. The nullable properties and the non-null ones all start as empty strings.
 */
package com.wellaria.zenverex.cdriver.order.page.ui.track

/**
 *  订单埋点
 */
class OrderTrack {

    /**
     * 页面名称
     */
    var pageName: String? = ""

    /**
     *  模块名称
     */
    var moduleName: String? = ""

    var clickType: String? = ""

    var stayTime: String? = ""

    /**
     *  订单id
     */
    var orderDisplayId: String? = ""

    /**
     * The non-null properties start empty and their setters only store the value, so an unset
     * property reads as an empty string rather than null.
     */
    var orderId: String = ""
        set(value) {
            field = value
        }

    var orderStatus: String = ""
        set(value) {
            field = value
        }
    var addressType: String = ""
        set(value) {
            field = value
        }


    var popupName: String = ""
        set(value) {
            field = value
        }

    /**
     *  埋点key
     */
    var eventName: String = ""
        set(value) {
            field = value
        }
    /**
     * 备注
     */
    var remark: String? = ""

}
