package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation (AMap location SDK; its served jar loads Arm-only native code):
 * a platform fix as the SDK reports it. The stand-in knows no addresses, so those are empty; the
 * coordinates stay the platform's, typed "WGS84".
 */
public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private final int locationType;

    public AMapLocation(Location fix) {
        super(fix);
        locationType = android.location.LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
    }

    public String getCoordType() { return "WGS84"; }
    public int getLocationType() { return locationType; }
    public int getErrorCode() { return 0; }
    public String getErrorInfo() { return "success"; }
    public int getGpsAccuracyStatus() { return locationType == LOCATION_TYPE_GPS ? 1 : -1; }
    public int getSatellites() { return getExtras() == null ? 0 : getExtras().getInt("satellites"); }
    public int getConScenario() { return 0; }
    public String getAdCode() { return ""; }
    public String getAddress() { return ""; }
    public String getCountry() { return ""; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getCityCode() { return ""; }
    public String getDistrict() { return ""; }
    public String getStreet() { return ""; }
    public String getStreetNum() { return ""; }
    public String getPoiName() { return ""; }
    public String getBuildingId() { return ""; }
    public String getFloor() { return ""; }
    public String getDescription() { return ""; }
}
