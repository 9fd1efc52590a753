package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for Baidu's ReverseGeoCodeResult (Baidu search SDK, not served): the address of a
 * point, its parts and the POIs around it.
 */
public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
        public String town;
        public String street;
        public String streetNumber;
    }

    private String address;
    private String businessCircle;
    private int adcode;
    private int cityCode;
    private LatLng location;
    private AddressComponent addressDetail;
    private List<PoiInfo> poiList;

    public String getAddress() { return address; }
    public String getBusinessCircle() { return businessCircle; }
    public int getAdcode() { return adcode; }
    public int getCityCode() { return cityCode; }
    public LatLng getLocation() { return location; }
    public AddressComponent getAddressDetail() { return addressDetail; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
