/*
 * One history entry as a POI id and its address. Because it is Serializable, addr_info must hold a
 * serializable AddrInfo for Java serialization of the entry to succeed.
 */
package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;

/**
 * One entry of search_history_list.
 */
public class SearchHistory implements Serializable {

    public String poiid;
    public AddrInfo addr_info;

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public AddrInfo getAddr_info() {
        return addr_info;
    }
}
