/*
 * Brings stop positions and single points into the coordinate system the map view uses, and back
 * to WGS-84, by checking the static HLLMapView.defaultCoordinateType on each call. When it equals
 * GCJ02 the map is handled as GCJ-02, and any other value sends the code down the BD-09 branches.
 * A Stop can carry three positions (getLatLonGcj, getLocation_baidu and getLocation, which is
 * passed to the WGS-84 converters). The readers take the copy already in the map's system first
 * and fall back to converting getLocation. Each traced method pairs MethodTracer.enter with an
 * exit using the same id before each of its returns.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mapbusiness.utils.SpLocationUtils;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;
import com.wellaria.zenverex.mb.uselectpoi.model.Stop;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class SpCoordConvertor {

    /**
     * Resolves the stop's position for the map in up to three steps: the stored copy in the map's
     * system, then getLocation passed through the WGS-84 converter for that system, then null. For
     * a GCJ-02 map with getLatLonGcj null and getLocation at (31.2, 121.4), the result is
     * wgs84ToGcj02ll(31.2, 121.4).
     */
    public static LatLng getMapLatLngFromStop(Stop stop) {

        MethodTracer.enter(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop");
        if (stop == null) {
            MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }
        // The field is read fresh here, so switching the map type changes which stored copy is
        // chosen on the next call.
        if (HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {

            Location location = stop.getLatLonGcj();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                return latLng;
            } else {
                location = stop.getLocation();
                if (location != null) {
                    LatLng latLng = LocationUtils.wgs84ToGcj02ll(location.getLatitude(), location.getLongitude());
                    MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                    return latLng;
                }
                MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                return null;

            }

        } else {

            // Any map type other than GCJ02 uses the BD-09 copy as is, without conversion.
            Location location = stop.getLocation_baidu();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                return latLng;
            } else {
                location = stop.getLocation();
                if (location != null) {
                    LatLng latLng =  LocationUtils.wgs84ToBd09ll(location.getLatitude(), location.getLongitude());
                    MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                    return latLng;
                }
                MethodTracer.exit(4359855, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getMapLatLngFromStop (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                return null;
            }
        }

    }

    /**
     * Goes the other way from the map readers: a point in the map's system is handed to
     * gcj02ToWgs84 or bd09ToWgs84, picked by the same type check, and null input gives null.
     */
    public static Location getWgsLocation(LatLng latLng) {
        MethodTracer.enter(4587387, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getWgsLocation");
        if (latLng == null) {
            MethodTracer.exit(4587387, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getWgsLocation (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;");
            return null;
        }
        if (HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            Location location = SpLocationUtils.gcj02ToWgs84(latLng.getLatitude(), latLng.getLongitude());
            MethodTracer.exit(4587387, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getWgsLocation (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;");
            return location;
        } else {
            Location location =  SpLocationUtils.bd09ToWgs84(latLng.getLatitude(), latLng.getLongitude());
            MethodTracer.exit(4587387, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.getWgsLocation (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;");
            return location;
        }
    }

    /**
     * Writes a map-system location onto the stop. On a GCJ-02 map it sets the GCJ copy and also a
     * BD-09 copy derived from it, so readers of either field find a value. Otherwise only
     * getLocation_baidu is set, and the other fields keep whatever they held. A null stop or
     * location leaves the stop unchanged.
     */
    public static void setStopLocation(Stop stop, Location location) {
        MethodTracer.enter(4811408, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.setStopLocation");
        if (stop == null || location == null) {
            MethodTracer.exit(4811408, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.setStopLocation (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;)V");
            return;
        }
        if (HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            stop.setLatLonGcj(location);
            stop.setLocation_baidu(SpLocationUtils.gcj02ToBd09(location.getLatitude(), location.getLongitude()));
        } else {
            stop.setLocation_baidu(location);
        }
        MethodTracer.exit(4811408, "com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor.setStopLocation (Lcom.wellaria.zenverex.mb.uselectpoi.model.Stop;Lcom.wellaria.zenverex.mb.uselectpoi.model.Location;)V");
    }

    /** A WGS-84 point in the map's current system. */
    public static LatLng getMapLatLngFromWgs(double lat, double lng) {
        // Inputs are primitives, so there is no null case, and every non-GCJ02 type yields a BD-09
        // result.
        if (HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            return LocationUtils.wgs84ToGcj02ll(lat, lng);
        }
        return LocationUtils.wgs84ToBd09ll(lat, lng);
    }

    /** A GCJ-02 point in the map's current system. */
    public static LatLng getMapLatLngFromGcj(LatLng gcj) {
        // Null passes through, and on a GCJ-02 map the same object is returned rather than a new
        // one.
        if (gcj == null || HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            return gcj;
        }
        return LocationUtils.gcj02ToBd09ll(gcj.getLatitude(), gcj.getLongitude());
    }

    /** A point of the map's current system in GCJ-02. */
    public static LatLng getGcjLatLngFromMap(LatLng latLng) {
        // Mirrors getMapLatLngFromGcj with the same pass-through rules, converting BD-09 to GCJ-02
        // only on a non-GCJ map.
        if (latLng == null || HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            return latLng;
        }
        return LocationUtils.bd09ToGcj02ll(latLng.getLatitude(), latLng.getLongitude());
    }

    /** A location fix, in the coordinate type it carries, in the map's current system. */
    public static LatLng getMapLatLngFromHllLoc(HLLLocation location) {
        if (location == null) {
            return null;
        }
        // The fix's type is matched by lowercase prefix. "WGS84" becomes "wgs84" and takes the
        // WGS-84 path, and "bd09ll" takes the BD-09 path. Null, empty or any other string, such as
        // "gcj02", falls through to the GCJ-02 handling at the end.
        String type = location.getCoordType() == null ? "" : location.getCoordType().toLowerCase();
        if (type.startsWith("wgs")) {
            return getMapLatLngFromWgs(location.getLatitude(), location.getLongitude());
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (type.startsWith("bd")) {
            // A BD-09 fix needs converting only when the map is GCJ-02, because on a BD-09 map it
            // is already in the right system.
            return HLLMapView.defaultCoordinateType == CoordinateType.GCJ02 ? LocationUtils.bd09ToGcj02ll(latLng.getLatitude(), latLng.getLongitude()) : latLng;
        }
        return getMapLatLngFromGcj(latLng);
    }
}
