/*
 * One usual address as a numeric id, a POI id string and its address, read through getters only;
 * id reads 0 until set.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

/**
 * One entry of usual_address_list.
 */
public class UsualAddressItem {

    public int id;
    public String poiid;
    public AddrInfo addr_info;

    public int getId() {
        return id;
    }

    public String getPoiid() {
        return poiid;
    }

    public AddrInfo getAddr_info() {
        return addr_info;
    }
}
