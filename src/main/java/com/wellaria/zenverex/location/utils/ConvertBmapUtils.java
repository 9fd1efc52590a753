/*
 * Translates between this module's location types and the Baidu location SDK:
 * convertLocClientOption2Baidu builds a LocationClientOption from an HLLLocationClientOption, and
 * convertBaiduLocation turns a BDLocation into an HLLLocation tagged with provider "baidu". Error
 * codes pass through convertErrorCode, and location types go through
 * HllLocationType.getLocationType, which calls back into convertLocationType here for "baidu". The
 * one-shot setting and the indoor-park flag are delegated to BmapVersionAdapter2. Every return
 * path of the two object converters calls MethodTraceHelper.methodOut with the same id as its
 * methodIn.
 */
package com.wellaria.zenverex.location.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.HllLocErrorCode;
import com.wellaria.zenverex.location.vadapter.BmapVersionAdapter2;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class ConvertBmapUtils {

    public static LocationClientOption convertLocClientOption2Baidu(HLLLocationClientOption clientOption) {
        MethodTraceHelper.methodIn(4505108,
                "com.wellaria.zenverex.location.utils.ConvertBmapUtils.convertLocClientOption2Baidu");
        LocationClientOption result = new LocationClientOption();
        // A null input yields a freshly constructed option with the library's defaults, and the
        // trace bracket is closed before this early return so methodIn and methodOut stay paired.
        if (clientOption == null) {
            MethodTraceHelper.methodOut(4505108,
                    "com.wellaria.zenverex.location.utils.ConvertBmapUtils.convertLocClientOption2Baidu (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.baidu.location.LocationClientOption;");
            return result;
        }

        result.setIsNeedAddress(clientOption.isNeedAddress());
        BmapVersionAdapter2.setOnceLocation(result, clientOption.isOnceLocation());

        HLLLocationClientOption.LocationMode locationMode = clientOption.getLocationMode();
        // A null or unlisted mode leaves the mode the LocationClientOption constructor chose.
        if (locationMode != null) {
            if (locationMode == HLLLocationClientOption.LocationMode.BATTERY_SAVING) {
                result.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            } else if (locationMode == HLLLocationClientOption.LocationMode.DEVICE_SENSORS) {
                result.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
            } else if (locationMode == HLLLocationClientOption.LocationMode.HIGH_ACCURACY) {
                result.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            }
        }
        result.setLocationNotify(false);
        result.setIsNeedAltitude(true);
        result.setEnableSimulateGps(false);

        // GPS is always opened and the coord type is always "gcj02", matching the fixed "gcj02"
        // that convertBaiduLocation writes into every result instead of reading it from the
        // location.
        result.setOpenGps(true);
        result.setCoorType("gcj02");
        result.setScanSpan(clientOption.getTimeInterval());

        // The POI list and the location description are requested only when an address is, since
        // both follow isNeedAddress.
        result.setIsNeedLocationPoiList(clientOption.isNeedAddress());
        result.setIsNeedLocationDescribe(clientOption.isNeedAddress());
        MethodTraceHelper.methodOut(4505108,
                "com.wellaria.zenverex.location.utils.ConvertBmapUtils.convertLocClientOption2Baidu (Lcom.wellaria.zenverex.location.HLLLocationClientOption;)Lcom.baidu.location.LocationClientOption;");
        return result;
    }

    /**
     * Logs the raw result under "baidu" and then maps it; only the log line tolerates null, so
     * location must be non-null, and getAddress() must be non-null too because its fields are read
     * directly.
     */
    public static HLLLocation convertBaiduLocation(BDLocation location) {
        MethodTraceHelper.methodIn(4546785,
                "com.wellaria.zenverex.location.utils.ConvertBmapUtils.convertBaiduLocation");
        LogUtils.mapLocReport("baidu", location == null ? "null" : location.toString(), false);
        HLLLocation result = new HLLLocation();
        // The accuracy value comes from the GPS accuracy status rather than from a distance:
        // status 1 gives 3, 2 gives 10, 3 gives 15 and anything else -1. For example a status-2
        // fix reports accuracy 10, while its radius still comes from getRadius.
        int gpsCheckLevel;
        switch (location.getGpsAccuracyStatus()) {
            case 1:
                gpsCheckLevel = 3;
                break;
            case 2:
                gpsCheckLevel = 10;
                break;
            case 3:
                gpsCheckLevel = 15;
                break;
            default:
                gpsCheckLevel = -1;
        }
        // The status itself is copied unchanged for 0 to 3; any other value leaves the
        // HLLLocation's status as constructed, whereas the accuracy above falls back to -1.
        switch (location.getGpsAccuracyStatus()) {
            case 1:
                result.setGpsAccuracyStatus(1);
                break;
            case 2:
                result.setGpsAccuracyStatus(2);
                break;
            case 3:
                result.setGpsAccuracyStatus(3);
                break;
            case 0:
                result.setGpsAccuracyStatus(0);
                break;
        }
        // Indoor state 1 stays 1, 0 becomes 2 and -1 becomes 0; other values leave the field
        // unset.
        switch (location.getUserIndoorState()) {
            case 1:
                result.setUserIndoorState(1);
                break;
            case 0:
                result.setUserIndoorState(2);
                break;
            case -1:
                result.setUserIndoorState(0);
                break;
        }

        // Indoor source codes are renumbered: 1 gives 0, 4 gives 1, 2 gives 2, 8 gives 3 and 0
        // gives 4; any other code leaves the field unset. The 4 for code 0 is the same fixed value
        // the AMap and system converters write.
        switch (location.getIndoorLocationSource()) {
            case 1:
                result.setIndoorLocationSource(0);
                break;
            case 4:
                result.setIndoorLocationSource(1);
                break;
            case 2:
                result.setIndoorLocationSource(2);
                break;
            case 8:
                result.setIndoorLocationSource(3);
                break;
            case 0:
                result.setIndoorLocationSource(4);
                break;
        }

        // Unlike the switches above, this one has a default, so every network state gets a value:
        // 2 gives 1, 1 gives 2, 0 gives 3 and anything else 0.
        switch (location.getIndoorNetworkState()) {
            case 2:
                result.setIndoorNetworkState(1);
                break;
            case 1:
                result.setIndoorNetworkState(2);
                break;
            case 0:
                result.setIndoorNetworkState(3);
                break;
            default:
                result.setIndoorNetworkState(0);
                break;
        }

        // Only the first POI is used, and only when the list is non-empty and that entry is
        // non-null; otherwise the POI id and name stay unset.
        if (!CollectionUtil.isEmpty(location.getPoiList())) {
            Poi poi = location.getPoiList().get(0);
            if (poi != null) {
                result.setPoiId(poi.getId());
                result.setPoiName(poi.getName());
            }
        }

        // Indoor location support is true only when getIndoorLocationSurpport returns exactly 1.
        // The error code comes from convertErrorCode, the location type from HllLocationType with
        // provider "baidu", and the time string is handed to LocUtils.date2TimeStamp with the
        // pattern "yyyy-MM-dd HH:mm:ss".
        result.setAccuracy(gpsCheckLevel)
                .setProvider("baidu")
                .setLocSource(1)
                .setAdCode(location.getAdCode())
                .setAddress(location.getAddress().address)
                .setAltitude(location.getAltitude())
                .setBearing(location.getDirection())
                .setBuildingId(location.getBuildingID())
                .setBuildingName(location.getBuildingName())
                .setCity(location.getCity())
                .setCityCode(location.getCityCode())
                .setCoordType("gcj02")
                .setCountry(location.getCountry())
                .setDescription(location.getLocationDescribe())
                .setDistrict(location.getDistrict())
                .setErrorCode(convertErrorCode(location.getLocType()))
                .setFloor(location.getFloor())
                .setIndoorPark(BmapVersionAdapter2.isInIndoorPark(location))
                .setSupportIndoorLocation(location.getIndoorLocationSurpport() == 1 ? true : false)
                .setIndoorLocationBuildingId(location.getIndoorLocationSurpportBuidlingID())
                .setIndoorLocationBuildingName(location.getIndoorLocationSurpportBuidlingName())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setProvince(location.getProvince())
                .setSatellites(location.getSatelliteNumber())
                .setSpeed(location.getSpeed())
                .setStreet(location.getStreet())
                .setRadius(location.getRadius())
                .setStreetNum(location.getAddress().streetNumber)
                .setLocType(HllLocationType.getLocationType("baidu",location.getLocType()))
                .setTime(
                        LocUtils.date2TimeStamp(location.getTime(), "yyyy-MM-dd HH:mm:ss"));
        MethodTraceHelper.methodOut(4546785,
                "com.wellaria.zenverex.location.utils.ConvertBmapUtils.convertBaiduLocation (Lcom.baidu.location.BDLocation;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return result;
    }

    /**
     * Collapses the four listed types (GPS, cache, network and offline) into
     * HllLocErrorCode.ERROR_CODE_SUCCESS; every other type is returned unchanged as the error
     * code, so callers see Baidu's own value in that case.
     */
    private static int convertErrorCode(int locType) {
        int errCode = locType;
        switch (locType) {
            case BDLocation.TypeGpsLocation:
                //fall through
            case BDLocation.TypeCacheLocation:
                //fall through
            case BDLocation.TypeNetWorkLocation:
                //fall through
            case BDLocation.TypeOffLineLocation:
                errCode = HllLocErrorCode.ERROR_CODE_SUCCESS;
                break;
        }

        return errCode;
    }


    // Maps a Baidu location type to the common location type; unknown types pass through.
    public static int convertLocationType(int pLocType){
        // Checked in order, so for example 161 gives 2 and 65 gives 4, while an unlisted type such
        // as 100 is returned as is.
        if (pLocType == 61){
            pLocType = 1;
        } else if (pLocType == 161){
            pLocType = 2;
        } else if (pLocType == 66){
            pLocType = 3;
        } else if (pLocType == 65){
            pLocType = 4;
        }

        return pLocType;
    }


}
