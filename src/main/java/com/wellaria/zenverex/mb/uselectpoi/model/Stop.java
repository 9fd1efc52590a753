/*
 * Holds one address point picked for an order: coordinates in several systems, address and place
 * text, recipient details, and bookkeeping from suggestion and recommendation searches. Beyond
 * plain getters and setters, the two location setters fill latLonGcj by converting through
 * SpLocationUtils. Because they share that field, their order matters: setLocation converts its
 * wgs84 input only when latLonGcj is still null, while setLocation_baidu replaces it with its bd09
 * conversion whenever it is given a non-null value. Assigning the public fields directly skips
 * those conversions and the null-to-empty handling of address and name. The class is Serializable,
 * and toString renders the whole object as indented JSON with Gson.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class Stop implements Serializable {

    /**
     * Only records entry and exit with MethodTracer. Defaults come from the field initializers:
     * strings with an initializer start empty and the rest start null, suggestPointIndex starts at
     * -1, and the lists and nested objects start null.
     */
    public Stop() {
        MethodTracer.begin(4488141, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.<init>");
        MethodTracer.end(4488141, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.<init> ()V");
    }

    /**
     * Treated as a wgs84 coordinate by setLocation, which may also derive latLonGcj from it.
     */
    @Expose
    public Location location = null;
    /**
     * Setting it through setLocation_baidu also overwrites latLonGcj with the gcj02 conversion of
     * this bd09 point.
     */
    public Location location_baidu = null;         //bd09
    /**
     * 地址文字
     */
    @Expose
    public String address = "";

    /**
     * 具体名称
     */
    @Expose
    public String name = "";

    @Expose
    public String city = "";
    @Expose
    public String region = "";

    public String floor = "";       //楼层
    public String consignor = "";   //收货人
    public String phone = "";       //收货人手机

    /**
     * Stored exactly as passed to setLatLng; nothing here converts it or keeps it in step with
     * latLonGcj or the two Location fields.
     */
    public LatLng latLng;
    /**
     * Another Stop held by reference only; toString's Gson output descends into it as a nested
     * object.
     */
    public Stop oldStop;

    public String poiUid = "";
    public String request_id;
    public String source;
    @Expose
    public String addr_source;
    public String poi_source;
    public String location_source;
    public String place_type = "";
    public boolean isCurrentLocation = false;
    public int distanceType;//目的地搜索距离类型
    public boolean isRequestSug;//是否有请求预查
    public boolean isRequestRec;//是否有请求推荐
    public String src_tag = "";//来源标签
    public int sex = 0;//收货人性别 2:女士，其他:先生
    public int addr_tag = 0;//收货人地址标签

    public List<SuggestLocInfo.SuggestItem> suggestItems;//从预查返回的Location信息
    /**
     * Set through its own setter, separately from suggestItems; nothing here copies one list into
     * the other.
     */
    public List<SuggestLocInfo.SuggestItem> originSuggestItems;
    public SearchItem originPoint;                      //用户选的POI
    public ReportPoi report_poi;
    public String mapAddressModel;
    public int id;
    public int sugSort;  //预查索引
    public String actionType; //动作类型
    public int mapStatusType;
    public int outer_poi_type; //poi数据类型
    public int outer_ab_test;
    public int poi_type; //坐标类型
    public int generationPlace; //数据生成地点
    public Location latLonGcj; //gcj02经纬度
    public int suggestPointIndex = -1; //多途停点选择地址的位置
    public int phoneType;

    public int getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }

    public boolean isRequestSug() {
        return isRequestSug;
    }

    public void setRequestSug(boolean requestSug) {
        isRequestSug = requestSug;
    }

    public boolean isRequestRec() {
        return isRequestRec;
    }

    public void setRequestRec(boolean requestRec) {
        isRequestRec = requestRec;
    }

    public boolean isCurrentLocation() {
        return isCurrentLocation;
    }

    public void setCurrentLocation(boolean currentLocation) {
        this.isCurrentLocation = currentLocation;
    }

    public Location getLocation() {
        return location;
    }

    public String getPoi_source() {
        return poi_source;
    }

    public void setPoi_source(String poi_source) {
        this.poi_source = poi_source;
    }

    /**
     * Stores the wgs84 location and derives a gcj02 point with SpLocationUtils.wgs84ToGcj02 from
     * its latitude and longitude, but only when no gcj02 coordinate exists yet. For example, if
     * setLocation_baidu ran first, latLonGcj already holds its bd09 conversion and this call
     * leaves it untouched; on a fresh Stop the converted point is stored instead.
     */
    public void setLocation(Location location) {
        MethodTracer.begin(1648199034, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.setLocation");
        this.location = location;
        // A null argument clears location and leaves latLonGcj as it was.
        if (latLonGcj == null && location != null) {
            // 仅在尚无gcj02坐标时，由wgs84坐标换算
            setLatLonGcj(SpLocationUtils.wgs84ToGcj02(location.getLatitude(), location.getLongitude()));
        }
        MethodTracer.end(1648199034, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.setLocation (Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;)V");
    }

    public Location getLocation_baidu() {
        return location_baidu;
    }

    /**
     * Unlike setLocation, this replaces latLonGcj on every non-null argument, so the bd09
     * conversion wins over an earlier wgs84 one. A null argument clears location_baidu and leaves
     * latLonGcj as it was.
     */
    public void setLocation_baidu(Location location_baidu) {
        MethodTracer.begin(4460089, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.setLocation_baidu");
        this.location_baidu = location_baidu;
        if (location_baidu != null) {
            // 由bd09坐标换算gcj02坐标
            setLatLonGcj(SpLocationUtils.bd09ToGcj02(location_baidu.getLatitude(), location_baidu.getLongitude()));
        }
        MethodTracer.end(4460089, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.setLocation_baidu (Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;)V");
    }

    public String getAddress() {
        return address;
    }

    /**
     * Null becomes an empty string, so after this setter getAddress returns an empty string rather
     * than null.
     */
    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    public String getName() {
        return name;
    }

    /**
     * Same null-to-empty rule as setAddress.
     */
    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getCity() {
        return city;
    }

    /**
     * No null guard here, unlike setAddress and setName, so city can become null.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Returns an empty string for a null consignor, since setConsignor stores null as given.
     */
    public String getConsignor() {
        return consignor == null ? "" : consignor;
    }

    public void setConsignor(String consignor) {
        this.consignor = consignor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPoiUid() {
        return poiUid;
    }

    public void setPoiUid(String poiUid) {
        this.poiUid = poiUid;
    }

    public String getPlace_type() {
        return place_type;
    }

    public void setPlace_type(String place_type) {
        this.place_type = place_type;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSrc_tag() {
        return src_tag;
    }

    public void setSrc_tag(String src_tag) {
        this.src_tag = src_tag;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Picks the consignor's title. It returns an empty string when sex is 0 or consignor is null
     * or empty (TextUtils.isEmpty covers both), "女士" when sex is 2, and "先生" for any other
     * non-zero value. For example, sex 1 with a consignor set gives "先生", and sex 2 with an empty
     * consignor gives an empty string.
     */
    public String getSexFomart(){
        MethodTracer.begin(4780625, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.getSexFomart");
        String str = sex != 0 && !TextUtils.isEmpty(consignor) ? sex == 2 ? "女士" : "先生" : "";
        MethodTracer.end(4780625, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.getSexFomart ()Ljava.lang.String;");
        return str;
    }

    public int getAddr_tag() {
        return addr_tag;
    }

    public void setAddr_tag(int addr_tag) {
        this.addr_tag = addr_tag;
    }

    public List<SuggestLocInfo.SuggestItem> getSuggestItems() {
        return suggestItems;
    }

    public void setSuggestItems(List<SuggestLocInfo.SuggestItem> sugItems) {
        this.suggestItems = sugItems;
    }

    public ReportPoi getReport_poi() {
        return report_poi;
    }

    public void setReport_poi(ReportPoi report_poi) {
        this.report_poi = report_poi;
    }

    public String getMapAddressModel() {
        return mapAddressModel;
    }

    public void setMapAddressModel(String mapAddressModel) {
        this.mapAddressModel = mapAddressModel;
    }

    public SearchItem getOriginPoint() {
        return originPoint;
    }

    public void setOriginPoint(SearchItem originPoint) {
        this.originPoint = originPoint;
    }

    public Stop getOldStop() {
        return oldStop;
    }

    public void setOldStop(Stop oldStop) {
        this.oldStop = oldStop;
    }

    public String getLocation_source() {
        return location_source;
    }

    public void setLocation_source(String location_source) {
        this.location_source = location_source;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLngGcj) {
        this.latLng = latLngGcj;
    }

    public int getGenerationPlace() {
        return generationPlace;
    }

    public void setGenerationPlace(int generationPlace) {
        this.generationPlace = generationPlace;
    }
    public int getSugSort() {
        return sugSort;
    }

    public void setSugSort(int sugSort) {
        this.sugSort = sugSort;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {

        this.actionType = actionType;
    }

    public Location getLatLonGcj() {
        return latLonGcj;
    }

    /**
     * Plain assignment with no conversion; both location setters route through it, and calling it
     * after them replaces whatever they derived.
     */
    public void setLatLonGcj(Location latLonGcj) {
        this.latLonGcj = latLonGcj;
    }

    public int getMapStatusType() {
        return mapStatusType;
    }

    public void setMapStatusType(int mapStatusType) {
        this.mapStatusType = mapStatusType;
    }

    public int getOuter_poi_type() {
        return outer_poi_type;
    }

    public void setOuter_poi_type(int outer_poi_type) {
        this.outer_poi_type = outer_poi_type;
    }

    public int getPoi_type() {
        return poi_type;
    }

    public void setPoi_type(int poi_type) {
        this.poi_type = poi_type;
    }

    public List<SuggestLocInfo.SuggestItem> getOriginSuggestItems() {
        return originSuggestItems;
    }

    public void setOriginSuggestItems(List<SuggestLocInfo.SuggestItem> originSuggestItems) {
        this.originSuggestItems = originSuggestItems;
    }

    public int getOuter_ab_test() {
        return outer_ab_test;
    }

    public void setOuter_ab_test(int outer_ab_test) {
        this.outer_ab_test = outer_ab_test;
    }

    public int getSuggestPointIndex() {
        return suggestPointIndex;
    }

    public void setSuggestPointIndex(int suggestPointIndex) {
        this.suggestPointIndex = suggestPointIndex;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public String toString() {
        MethodTracer.begin(4455587, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.toString");
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(this);
        MethodTracer.end(4455587, "com.wellaria.zenverex.mb.uselectpoi.model.Stop.toString ()Ljava.lang.String;");
        return json;
    }

    public String getAddr_source() {
        return addr_source;
    }

    public void setAddr_source(String addr_source) {
        this.addr_source = addr_source;
    }
}
