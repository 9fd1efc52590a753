/*
 * Wraps a platform android.location.Location into an HLLLocation, so system fixes take the same
 * shape as the results of the AMap and Baidu converters. It copies the measured fields, fixes the
 * source and coord type, and fills every address and indoor field with empty strings, zeros or
 * false. The location type is then resolved through HllLocationType from the provider name alone.
 */
package com.wellaria.zenverex.location.utils;

import android.location.Location;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HllLocErrorCode;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class HllLocationConvertUtils {

    public static HLLLocation convertSystemLoc2HllLoc(Location location) {
        MethodTraceHelper.methodIn(4456382,
                "com.wellaria.zenverex.location.utils.HllLocationConvertUtils.convertSystemLoc2HllLoc");

        LogUtils.mapLocReport("gps", location == null ? "null" : location.toString(), false);
        HLLLocation hllLocation = new HLLLocation();
        // A null location still gets an HLLLocation back, created with its constructor defaults;
        // the log line above has already recorded "null".
        if (location == null){
            MethodTraceHelper.methodOut(4456382,
                    "com.wellaria.zenverex.location.utils.HllLocationConvertUtils.convertSystemLoc2HllLoc (Landroid.location.Location;)Lcom.wellaria.zenverex.location.HLLLocation;");
            return hllLocation;
        }
        hllLocation.setProvider(location.getProvider());
        // Source 2 sets this path apart from the AMap converter's 0 and the Baidu converter's 1.
        // Coordinates are labelled "wgs84" and the GPS accuracy status is always 2, since nothing
        // here reads a status from the platform Location.
        hllLocation.setLocSource(2);
        hllLocation.setLocSourceVersion("1.0"); // 自定义
        hllLocation.setSpeed(location.getSpeed());
        hllLocation.setLongitude(location.getLongitude());
        hllLocation.setLatitude(location.getLatitude());
        hllLocation.setCoordType("wgs84");
        hllLocation.setBearing(location.getBearing());
        hllLocation.setAltitude(location.getAltitude());
        hllLocation.setAccuracy(location.getAccuracy());
        hllLocation.setTime(location.getTime());
        hllLocation.setIndoorNetworkState(0);
        hllLocation.setIndoorLocationSource(4);
        hllLocation.setGpsAccuracyStatus(2);
        hllLocation.setIndoorLocationBuildingName("");
        hllLocation.setIndoorLocationBuildingId("");
        hllLocation.setSupportIndoorLocation(false);
        hllLocation.setIndoorPark(false);
        hllLocation.setUserIndoorState(0);

        // 下面的信息是系统定位所没⽤到的，暂填为默认值
        hllLocation.setRadius(0);
        hllLocation.setBuildingName("");
        hllLocation.setStreet("");
        hllLocation.setStreetNum("");
        hllLocation.setSatellites(0);
        hllLocation.setProvince("");
        hllLocation.setPoiName("");
        hllLocation.setFloor("");
        hllLocation.setErrorInfo("");
        hllLocation.setDistrict("");
        hllLocation.setErrorCode(HllLocErrorCode.ERROR_CODE_SUCCESS);
        hllLocation.setDescription("");
        hllLocation.setCountry("");
        hllLocation.setCity("");
        hllLocation.setCityCode("");
        hllLocation.setBuildingId("");
        hllLocation.setAddress("");
        hllLocation.setAdCode("");
        hllLocation.setPoiId("");
        // Passes -1 as the raw type, so only the provider decides: "gps" gives 1, "network" gives
        // 2, and any other provider name comes back as -1, because both SDK mappers return an
        // unlisted -1 unchanged.
        hllLocation.setLocType(HllLocationType.getLocationType(hllLocation.getProvider(),-1));
        MethodTraceHelper.methodOut(4456382,
                "com.wellaria.zenverex.location.utils.HllLocationConvertUtils.convertSystemLoc2HllLoc (Landroid.location.Location;)Lcom.wellaria.zenverex.location.HLLLocation;");
        return hllLocation;
    }
}
