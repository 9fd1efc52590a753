/*
 * Plain holder of six required Int codes and two nullable strings, with no Gson or Serializable
 * markers.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

data class LoadingIntentBundle(
    var businessType: Int,
    var pageType: Int,
    var pointUp: Int,
    var loadingType: Int,
    var pointType: Int,
    var hasDetailedAddr: Int,
    var pointNo:String?,
    var freightNo:String?
)
