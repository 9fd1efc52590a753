/*
 * Describes one vehicle choice as read from JSON with Gson: its name, images, price texts, special
 * requirements, size requirements and standard items. Fields carrying @SerializedName are filled
 * from the snake_case key named in the annotation, while the rest use their own field name as the
 * key. Nested data lives in a VehiclePriceTextItem and in lists of SpecReqItem, RequirementSize
 * and VehicleStdItem, each null until set. Everything else is plain getters and setters.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

public class VehicleItem implements Serializable {
    /**
     * Sets vehicle_attr to 0 and isNew to false between MethodTracer entry and exit calls, which
     * are the same values Java already gives these fields. Gson runs a no-argument constructor
     * like this before filling fields, so keys missing from the JSON keep these values.
     */
    public VehicleItem() {
        MethodTracer.begin(4776081, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem.<init>");
        vehicle_attr = 0;
        isNew = false;
        MethodTracer.end(4776081, "com.wellaria.zenverex.mb.uselectpoi.model.VehicleItem.<init> ()V");
    }

    /**
     * This field and the other unannotated snake_case fields map to JSON keys of the same
     * spelling.
     */
    public int order_vehicle_id;
    public String name; //车称 如：面包车
    /**
     * Maps the JSON key vehicle_abgroupid onto a camelCase field. Renaming the field leaves
     * parsing intact, but changing the annotation string breaks it.
     */
    @SerializedName("vehicle_abgroupid")
    public int vehicleAbgroupid;
    public String car_url;
    public String image_url_high_light;
    @SerializedName("price_text_item")
    public VehiclePriceTextItem priceTextItem;
    @SerializedName("spec_req_item")
    public List<SpecReqItem> specReqItems;
    public int is_big_vehicle;
    /**
     * The annotation repeats the field name, so the key stays fixed even if the field is renamed.
     */
    @SerializedName("vehicle_attr")
    public int vehicle_attr;
    @SerializedName("requirement_status")
    public int requirementStatus;
    @SerializedName("requirement_size")
    public List<RequirementSize> requirementSize;
    @SerializedName("vehicle_std_item")
    public List<VehicleStdItem> stdItems;
    /**
     * Has no annotation, so its JSON key is isNew itself; its setter is setNew.
     */
    public boolean isNew;
    @SerializedName("is_spell_order")
    public int isSpellOrder;

    public int getOrder_vehicle_id() {
        return order_vehicle_id;
    }

    public void setOrder_vehicle_id(int order_vehicle_id) {
        this.order_vehicle_id = order_vehicle_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar_url() {
        return car_url;
    }

    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    public int getIs_big_vehicle() {
        return is_big_vehicle;
    }

    public void setIs_big_vehicle(int is_big_vehicle) {
        this.is_big_vehicle = is_big_vehicle;
    }

    public int getVehicleAbgroupid() {
        return vehicleAbgroupid;
    }

    public void setVehicleAbgroupid(int vehicleAbgroupid) {
        this.vehicleAbgroupid = vehicleAbgroupid;
    }

    public VehiclePriceTextItem getPriceTextItem() {
        return priceTextItem;
    }

    public void setPriceTextItem(VehiclePriceTextItem priceTextItem) {
        this.priceTextItem = priceTextItem;
    }

    public List<SpecReqItem> getSpecReqItems() {
        return specReqItems;
    }

    public void setSpecReqItems(List<SpecReqItem> specReqItems) {
        this.specReqItems = specReqItems;
    }

    public int getVehicle_attr() {
        return vehicle_attr;
    }

    public void setVehicle_attr(int vehicle_attr) {
        this.vehicle_attr = vehicle_attr;
    }

    public String getImage_url_high_light() {
        return image_url_high_light;
    }

    public void setImage_url_high_light(String image_url_high_light) {
        this.image_url_high_light = image_url_high_light;
    }

    public int getRequirementStatus() {
        return requirementStatus;
    }

    public void setRequirementStatus(int requirementStatus) {
        this.requirementStatus = requirementStatus;
    }

    public List<RequirementSize> getRequirementSize() {
        return requirementSize;
    }

    public void setRequirementSize(List<RequirementSize> requirementSize) {
        this.requirementSize = requirementSize;
    }

    public List<VehicleStdItem> getStdItems() {
        return stdItems;
    }

    public void setStdItems(List<VehicleStdItem> stdItems) {
        this.stdItems = stdItems;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getIsSpellOrder() {
        return isSpellOrder;
    }

    public void setIsSpellOrder(int isSpellOrder) {
        this.isSpellOrder = isSpellOrder;
    }

}
