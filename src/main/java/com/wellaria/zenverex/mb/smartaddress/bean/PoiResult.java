package com.wellaria.zenverex.mb.smartaddress.bean;

import java.util.List;

/**
 * The answer of the POI search of the edit page: the places found for the typed address.
 */
public class PoiResult {

    public List<PoiDTO> poi;

    public List<PoiDTO> getPoi() {
        return poi;
    }

    public static class PoiDTO {
        public String uid;
        public String name;
        public String address;
        public String addressNew;
        public String province;
        public String city;
        public String area;
        public SmartAddressInfo.AddressInfo.LatLng location;
        public SmartAddressInfo.AddressInfo.LatLng wgs84Location;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        /** The address without province, city and area, when the service gives one. */
        public String getAddressNew() {
            return addressNew;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getRealAddress() {
            return address;
        }
    }
}
