/*
 * Holds a distance and an order number mapped by Gson, exposed only through getters. Equality
 * compares both fields. In the hash, a null orderNo counts as 0, so any two equal instances share
 * a hash code.
 */
package com.wellaria.zenverex.cdriver.grab.abi

import com.google.gson.annotations.SerializedName

data class DistanceInfo(
   @SerializedName("distance")
   private var distance:Int,
   @SerializedName("orderNo")
   private var orderNo:String?
) {
   fun getDistance():Int{
      return distance
   }

   fun getOrderNo():String?{
      return orderNo
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DistanceInfo) return false

      if (distance != other.distance) return false
      if (orderNo != other.orderNo) return false

      return true
   }

   override fun hashCode(): Int {
      var result = distance
      result = 31 * result + (orderNo?.hashCode() ?: 0)
      return result
   }

}
