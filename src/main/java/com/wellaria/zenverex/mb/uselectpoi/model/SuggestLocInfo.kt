/*
 * Gson-mapped suggestion result: a request id, a list of SuggestItem entries, an abtest flag and a
 * poi type. Each SuggestItem holds server fields such as name, coordinates, poi id and adsorb. It
 * also holds unannotated fields, which Gson maps by their own names, for label size, side,
 * temporary coordinates and history data.
 */
package com.wellaria.zenverex.mb.uselectpoi.model

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer
import java.io.Serializable
import java.util.UUID

class SuggestLocInfo : Serializable {

    @SerializedName("request_id")
    var requestId: String? = null

    @SerializedName("list")
    var suggestItemList: MutableList<SuggestItem>? = null

    @SerializedName("abtest")
    var abtest = 0

    @SerializedName("poi_type")
    var poiType = 0

    class SuggestItem : Serializable {
        init {
            MethodTracer.enter(4451479, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo\$SuggestItem.<init>");
        }

        @SerializedName("name")
        var name: String? = null

        @SerializedName("city_id")
        var cityId = 0

        @SerializedName("addr")
        var addr: String? = null

        @SerializedName("request_id")
        //服务端同样返回了request_id
        var requestId: String? = null

        @SerializedName("lon")
        var lon = 0.0

        @SerializedName("lat")
        var lat = 0.0

        @SerializedName("poiid")
        var poiId: String? = null

        @SerializedName("adsorb")
        var adsorb = false

        @SerializedName("coord_type")
        var coordType = ""

        @SerializedName("area")
        var area: String? = null

        @SerializedName("distanceType")
        var distanceType = 0

        @SerializedName("poi_type")
        var poiType = 0

        var isVisible = true

        //用于Anchor PoiPoint 标记。
        val uuid: String

        /**
         * This init block runs after every property declared above it, so the uuid is assigned
         * here. Stripping hyphens from the random UUID gives a 32-character hex key that still
         * differs between items with identical server data.
         */
        init {
            val randomUUID = UUID.randomUUID().toString()
            this.uuid = randomUUID.replace("-", "")
            MethodTracer.exit(4451479, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestLocInfo\$SuggestItem.<init> ()V");
        }

        var isHistoryPoint = false //是否为历史地址

        var isAttach = false //是否吸附上去

        var width = 0; //文字控件宽度

        var height = 0; //文字控件高度

        var keyDistance = 0.0; //基准坐标距待吸附坐标的距离

        var historyPoid: String? = null;

        var isPointOnRight = false; //标记点的方向，右侧：1 左侧：0

        var tempSx: Int = 0 // 临时点坐标数据

        var tempSy: Int = 0 // 临时点坐标数据

        var historyItem: SearchItem? = null // 历史点的原始数据
    }
}
