/*
 * Carries an order's route: distance, duration, tolls, traffic lights and path data. Every
 * parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import java.io.Serializable

/**
 * 订单路线
 */
data class GrabOrderDistanceResponse(
    val channel: String = "",
    val distance: Double = 0.0,
    val duration: Double = 0.0,
    val pathId: Long = 0,
    val paths: String = "",
    val restriction: String = "",
    val roadMsg: String = "",
    val tactics: Double = 0.0,
    val tollDistance: Double = 0.0,
    val tolls: Double = 0.0,
    val trafficLights: Int = 0
) : Serializable {

    /**
     * Lists all eleven properties, wrapping the string ones in single quotes.
     */
    override fun toString(): String {
        return "GrabOrderDistanceResponse(channel='$channel', distance=$distance, duration=$duration, pathId=$pathId, paths='$paths', restriction='$restriction', roadMsg='$roadMsg', tactics=$tactics, tollDistance=$tollDistance, tolls=$tolls, trafficLights=$trafficLights)"
    }
}
