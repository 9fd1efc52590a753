/*
 * Holds one city's service settings from city_info: its id and names, a LatLng, int settings,
 * special-request text and items, vehicles and porterage. Most fields have only a setter. city_id
 * and the vehicle list have both a getter and a setter, while the other values are read through
 * the public fields.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.wellaria.zenverex.map.common.model.LatLng;
import java.io.Serializable;
import java.util.List;

/**
 * One city's service settings from city_info: its vehicles, special requests and porterage.
 */
public class CityInfoItem implements Serializable {

    public int city_id;
    public String name;
    public String name_en;
    /**
     * Uses the common LatLng type, not the LatLon of the address models.
     */
    public LatLng latLon;
    public int revison;
    public int show_moving;
    /**
     * int settings, each 0 until set.
     */
    public int enable_insurance;
    public int enable_virtual;
    public int default_use_virtual;
    public String spec_req_text;
    public List<SpecReqItem> spec_req_item;
    public List<VehicleItem> vehicleItems;
    public PorterageItem porterageItem;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setLatLon(LatLng latLon) {
        this.latLon = latLon;
    }

    public void setRevison(int revison) {
        this.revison = revison;
    }

    public void setShow_moving(int show_moving) {
        this.show_moving = show_moving;
    }

    public void setEnable_insurance(int enable_insurance) {
        this.enable_insurance = enable_insurance;
    }

    public void setEnable_virtual(int enable_virtual) {
        this.enable_virtual = enable_virtual;
    }

    public void setDefault_use_virtual(int default_use_virtual) {
        this.default_use_virtual = default_use_virtual;
    }

    public void setSpec_req_text(String spec_req_text) {
        this.spec_req_text = spec_req_text;
    }

    public void setSpec_req_item(List<SpecReqItem> spec_req_item) {
        this.spec_req_item = spec_req_item;
    }

    /**
     * Together with getCity_id, this is one of only two getters; the other values are read through
     * the public fields.
     */
    public List<VehicleItem> getVehicleItems() {
        return vehicleItems;
    }

    public void setVehicleItems(List<VehicleItem> vehicleItems) {
        this.vehicleItems = vehicleItems;
    }

    public void setPorterageItem(PorterageItem porterageItem) {
        this.porterageItem = porterageItem;
    }
}
