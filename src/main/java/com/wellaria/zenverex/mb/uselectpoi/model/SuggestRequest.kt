/*
 * Suggestion request model carrying search and device coordinates, city ids, the current keyword,
 * poi, house number and session, plus trigger, type, poi type and an optional fence. Numeric
 * fields are public and set directly. String fields are private behind getter and setter pairs,
 * and only the setters wrap assignment in MethodTracer enter and exit. Gson reads fields rather
 * than accessors, so the private strings still reach JSON under their SerializedName key or their
 * own field name.
 */
package com.wellaria.zenverex.mb.uselectpoi.model

import com.google.gson.annotations.SerializedName
import com.wp.apm.evilMethod.trace.MethodTracer

class SuggestRequest {

    init {
        MethodTracer.enter(4810106, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.<init>");
    }

    var lon = 0.0

    var lat = 0.0

    @SerializedName("coord_type")
    private var coordType = ""

    @SerializedName("city_id")//搜索城市id
    var cityId = 0

    /**
     * Has no SerializedName, so its JSON key is ab_city_id as written, beside the annotated
     * city_id.
     */
    var ab_city_id = 0

    private var name = ""//当前地址关键词

    private var poiid = ""//当前地址poi

    private var house_no: String = ""//门牌号

    private var session_id = ""//地址选择session唯一id

    /**
     * Kept apart from lat and lon above, so the request sends both coordinate pairs independently.
     */
    var device_lon = 0.0

    var device_lat = 0.0

    private var device_coordType = "" //坐标系类型

    private var phone = ""

    var trigger = 0

    var type = 0

    @SerializedName("poi_type")
    var poiType = 0
    /**
     * Null by default, and Gson skips null fields unless configured to serialize nulls, so no
     * fence key is sent until a list is assigned.
     */
    var fence: MutableList<Fence>? = null

    init {
        MethodTracer.exit(4810106, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.<init> ()V");
    }

    /**
     * One fence point. Because every parameter has a default, Fence() can be built empty, and
     * Kotlin also generates a no-argument constructor that Gson can use.
     */
    class Fence(var lat: Double = 0.0, var lon: Double = 0.0) {
        init {
            MethodTracer.enter(4504956, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest\$Fence.<init>");
            MethodTracer.exit(4504956, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest\$Fence.<init> (DD)V");
        }
    }

    /**
     * Plain getter; unlike the setters it makes no MethodTracer calls, so reads are not traced.
     */
    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        MethodTracer.enter(4590463, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setName");
        this.name = name
        MethodTracer.exit(4590463, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setName (Ljava.lang.String;)V");
    }

    fun getCoordType(): String {
        return coordType
    }

    fun setCoordType(coordType: String) {
        MethodTracer.enter(4452025, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setCoordType");
        this.coordType = coordType
        MethodTracer.exit(4452025, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setCoordType (Ljava.lang.String;)V");
    }

    fun getPoiid(): String {
        return poiid
    }

    fun setPoiid(poiid: String) {
        MethodTracer.enter(4843908, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setPoiid");
        this.poiid = poiid
        MethodTracer.exit(4843908, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setPoiid (Ljava.lang.String;)V");
    }

    fun getSession_id(): String {
        return session_id
    }

    fun setSession_id(session_id: String) {
        MethodTracer.enter(1483460989, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setSession_id");
        this.session_id = session_id
        MethodTracer.exit(1483460989, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setSession_id (Ljava.lang.String;)V");
    }

    fun getHouse_no(): String {
        return house_no
    }

    fun setHouse_no(house_no: String) {
        MethodTracer.enter(4588577, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setHouse_no");
        this.house_no = house_no
        MethodTracer.exit(4588577, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setHouse_no (Ljava.lang.String;)V");
    }

    fun getDevice_coordType(): String {
        return device_coordType
    }

    fun setDevice_coordType(device_coordType: String) {
        MethodTracer.enter(4845585, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setDevice_coordType");
        this.device_coordType = device_coordType
        MethodTracer.exit(4845585, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setDevice_coordType (Ljava.lang.String;)V");
    }

    fun getPhone(): String {
        return phone
    }

    fun setPhone(phone: String) {
        MethodTracer.enter(4843439, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setPhone");
        this.phone = phone
        MethodTracer.exit(4843439, "com.wellaria.zenverex.mb.uselectpoi.model.SuggestRequest.setPhone (Ljava.lang.String;)V");
    }
}
