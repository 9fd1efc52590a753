/*
 * Describes one keyword-search POI in public fields with a few getters. The class and both nested
 * types are Serializable, so an entity with its location and child POIs can pass through Java
 * serialization, provided the list held in children is itself serializable.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One POI of a keyword search (map_poi_search), with its child POIs.
 */
public class PoiResultEntity implements Serializable {

    public String uid;
    public String name;
    public String address;
    public String city;
    public String area;
    public String adcode;
    public String typecode;
    public String tag;
    public String hllId;
    /**
     * A boxed Integer, so null marks an unknown distance, unlike the int fields below that read 0
     * when never set.
     */
    public Integer distance;
    /**
     * Kept as ints rather than booleans, so whatever number is stored is preserved, and both read
     * 0 when never assigned.
     */
    public int is_common_address;
    public int is_current_location;
    public String order_contact_name;
    public String order_contact_phone_no;
    public String order_house_number;
    public Location location;
    public List<Children> children;

    public String getAdcode() {
        return adcode;
    }

    public String getArea() {
        return area;
    }

    public String getHllId() {
        return hllId;
    }

    public int getIs_current_location() {
        return is_current_location;
    }

    public String getOrderContactName() {
        return order_contact_name;
    }

    public String getOrderContactPhoneNo() {
        return order_contact_phone_no;
    }

    public String getOrderHouseNumber() {
        return order_house_number;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Must stay Serializable: without it, serializing an entity or child whose location is set
     * would throw NotSerializableException.
     */
    public static class Location implements Serializable {
        public double lat;
        public double lon;
    }

    public static class Children implements Serializable {
        public String uid;
        public String name;
        public String address;
        public Location location;

        public String getName() {
            return name;
        }
    }
}
