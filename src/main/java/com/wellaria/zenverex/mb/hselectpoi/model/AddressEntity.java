/*
 * Holds a stop as a Serializable object, its address kept in the nested AddressInfoBean. toString
 * prints the id, poiId, addrType and the address name. The Baidu point is computed on demand from
 * the WGS-84 latLon through LocationUtils and then kept in the bean.
 */
package com.wellaria.zenverex.mb.hselectpoi.model;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;

import java.io.Serializable;

/**
 * A stop of the house-moving order: start (addrType 1) or end (2), with its address.
 */
public class AddressEntity implements Serializable {

    public long id;
    public String poiId;
    public int addrType;
    public AddressInfoBean addrInfo;

    @Override
    public String toString() {
        // The name is printed as null when addrInfo is unset, instead of throwing.
        return "AddressEntity{id=" + id + ", poiId=" + poiId + ", addrType=" + addrType
                + ", name=" + (addrInfo == null ? null : addrInfo.name) + "}";
    }

    /**
     * The address: latLon is WGS-84, gcjLatLon GCJ-02; the Baidu point is worked out from latLon
     * when asked for and not set.
     */
    public static class AddressInfoBean implements Serializable {
        public String name;
        public String addr;
        public String poiId;
        public long city_id;
        public String cityName;
        public String district_name;
        public String adCode;
        public String typeCode;
        public String poiType;
        public String poiSource;
        public String wgsSource;
        public String locationSource;
        public LatLon gcjLatLon;
        /**
         * Private, unlike the other fields, so that reading the Baidu point goes through
         * getBaiduLatLon.
         */
        private LatLon latLon;
        private LatLon baiduLatLon;

        public LatLon getLatLon() {
            return latLon;
        }

        public void setLatLon(LatLon latLon) {
            this.latLon = latLon;
        }

        public LatLon getBaiduLatLon() {
            // The conversion runs only when no Baidu point is stored and latLon exists. A result
            // is kept, and setLatLon does not reset it. If the conversion returns null, nothing is
            // kept and the next call tries again.
            if (baiduLatLon == null && latLon != null) {
                LatLng bd = LocationUtils.wgs84ToBd09ll(latLon.getLat(), latLon.getLon());
                if (bd != null) {
                    baiduLatLon = new LatLon(bd.getLatitude(), bd.getLongitude());
                }
            }
            return baiduLatLon;
        }

        /**
         * Passing null here lets the next getBaiduLatLon work the point out from latLon again.
         */
        public void setBaiduLatLon(LatLon baiduLatLon) {
            this.baiduLatLon = baiduLatLon;
        }
    }
}
