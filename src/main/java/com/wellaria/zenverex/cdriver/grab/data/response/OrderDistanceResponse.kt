/*
 * Immutable record of one route result for an order; every field defaults to zero or empty, so it
 * can be built with no arguments and Java-serialized.
 */
package com.wellaria.zenverex.cdriver.grab.data.response

import java.io.Serializable

data class OrderDistanceResponse(
    val channel:String = "",
    val distance:Double =0.0 ,
    val duration:Double =0.0 ,
    val pathId: Long = 0,
    val paths:String = "",
    val restriction:String= "",
    val roadMsg:String= "",
    val tactics:Double =0.0,
    val tollDistance:Double =0.0 ,
    val tolls:Double =0.0 ,
    val trafficLights:Int =0) : Serializable
