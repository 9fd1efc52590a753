/*
 * Converts a latitude and longitude between BD09, GCJ02 and WGS84 and returns the result as the
 * selectpoi model Location rather than a LatLng. Each method returns null when either input is
 * NaN. Otherwise it wraps the pair in a LatLng, runs CoordinateConverter.convert for its source
 * and target types, and copies the converted latitude and longitude into a new Location. No state
 * is kept between calls.
 */
package com.wellaria.zenverex.mapbusiness.utils;

import com.wellaria.zenverex.map.CoordinateConverter;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mb.uselectpoi.model.Location;

public class SpLocationUtils {

    public static Location bd09ToGcj02(double lat, double lon) {
        // For example, bd09ToGcj02(Double.NaN, 116.4) returns null before any LatLng is built.
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        LatLng latLng = new LatLng(lat, lon);

        // Of the six methods, only this one checks the converter's result for null and returns
        // null in that case; the others read latitude and longitude from the result directly.
        latLng = CoordinateConverter.convert(CoordinateType.BD09, CoordinateType.GCJ02, latLng);

        if (latLng == null) {
            return null;
        }
        // Only latitude and longitude are copied onto the new Location.
        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());

        return location;
    }

    public static Location bd09ToWgs84(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        LatLng latLng = new LatLng(lat, lon);

        // Same wrap, convert and copy sequence as bd09ToGcj02, with WGS84 as the target type.
        latLng = CoordinateConverter.convert(CoordinateType.BD09, CoordinateType.WGS84, latLng);

        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());

        return location;
    }

    public static Location gcj02ToBd09(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        LatLng latLng = new LatLng(lat, lon);

        // Reverses the source and target types of bd09ToGcj02.
        latLng = CoordinateConverter.convert(CoordinateType.GCJ02, CoordinateType.BD09, latLng);
        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());

        return location;
    }

    public static Location gcj02ToWgs84(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        LatLng latLng = new LatLng(lat, lon);

        latLng = CoordinateConverter.convert(CoordinateType.GCJ02, CoordinateType.WGS84, latLng);

        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());

        return location;
    }

    public static Location wgs84ToBd09(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        LatLng latLng = new LatLng(lat, lon);

        // Mirrors wgs84ToBd09ll in LocationUtils, but wraps the result in a Location instead of
        // returning the LatLng.
        latLng = CoordinateConverter.convert(CoordinateType.WGS84, CoordinateType.BD09, latLng);

        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());

        return location;
    }

    public static Location wgs84ToGcj02(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) return null;
        LatLng latLng = new LatLng(lat, lon);

        latLng = CoordinateConverter.convert(CoordinateType.WGS84, CoordinateType.GCJ02, latLng);

        Location location = new Location("");
        location.setLatitude(latLng.getLatitude());
        location.setLongitude(latLng.getLongitude());

        return location;
    }


}
