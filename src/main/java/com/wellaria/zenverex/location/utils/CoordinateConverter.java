package com.wellaria.zenverex.location.utils;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;

/**
 * Gives a fix in the coordinate type a client asked for. The fix's own coordType ("wgs84",
 * "gcj02", "bd09") says what it is now; the fix itself is left as it is.
 */
public class CoordinateConverter {

    public static HLLLocation convert(CoordinateType target, HLLLocation location) {
        if (location == null || target == null) {
            return location;
        }
        CoordinateType source = typeOf(location.getCoordType());
        HLLLocation copy = location.clone();
        if (source == null || source == target) {
            return copy;
        }
        LatLng latLng = com.wellaria.zenverex.map.CoordinateConverter.convert(source, target,
                new LatLng(location.getLatitude(), location.getLongitude()));
        return copy.setLatitude(latLng.getLatitude()).setLongitude(latLng.getLongitude())
                .setCoordType(target.name().toLowerCase());
    }

    private static CoordinateType typeOf(String coordType) {
        for (CoordinateType type : CoordinateType.values()) {
            if (type.name().equalsIgnoreCase(coordType)) {
                return type;
            }
        }
        return null;
    }
}
