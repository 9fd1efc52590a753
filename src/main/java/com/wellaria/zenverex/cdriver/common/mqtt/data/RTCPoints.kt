/*
 * Serializable data holding a point's name and sort order, both optional.
 */
package com.wellaria.zenverex.cdriver.common.mqtt.data

import java.io.Serializable

data class RTCPoints(
    val pointName: String? = null,
    val pointSort: Int? = null
) : Serializable
