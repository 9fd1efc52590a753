/*
 * Carries the details of an order offered for grabbing. Gson fills it from the JSON keys named in
 * the annotations, and followerNum is matched by its field name. Every server field is nullable
 * and stays null when its key is missing. The two cache fields keep their initial values of true
 * and -1 unless a key of the same name is present, because the class has a no-argument constructor
 * that runs those initializers. toString flattens the route points into a single text and joins it
 * with a subset of the other fields.
 */
package com.wellaria.zenverex.cdriver.order.entity.response

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable

class GrabOrderInfoResponse : Serializable {

    /*
      名称	                    类型	描述
      customRemark	            string	备注
      driverAmountFen	            int	    司机计价分
      fulfillmentNo	            string	订单号
      fullPathDistance	        int	    整段距离
      goodsTypeName	            string	货物类型
      imgRemarks	            Array
      orderType	                int	    订单来源
      orderTypeDesc	            string	订单来源描述
      orderVehicleName	        string	车型
      orderVehicleTag	        string	多车型标签
      otherNeed	                string	    其他
      routePoints	            Array
      useTimestamp	            long	用车时间
      endUseTimeStamp	        long	收车时间戳
      followerNum	            string	随行人员数
     */
    //用车时间
    @SerializedName("useTimestamp")
    var useTimestamp: Long? = null

    //收车时间戳
    @SerializedName("endUseTimeStamp")
    var endUseTimeStamp: Long? = null

    //随行人员数
    var followerNum: String? = null


    //订单号
    @SerializedName("fulfillmentNo")
    var fulfillmentNo: String? = null

    //司机计价分
    @SerializedName("driverAmountFen")
    var driverAmountFen: Int? = null

    //备注
    @SerializedName("customRemark")
    var customRemark: String? = null

    //全程距离
    @SerializedName("fullPathDistance")
    var fullPathDistance: Int? = null

    //车辆类型
    @SerializedName("orderVehicleName")
    var orderVehicleName: String? = null

    //车型标签（多车型）
    @SerializedName("orderVehicleTag")
    var orderVehicleTag: String? = null

    //物品类型
    @SerializedName("goodsTypeName")
    var goodsTypeName: String? = null

    /**
     * The custom getter and setter only return and store the backing field, so this acts as a
     * plain property, and Gson writes the field directly either way.
     */
    @SerializedName("otherNeed")
    var otherNeed: String? = null
    get() {
        return field
    }
    set(value) {
        field = value
    }

    //订单来源
    @SerializedName("orderType")
    var orderType: Int? = null

    //订单来源描述
    @SerializedName("orderTypeDesc")
    var orderTypeDesc: String? = null

    //信息备注图片链接
    @SerializedName("imgRemarks")
    var imgRemarks: List<String>? = null
    get() {
        return field
    }
    set(value) {
        field = value
    }

    //是否需要更新缓存
    var isNeedUpdateCache : Boolean = true

    //缓存的取货点距离，-1 表示未缓存
    var cachePickupPlaceDistance : Int = -1

    //路由点
    @SerializedName("routePoints")
    var routePoints: List<RoutePoint>? = null
    get() {
        return field
    }
    set(value) {
        field = value
    }

    @SerializedName("businessOrderNo")
    var businessOrderNo: Long? = null

    //合单类型
    @SerializedName("businessType")
    var businessType: Int? = null

    //物品明细
    @SerializedName("goodsDetail")
    var goodsDetail: String? = null
        /**
         * The setter is private, so other code can only read this value; Gson still fills it
         * because it writes the backing field through reflection.
         */
        private set

    /**
     * Builds a one-line text from only some of the fields; otherNeed, orderType, imgRemarks and
     * several others are left out.
     */
    override fun toString(): String {
        // Pairs with the methodExit below under the same id, and there is no early return between
        // them.
        MethodTracer.methodEnter(4485794, "com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse.toString")
        var garbage = ""
        // When routePoints is null the block is skipped and garbage stays empty, so the output
        // shows routePoints= with nothing after it.
        routePoints?.let {
            routePoints?.forEach {
                // Each point's text is appended with no separator, e.g. two points printing as P1
                // and P2 give P1P2.
                garbage += it
            }
        }
        // Values go in through string templates, so a null field prints as the word null, e.g.
        // driverAmountFen=null.
        val result = "GrabOrderInfoResponse(customRemark=$customRemark, " +
                "driverAmountFen=$driverAmountFen, " +
                "fulfillmentNo=$fulfillmentNo, " +
                "fullPathDistance=$fullPathDistance, " +
                "orderVehicleName=$orderVehicleName, " +
                "useTimestamp=$useTimestamp, " +
                "routePoints=$garbage" +
                "goodsTypeName=$goodsTypeName, " +
                "isNeedUpdateCache=$isNeedUpdateCache)" +
                "cachePickupPlaceDistance=$cachePickupPlaceDistance)"
        MethodTracer.methodExit(4485794, "com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse.toString ()Ljava.lang.String;")
        return result
    }

}
