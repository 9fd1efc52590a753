package com.amap.api.services.route;

/**
 * Stand-in for AMap's RouteSearchCity (AMap search SDK; its served jar loads Arm-only native code): a city a step passes.
 */
public class RouteSearchCity {
    private String searchCityName;
    private String searchCityAdCode;
    private java.util.List<District> districts;

    public String getSearchCityName() { return searchCityName; }
    public String getSearchCityAdCode() { return searchCityAdCode; }
    public java.util.List<District> getDistricts() { return districts; }
}
