/*
 * Converts between an address's two stored coordinate pairs and the single point the map works
 * with. getLatLng reads the pair that matches HLLMapView.defaultCoordinateType and, when that pair
 * is absent, converts from another stored pair. setLatLng takes a point in the map's system and
 * writes both the GCJ-02 and the Baidu pair, so a later getLatLng finds a direct pair in either
 * mode. Both methods read the static map type at call time, not when the address was created. Each
 * method brackets its work with MethodTracer enter and exit calls on every return path.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;
import com.wellaria.zenverex.mb.selectpoi.model.LatLon;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Keeps an address's stored coordinate pairs in line with the coordinate system the map currently
 * draws in, HLLMapView.defaultCoordinateType, which is either GCJ-02 or Baidu.
 */
public class AddressCoordinates {

    /**
     * Returns null for a null address, null address info, or when no usable pair is stored. In
     * GCJ-02 mode it prefers gcjLatLon exactly as stored.
     */
    public static LatLng getLatLng(AddressEntity addressEntity) {
        MethodTracer.enter(4783885, "com.wellaria.zenverex.businesss.a.p.a");
        if (addressEntity == null || addressEntity.addrInfo == null) {
            MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }
        if (HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            AddressEntity.AddressInfoBean addrInfo = addressEntity.addrInfo;
            LatLon gcjLatLon = addrInfo.gcjLatLon;
            if (gcjLatLon != null) {
                LatLng result = new LatLng(gcjLatLon.getLat(), gcjLatLon.getLon());
                MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                return result;
            }
            // Second choice in GCJ-02 mode: the pair from getLatLon() is treated as WGS-84 and
            // converted to GCJ-02 before it is returned.
            LatLon latLon = addrInfo.getLatLon();
            if (latLon != null) {
                LatLng result = LocationUtils.wgs84ToGcj02ll(latLon.getLat(), latLon.getLon());
                MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
                return result;
            }
            MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }
        // Any type other than GCJ02 is handled as Baidu, and the stored Baidu pair is returned
        // without conversion.
        LatLon baiduLatLon = addressEntity.addrInfo.getBaiduLatLon();
        if (baiduLatLon != null) {
            LatLng result = new LatLng(baiduLatLon.getLat(), baiduLatLon.getLon());
            MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return result;
        }
        // With no Baidu pair, the GCJ-02 pair is converted to BD-09 so the caller still gets a
        // point in the map's system.
        LatLon gcjLatLon2 = addressEntity.addrInfo.gcjLatLon;
        if (gcjLatLon2 != null) {
            LatLng result = LocationUtils.gcj02ToBd09ll(gcjLatLon2.getLat(), gcjLatLon2.getLon());
            MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return result;
        }
        MethodTracer.exit(4783885, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return null;
    }

    /**
     * Stores one point, given in the map's current system, as both pairs. The point itself fills
     * the pair for the current system and a conversion fills the other.
     */
    public static void setLatLng(LatLng latLng, AddressEntity addressEntity) {
        MethodTracer.enter(1632908801, "com.wellaria.zenverex.businesss.a.p.a");
        // Nothing is written when the point, the address or its address info is null, so existing
        // pairs stay as they were.
        if (addressEntity == null || addressEntity.addrInfo == null || latLng == null) {
            MethodTracer.exit(1632908801, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)V");
            return;
        }
        AddressEntity.AddressInfoBean addrInfo = addressEntity.addrInfo;
        LatLon baiduLatLon;
        LatLon gcjLatLon;
        // Under GCJ-02 the input becomes gcjLatLon and its BD-09 conversion becomes the Baidu
        // pair. Otherwise the input is the Baidu pair and gcjLatLon is derived from it.
        if (HLLMapView.defaultCoordinateType == CoordinateType.GCJ02) {
            gcjLatLon = new LatLon(latLng.getLatitude(), latLng.getLongitude());
            LatLng bd09ll = LocationUtils.gcj02ToBd09ll(latLng.getLatitude(), latLng.getLongitude());
            baiduLatLon = new LatLon(bd09ll.getLatitude(), bd09ll.getLongitude());
        } else {
            baiduLatLon = new LatLon(latLng.getLatitude(), latLng.getLongitude());
            LatLng gcj02ll = LocationUtils.bd09ToGcj02ll(latLng.getLatitude(), latLng.getLongitude());
            gcjLatLon = new LatLon(gcj02ll.getLatitude(), gcj02ll.getLongitude());
        }
        // Both pairs are written together from the same input, so they describe one point and
        // neither keeps a value from an earlier location.
        addrInfo.setBaiduLatLon(baiduLatLon);
        addrInfo.gcjLatLon = gcjLatLon;
        MethodTracer.exit(1632908801, "com.wellaria.zenverex.businesss.a.p.a (Lcom.wellaria.zenverex.map.common.model.LatLng;Lcom.wellaria.zenverex.mb.hselectpoi.model.AddressEntity;)V");
    }

}
