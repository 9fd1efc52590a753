/*
 * Checks conversions among the coordinate types through the map module's converter, using one
 * Beijing point given in WGS84. It also checks that the location module's converter turns a whole
 * fix into a new one and leaves the input unchanged.
 */
package com.wellaria.zenverex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellaria.zenverex.location.utils.CoordinateConverter;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;

import org.junit.Test;

/** WGS84 / GCJ02 / BD09 conversions and round trips. */
public class CoordinateConversionTest {
    private static final LatLng BEIJING_WGS = new LatLng(39.908823, 116.397470);

    /**
     * Two classes share the name CoordinateConverter; this one is the map module's, written out in
     * full because the import refers to the location module's.
     */
    private static LatLng convert(CoordinateType from, CoordinateType to, LatLng p) {
        return com.wellaria.zenverex.map.CoordinateConverter.convert(from, to, p);
    }

    @Test
    public void roundTripsStayWithinAMetre() {
        // Every ordered pair is tried, same-type pairs included, and the point must come back
        // within 1e-5 degrees: about 1.1 m of latitude, and about 0.85 m of longitude at 39.9
        // degrees north.
        for (CoordinateType a : CoordinateType.values()) {
            for (CoordinateType b : CoordinateType.values()) {
                LatLng there = convert(a, b, BEIJING_WGS);
                LatLng back = convert(b, a, there);
                assertEquals(a + "->" + b, BEIJING_WGS.getLatitude(), back.getLatitude(), 1e-5);
                assertEquals(a + "->" + b, BEIJING_WGS.getLongitude(), back.getLongitude(), 1e-5);
            }
        }
    }

    @Test
    public void offsetsHaveTheKnownSizeInChinaAndNoneOutside() {
        LatLng gcj = convert(CoordinateType.WGS84, CoordinateType.GCJ02, BEIJING_WGS);
        // GCJ-02 in Beijing lies about 150 m north and 530 m east of WGS-84.
        assertEquals(0.0014, gcj.getLatitude() - BEIJING_WGS.getLatitude(), 0.0003);
        assertEquals(0.0062, gcj.getLongitude() - BEIJING_WGS.getLongitude(), 0.0003);
        LatLng bd = convert(CoordinateType.GCJ02, CoordinateType.BD09, gcj);
        // From GCJ02 to BD09 the point moves about 0.006 degrees north and 0.0065 degrees east,
        // each within 0.001.
        assertEquals(0.006, bd.getLatitude() - gcj.getLatitude(), 0.001);
        assertEquals(0.0065, bd.getLongitude() - gcj.getLongitude(), 0.001);

        LatLng paris = new LatLng(48.8566, 2.3522);
        // Paris lies outside China, so the WGS84 to GCJ02 conversion must give back an equal
        // point.
        assertEquals(paris, convert(CoordinateType.WGS84, CoordinateType.GCJ02, paris));
    }

    @Test
    public void aFixIsConvertedFromItsOwnTypeIntoACopy() {
        HLLLocation fix = new HLLLocation().setLatitude(BEIJING_WGS.getLatitude()).setLongitude(BEIJING_WGS.getLongitude()).setCoordType("wgs84");
        // Only the target type is passed; the source type comes from the fix's own coordType
        // string.
        HLLLocation bd = CoordinateConverter.convert(CoordinateType.BD09, fix);
        LatLng expected = convert(CoordinateType.WGS84, CoordinateType.BD09, BEIJING_WGS);
        assertEquals("bd09", bd.getCoordType());
        assertTrue(new LatLng(bd.getLatitude(), bd.getLongitude()).isSamePoint(expected));
        // The input fix keeps its type and its latitude, so the converted fix is a separate
        // object.
        assertEquals("wgs84", fix.getCoordType());
        assertEquals(BEIJING_WGS.getLatitude(), fix.getLatitude(), 0);
    }
}
