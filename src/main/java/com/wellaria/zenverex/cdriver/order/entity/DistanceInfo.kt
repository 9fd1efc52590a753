package com.wellaria.zenverex.cdriver.order.entity

import com.google.gson.annotations.SerializedName

/**
 *Description:发货地，卸货地，补卸货地之间的距离
 */
data class DistanceInfo constructor(
        @SerializedName("distance") var distance:Int,//距离（米）
        @SerializedName("position") var position:Int //前后位置
)
