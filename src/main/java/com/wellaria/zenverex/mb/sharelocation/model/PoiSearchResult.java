/*
 * Holds one POI search response: the list of PoiResultEntity results under poi plus several scalar
 * fields. Each field is public and also has a plain getter and setter with no checks or
 * conversion. setPoi stores the list reference it is given. Callers can therefore see later
 * changes made to that list, and poi stays null until it is set.
 */
package com.wellaria.zenverex.mb.sharelocation.model;

import java.util.List;

public class PoiSearchResult {
    public String hllId;
    public String apiType;
    public int paste;
    public int placeType;
    public String ret_coordtype;
    public String uidProfix;
    public List<PoiResultEntity> poi;

    public String getApiType() {
        return this.apiType;
    }

    public String getHllId() {
        return this.hllId;
    }

    public int getPaste() {
        return this.paste;
    }

    public int getPlaceType() {
        return this.placeType;
    }

    public List<PoiResultEntity> getPoi() {
        return this.poi;
    }

    public String getRet_coordtype() {
        return this.ret_coordtype;
    }

    public String getUidProfix() {
        return this.uidProfix;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public void setHllId(String hllId) {
        this.hllId = hllId;
    }

    public void setPaste(int paste) {
        this.paste = paste;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public void setPoi(List<PoiResultEntity> poi) {
        this.poi = poi;
    }

    public void setRet_coordtype(String ret_coordtype) {
        this.ret_coordtype = ret_coordtype;
    }

    public void setUidProfix(String uidProfix) {
        this.uidProfix = uidProfix;
    }
}
