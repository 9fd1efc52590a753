/*
 * Holds a district's name and administrative code, each stored as given through its own setter.
 */
package com.wellaria.zenverex.navi.model;

/**
 * A district a route step passes through.
 */
public class District {
    private String districtName;
    private String districtAdCode;

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setDistrictAdCode(String districtAdCode) {
        this.districtAdCode = districtAdCode;
    }
}
