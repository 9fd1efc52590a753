/*
 * The address, POI, region and indoor getters return empty strings, an empty list, zero or false,
 * whereas Baidu's SDK fills them from its service when asked.
 */
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu's BDLocation (Baidu location SDK, not served): a platform fix in the
 * coordinate type the client asked for. The stand-in knows no addresses or indoor data.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final Location fix;
    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(Location fix, double latitude, double longitude, String coorType) {
        this.fix = fix;
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCoorType() { return coorType; }
    public double getAltitude() { return fix.getAltitude(); }
    public float getRadius() { return fix.getAccuracy(); }
    public float getSpeed() { return fix.getSpeed(); }
    public float getDirection() { return fix.getBearing(); }
    /**
     * Only GPS (61) or network (161) is reported; Baidu's cache, offline and error location types
     * never occur here.
     */
    public int getLocType() { return "gps".equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation; }
    public int getSatelliteNumber() { return fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites"); }
    public int getGpsAccuracyStatus() { return getLocType() == TypeGpsLocation ? 1 : 0; }

    /** The fix time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
    }

    public Address getAddress() { return new Address(); }
    public List<Poi> getPoiList() { return Collections.emptyList(); }
    public String getAdCode() { return ""; }
    public String getCountry() { return ""; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getCityCode() { return ""; }
    public String getDistrict() { return ""; }
    public String getStreet() { return ""; }
    public String getLocationDescribe() { return ""; }
    public String getBuildingID() { return ""; }
    public String getBuildingName() { return ""; }
    public String getFloor() { return ""; }
    public int getUserIndoorState() { return 0; }
    public int getIndoorLocationSource() { return 0; }
    public int getIndoorNetworkState() { return 0; }
    public int getIndoorLocationSurpport() { return 0; }
    public String getIndoorLocationSurpportBuidlingID() { return ""; }
    public String getIndoorLocationSurpportBuidlingName() { return ""; }
    public boolean isInIndoorPark() { return false; }

    @Override
    public String toString() {
        return "BDLocation{" + coorType + "," + latitude + "," + longitude + "," + getLocType() + "}";
    }
}
