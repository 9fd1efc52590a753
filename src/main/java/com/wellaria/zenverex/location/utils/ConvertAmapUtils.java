/*
 * Translates between this module's location types and the AMap SDK: convertLocClientOption2Amap
 * turns an HLLLocationClientOption into an AMapLocationClientOption before a request, and
 * convertAmapLocation turns an AMapLocation result into an HLLLocation tagged with provider
 * "gaode". The location type inside that result is resolved by HllLocationType.getLocationType,
 * which hands "gaode" types back to convertLocationType here. The two object converters bracket
 * their work with MethodTraceHelper.methodIn and methodOut calls that share one numeric id.
 */
package com.wellaria.zenverex.location.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class ConvertAmapUtils {


    /**
     * Copies the address, one-shot, mode and interval settings from clientOption, which must be
     * non-null because its getters are called without a check. Sensor use and Wi-Fi scanning are
     * always switched on and mock locations off, whatever the input says.
     */
    public static AMapLocationClientOption convertLocClientOption2Amap(HLLLocationClientOption clientOption) {
        MethodTraceHelper.methodIn(4778620,
                "com.wellaria.zenverex.location.utils.ConvertAmapUtils.convertLocClientOption2Amap");
        AMapLocationClientOption amapLocationClientOption = new AMapLocationClientOption();
        amapLocationClientOption.setNeedAddress(clientOption.isNeedAddress());
        amapLocationClientOption.setOnceLocation(clientOption.isOnceLocation());

        // Only the three listed modes are copied; a null or other mode leaves the AMap option at
        // whatever mode its constructor chose.
        HLLLocationClientOption.LocationMode locationMode = clientOption.getLocationMode();
        if (locationMode == HLLLocationClientOption.LocationMode.BATTERY_SAVING) {
            amapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        } else if (locationMode == HLLLocationClientOption.LocationMode.DEVICE_SENSORS) {
            amapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        } else if (locationMode == HLLLocationClientOption.LocationMode.HIGH_ACCURACY) {
            amapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        amapLocationClientOption.setInterval(clientOption.getTimeInterval());
        amapLocationClientOption.setSensorEnable(true);
        amapLocationClientOption.setWifiScan(true);
        amapLocationClientOption.setMockEnable(false);
        MethodTraceHelper.methodOut(4778620,
                "com.wellaria.zenverex.location.utils.ConvertAmapUtils.convertLocClientOption2Amap (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.amap.api.location.AMapLocationClientOption;");
        return amapLocationClientOption;
    }

    /**
     * Logs the raw result under "gaode" first, then maps it field by field. Only the log line
     * handles null; every later step dereferences amapLocation, so callers must pass a non-null
     * result.
     */
    public static HLLLocation convertAmapLocation(AMapLocation amapLocation) {
        MethodTraceHelper.methodIn(4818128,
                "com.wellaria.zenverex.location.utils.ConvertAmapUtils.convertAmapLocation");
        LogUtils.mapLocReport("gaode", amapLocation == null ? "null" : amapLocation.toString(), false);
        HLLLocation hlllocation = new HLLLocation();
        // Status codes are renumbered: 1 stays 1, 0 becomes 3 and -1 becomes 0; any other code
        // leaves the HLLLocation's status as constructed.
        int gpsAccuracyStatus = amapLocation.getGpsAccuracyStatus();
        if (gpsAccuracyStatus == 1) {
            hlllocation.setGpsAccuracyStatus(1);
        } else if (gpsAccuracyStatus == 0) {
            hlllocation.setGpsAccuracyStatus(3);
        } else if (gpsAccuracyStatus == -1) {
            hlllocation.setGpsAccuracyStatus(0);
        }

        // The comparison is exact and case-sensitive, and getCoordType must not return null;
        // "GCJ02" becomes "gcj02", "WGS84" becomes "wgs84", and anything else leaves the coord
        // type unset.
        if (amapLocation.getCoordType().equals("GCJ02")) {
            hlllocation.setCoordType("gcj02");
        } else if (amapLocation.getCoordType().equals("WGS84")) {
            hlllocation.setCoordType("wgs84");
        }

        // The three branches cover every int: a positive scenario gives indoor state 1, a negative
        // one gives 2 and zero gives 0, so for example 3 gives 1.
        int conScenario = amapLocation.getConScenario();
        if (conScenario > 0) {
            hlllocation.setUserIndoorState(1);
        } else if (conScenario < 0) {
            hlllocation.setUserIndoorState(2);
        } else if (conScenario == 0) {
            hlllocation.setUserIndoorState(0);
        }

        // Accuracy and radius both take getAccuracy, and the building name reuses getPoiName. The
        // indoor fields get fixed values because nothing indoor is read from the AMap result. The
        // location type goes through HllLocationType with provider "gaode", which lands in
        // convertLocationType below.
        hlllocation.setAccuracy(amapLocation.getAccuracy())
                .setProvider("gaode")
                .setLocSource(0)
                .setAdCode(amapLocation.getAdCode())
                .setAddress(amapLocation.getAddress())
                .setAltitude(amapLocation.getAltitude())
                .setBearing(amapLocation.getBearing())
                .setBuildingId(amapLocation.getBuildingId())
                .setBuildingName(amapLocation.getPoiName())
                .setCity(amapLocation.getCity())
                .setCityCode(amapLocation.getCityCode())
                .setCountry(amapLocation.getCountry())
                .setDescription(amapLocation.getDescription())
                .setDistrict(amapLocation.getDistrict())
                .setErrorCode(amapLocation.getErrorCode())
                .setErrorInfo(amapLocation.getErrorInfo())
                .setFloor(amapLocation.getFloor())
                .setLatitude(amapLocation.getLatitude())
                .setLongitude(amapLocation.getLongitude())
                .setProvince(amapLocation.getProvince())
                .setSatellites(amapLocation.getSatellites())
                .setSpeed(amapLocation.getSpeed())
                .setStreet(amapLocation.getStreet())
                .setRadius(amapLocation.getAccuracy())
                .setIndoorPark(false)
                .setIndoorLocationSource(4)
                .setIndoorNetworkState(0)
                .setSupportIndoorLocation(false)
                .setIndoorLocationBuildingId(null)
                .setIndoorLocationBuildingName(null)
                .setStreetNum(amapLocation.getStreetNum())
                .setTime(amapLocation.getTime())
                .setLocType(HllLocationType.getLocationType("gaode",amapLocation.getLocationType()))
                .setPoiName(amapLocation.getPoiName())
        ;

        MethodTraceHelper.methodOut(4818128,
                "com.wellaria.zenverex.location.utils.ConvertAmapUtils.convertAmapLocation (Lcom.amap.api.location.AMapLocation;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return hlllocation;
    }

    // Maps an AMap location type to the common location type; unknown types pass through.
    public static int convertLocationType(int pLocType){

        // Checked in order, so a type matches at most one branch: 5 or 6 gives 2, 8 gives 3, 2, 4
        // or 9 give 4, and 1 stays 1. An unlisted code keeps its own value, so 7 returns 7 and 3
        // returns 3, the same result as a mapped 8.
        if (pLocType == 1){
            pLocType = 1;
        } else if (pLocType == 6 || pLocType == 5){
            pLocType = 2;
        } else if (pLocType == 8){
            pLocType = 3;
        } else if (pLocType == 4
                || pLocType == 9
                || pLocType == 2){
            pLocType = 4;
        }

        return pLocType;
    }

}
