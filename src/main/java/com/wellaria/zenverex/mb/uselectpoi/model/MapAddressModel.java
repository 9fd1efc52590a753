/*
 * Holds the address a user picked on a map, together with page, session and vehicle context, as
 * public fields. setMapAddress is the bridge from a Stop: it fills the poi_ fields from that stop
 * and, when the stop has an old stop, the rgeo_point_ fields from that one. The remaining context
 * fields are set by callers one at a time through their setters. The picked point is kept twice,
 * as the "lat,lon" string poi_location and as two doubles, and only setMapAddress writes both
 * forms together.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wellaria.zenverex.businesss.order.MapMarkerUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.List;

public class MapAddressModel {

    /**
     * Gives every String field an empty value except request_id, sets poi_location_lat and
     * poi_location_lon to -1.0 and poi_type to 0. request_id and rec_point_list are not assigned
     * here and start as null, so readers of those two must allow for null until setMapAddress or
     * their setters run.
     */
    public MapAddressModel() {
        MethodTracer.methodEnter(4863183, "com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel.<init>");
        this.page_id = "";
        this.process = "";

        this.poi_name = "";
        this.poi_address = "";
        this.poi_location = "";
        this.poi_location_lat = -1.0;
        this.poi_location_lon = -1.0;
        this.poi_location_source = "";
        this.poi_source = "";

        this.poi_id = "";
        this.poi_city_id = "";
        this.src_tag = "";
        this.poi_type = 0;
        this.poi_rec_point_rank = "";

        this.rgeo_point_name = "";
        this.rgeo_point_address = "";
        this.rgeo_point_location = "";
        this.rgeo_point_location_source = "";
        this.rgeo_point_id = "";
        this.rgeo_point_source = "";
        this.rgeo_point_srctag = "";

        this.additional_address = "";
        this.phone = "";
        this.contact = "";
        this.operation = "";

        this.selected_city_id = "";
        this.euid = "";
        this.business_type = "";
        this.session_id = "";
        this.location = "";
        this.location_source = "";
        this.accuracy = "";
        this.city_id = "";
        this.enter_type = "";
        this.vehicle_select_id ="";
        this.vehicle_select_name ="";

        MethodTracer.methodExit(4863183, "com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel.<init> ()V");
    }

    public String page_id;//页面标识
    public String process;//流程标识

    public String poi_name;//地址名称(地址)
    public String poi_address;
    public String poi_location;// 坐标（纬度,经度）
    public double poi_location_lat;// 纬度
    public double poi_location_lon;// 经度
    public String poi_location_source;
    public String poi_source;
    public String poi_id;
    public String poi_city_id;
    public String src_tag;
    public int poi_type;
    public String poi_rec_point_rank;
    public String rgeo_point_name;//逆地址名称（地址）
    public String rgeo_point_address;
    public String rgeo_point_location;// 坐标（纬度,经度）
    public String rgeo_point_location_source;
    public String rgeo_point_id;
    public String rgeo_point_source;
    public String rgeo_point_srctag;
    //地址详情
    public String additional_address;

    public List<RecPointList> rec_point_list;//推荐点信息
    public String phone;
    public String contact;
    public String operation;
    public String request_id;
    public String selected_city_id;
    public String euid;
    public String business_type;
    public String session_id;
    public String location;
    public String location_source;
    public String accuracy;
    public String city_id;
    public String enter_type;
    public String vehicle_select_id;//用户选择下单的车型ID
    public String vehicle_select_name;//用户选择下单的车型

    public String getAccuracy() {
        return this.accuracy;
    }

    public String getAdditional_address() {
        return this.additional_address;
    }

    public String getBusiness_type() {
        return this.business_type;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public String getContact() {
        return this.contact;
    }

    public String getEnter_type() {
        return this.enter_type;
    }

    public String getEuid() {
        return this.euid;
    }

    public String getLocation() {
        return this.location;
    }

    public String getLocation_source() {
        return this.location_source;
    }

    public String getOperation() {
        return this.operation;
    }

    public String getPage_id() {
        return this.page_id;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPoi_address() {
        return this.poi_address;
    }

    public String getPoi_city_id() {
        return this.poi_city_id;
    }

    public String getPoi_id() {
        return this.poi_id;
    }

    public String getPoi_location() {
        return this.poi_location;
    }

    public double getPoi_location_lat() {
        return this.poi_location_lat;
    }

    public double getPoi_location_lon() {
        return this.poi_location_lon;
    }

    public String getPoi_location_source() {
        return this.poi_location_source;
    }

    public String getPoi_name() {
        return this.poi_name;
    }

    public String getPoi_rec_point_rank() {
        return this.poi_rec_point_rank;
    }

    public String getPoi_source() {
        return this.poi_source;
    }

    public int getPoi_type() {
        return this.poi_type;
    }

    public String getProcess() {
        return this.process;
    }

    public List<RecPointList> getRec_point_list() {
        return this.rec_point_list;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public String getRgeo_point_address() {
        return this.rgeo_point_address;
    }

    public String getRgeo_point_id() {
        return this.rgeo_point_id;
    }

    public String getRgeo_point_location() {
        return this.rgeo_point_location;
    }

    public String getRgeo_point_location_source() {
        return this.rgeo_point_location_source;
    }

    public String getRgeo_point_name() {
        return this.rgeo_point_name;
    }

    public String getRgeo_point_source() {
        return this.rgeo_point_source;
    }

    public String getRgeo_point_srctag() {
        return this.rgeo_point_srctag;
    }

    public String getSelected_city_id() {
        return this.selected_city_id;
    }

    public String getSession_id() {
        return this.session_id;
    }

    public String getSrc_tag() {
        return this.src_tag;
    }

    public String getVehicle_select_id() {
        return vehicle_select_id;
    }

    public String getVehicle_select_name() {
        return vehicle_select_name;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Stores into additional_address, the same field that setMapAddress fills from the stop's
     * floor.
     */
    public void setAdditional_address(String occur_position_additional_address) {
        this.additional_address = occur_position_additional_address;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Writes contact, which setMapAddress fills from the stop's consignor.
     */
    public void setContact(String occur_position_contact) {
        this.contact = occur_position_contact;
    }

    public void setEnter_type(String enter_type) {
        this.enter_type = enter_type;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocation_source(String location_source) {
        this.location_source = location_source;
    }

    /**
     * Copies one Stop into this model; a null stop leaves every field as it was. For a non-null
     * stop, getLocation() is read with no check, so it must return a location. Fields with no
     * source in Stop, such as page_id, process, session_id, operation and the vehicle fields, are
     * not touched.
     */
    public void setMapAddress(Stop mapAddress) {
        MethodTracer.methodEnter(4607844, "com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel.setMapAddress");
        if (mapAddress == null) {
            MethodTracer.methodExit(4607844, "com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel.setMapAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
            return;
        }
        this.poi_name = mapAddress.getName();
        setPoi_address(mapAddress.getAddress());
        // Builds the "lat,lon" string by plain double concatenation: latitude 31.23 and longitude
        // 121.47 give "31.23,121.47", and a whole value such as 30 prints as "30.0".
        setPoi_location(mapAddress.getLocation().getLatitude() + "," + mapAddress.getLocation().getLongitude());

        // Writes the same two values as doubles, so the string and numeric forms agree after this
        // call.
        setPoi_location_lat(mapAddress.getLocation().getLatitude());
        setPoi_location_lon(mapAddress.getLocation().getLongitude());
        this.poi_location_source = mapAddress.getLocation_source();
        this.poi_source = mapAddress.getPoi_source();
        this.poi_id = mapAddress.getPoiUid();
        // city_id and poi_city_id, set a few lines below, both come from getCity, so they are
        // equal once this call returns.
        this.city_id = mapAddress.getCity();

        //推荐点
        this.rec_point_list = MapMarkerUtils.toRecPointList(mapAddress.getSuggestItems());
        // additional_address takes the stop's floor and contact takes its consignor, so these
        // fields do not share names with the Stop getters they copy.
        this.additional_address = mapAddress.getFloor();
        this.phone = mapAddress.getPhone();
        this.contact = mapAddress.getConsignor();
        setSrc_tag(mapAddress.getSrc_tag());
        this.poi_city_id = mapAddress.getCity();
        this.request_id = mapAddress.getRequest_id();

        // The rgeo_point_ fields are overwritten only when an old stop exists. Otherwise they keep
        // what they held before: the empty defaults on a fresh model, or the old stop from an
        // earlier call.
        if (mapAddress.getOldStop() != null) {
            Stop old = mapAddress.getOldStop();
            setRgeo_point_name(old.getName());
            setRgeo_point_address(old.getAddress());
            setRgeo_point_id(old.getPoiUid());
            // Uses the same "lat,lon" format as poi_location, but the old stop has no separate
            // numeric latitude and longitude fields, so only the string is kept.
            setRgeo_point_location(old.getLocation().getLatitude() + "," + old.getLocation().getLongitude());
            setRgeo_point_source(old.getPoi_source());
            setRgeo_point_location_source(old.getLocation_source());
            setRgeo_point_srctag(old.getSrc_tag());
        }
        MethodTracer.methodExit(4607844, "com.wellaria.zenverex.mb.uselectpoi.model.MapAddressModel.setMapAddress (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)V");
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoi_address(String poi_address) {
        this.poi_address = poi_address;
    }

    public void setPoi_city_id(String poi_city_id) {
        this.poi_city_id = poi_city_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    /**
     * Sets only the string form. poi_location_lat and poi_location_lon are not derived from it, so
     * a caller that moves the point should set both forms.
     */
    public void setPoi_location(String poi_location) {
        this.poi_location = poi_location;
    }

    /**
     * Changes only the numeric latitude; poi_location keeps its old "lat,lon" text until it is set
     * as well.
     */
    public void setPoi_location_lat(double poi_location_lat) {
        this.poi_location_lat = poi_location_lat;
    }

    public void setPoi_location_lon(double poi_location_lon) {
        this.poi_location_lon = poi_location_lon;
    }

    public void setPoi_location_source(String poi_location_source) {
        this.poi_location_source = poi_location_source;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setPoi_rec_point_rank(String poi_rec_point_rank) {
        this.poi_rec_point_rank = poi_rec_point_rank;
    }

    public void setPoi_source(String poi_source) {
        this.poi_source = poi_source;
    }

    public void setPoi_type(int poi_type) {
        this.poi_type = poi_type;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this model.
     */
    public void setRec_point_list(List<RecPointList> rec_point_list) {
        this.rec_point_list = rec_point_list;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setRgeo_point_address(String rgeo_point_address) {
        this.rgeo_point_address = rgeo_point_address;
    }

    public void setRgeo_point_id(String rgeo_point_id) {
        this.rgeo_point_id = rgeo_point_id;
    }

    public void setRgeo_point_location(String rgeo_point_location) {
        this.rgeo_point_location = rgeo_point_location;
    }

    public void setRgeo_point_location_source(String rgeo_point_location_source) {
        this.rgeo_point_location_source = rgeo_point_location_source;
    }

    public void setRgeo_point_name(String rgeo_point_name) {
        this.rgeo_point_name = rgeo_point_name;
    }

    public void setRgeo_point_source(String rgeo_point_source) {
        this.rgeo_point_source = rgeo_point_source;
    }

    public void setRgeo_point_srctag(String rgeo_point_srctag) {
        this.rgeo_point_srctag = rgeo_point_srctag;
    }

    public void setSelected_city_id(String selected_city_id) {
        this.selected_city_id = selected_city_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setSrc_tag(String src_tag) {
        this.src_tag = src_tag;
    }

    public void setVehicle_select_id(String vehicle_select_id) {
        this.vehicle_select_id = vehicle_select_id;
    }

    public void setVehicle_select_name(String vehicle_select_name) {
        this.vehicle_select_name = vehicle_select_name;
    }
}
