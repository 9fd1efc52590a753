package com.wellaria.zenverex.cdriver.common.mqtt.data

import java.io.Serializable

/**
 * @des 订单相关mqtt消息数据
 */
data class CoMqttMessage(
    var title: String? = null,
    var create_time: Long? = null,
    var action: String? = null,
    var order_id: String? = null,
    var order_uuid: String? = null,
    var content: String? = null
) : Serializable
