package com.wellaria.zenverex.navi.model;

import java.util.List;

/**
 * A city a route step passes through, with its districts.
 */
public class RouteSearchCity {
    private String cityName;
    private String cityAdCode;
    private List<District> districts;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityAdCode(String cityAdCode) {
        this.cityAdCode = cityAdCode;
    }

    public void setDistricts(List<District> districts) {
        this.districts = districts;
    }
}
