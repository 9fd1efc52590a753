package com.wellaria.zenverex.mb.uselectpoi.model;

/**
 * One entry of the company user's search history.
 */
public class NewSearchHistory {

    public String poiid;
    public NewAddrInfo addr_info;

    public String getPoiid() {
        return poiid;
    }

    public NewAddrInfo getAddr_info() {
        return addr_info;
    }
}
