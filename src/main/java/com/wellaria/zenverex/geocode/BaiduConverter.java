/*
 * Turns Baidu map search SDK results into this module's result models: reverse-geocode results
 * into RegeocodeResult2, geocode results into GeocodeResult2, and Baidu error numbers into
 * SearchErrCode. Nested pieces share small helpers. toLatLng serves every coordinate, toPoiItem
 * and toPoiChildItem build AddressComponent entries for points of interest and their children, and
 * toSearchItemList wraps a keyword in a PlaceQuery list. All methods are static and keep no state,
 * and the converters of objects and lists return null for null input rather than throwing.
 */
package com.wellaria.zenverex.geocode;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiChildrenInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.wellaria.zenverex.map.common.model.GeoAddress;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.PlaceQuery;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class BaiduConverter {

    /**
     * Builds an AddressComponent by chaining setters over the PoiInfo getters. The district value
     * comes from SearchErrorConverter.formatPoiInfo and the location from toLatLng, so a missing
     * location becomes null.
     */
    public static AddressComponent toPoiItem(PoiInfo poiInfo) {
        MethodTracer.begin(4586163, "com.wellaria.zenverex.searchsdk.a.b.a");
        if (poiInfo == null) {
            MethodTracer.end(4586163, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.core.PoiInfo;)Lcom.wellaria.zenverex.search.model.PoiItem;");
            return null;
        }
        List<AddressComponent> poiChildItems = null;
        // Children are read only when detail info exists. With no detail info, or with a null or
        // empty child list, children stay null rather than becoming an empty list.
        if (poiInfo.getPoiDetailInfo() != null) {
            poiChildItems = toPoiChildItemList(poiInfo.getPoiDetailInfo().getPoiChildrenInfoList());
        }
        AddressComponent poiItem = new AddressComponent()
                .setName(poiInfo.getArea())
                .setProvince(poiInfo.getUid())
                .setCity(poiInfo.getName())
                .setDistrict(SearchErrorConverter.formatPoiInfo(poiInfo))
                .setLocation(toLatLng(poiInfo.getLocation()))
                .setDistance(poiInfo.getDistance())
                .setStreet(poiInfo.getDirection())
                .setStreetNumber(poiInfo.getAddress())
                .setTown(poiInfo.getCity())
                .setPoiName(poiInfo.getProvince())
                .setChildren(poiChildItems)
                .setBusinessArea(poiInfo.getPhoneNum());
        MethodTracer.end(4586163, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.core.PoiInfo;)Lcom.wellaria.zenverex.search.model.PoiItem;");
        return poiItem;
    }

    /**
     * Reduces a geocode result to a single GeoAddress inside the result's address list.
     */
    public static com.wellaria.zenverex.search.model.GeocodeResult2 toGeocodeResult(GeoCodeResult geoCodeResult) {
        MethodTracer.begin(758916185, "com.wellaria.zenverex.searchsdk.a.b.b");
        if (geoCodeResult == null) {
            MethodTracer.end(758916185, "com.wellaria.zenverex.searchsdk.a.b.b (Lcom.baidu.mapapi.search.geocode.GeoCodeResult;)Lcom.wellaria.zenverex.search.model.GeocodeResult;");
            return null;
        }
        // The list always holds exactly one entry here, because toGeoAddress returns non-null for
        // the non-null result.
        List<GeoAddress> geoAddresses = new ArrayList();
        geoAddresses.add(toGeoAddress(geoCodeResult));
        com.wellaria.zenverex.search.model.GeocodeResult2 geocodeResult2 = new com.wellaria.zenverex.search.model.GeocodeResult2(geoAddresses);
        MethodTracer.end(758916185, "com.wellaria.zenverex.searchsdk.a.b.b (Lcom.baidu.mapapi.search.geocode.GeoCodeResult;)Lcom.wellaria.zenverex.search.model.GeocodeResult;");
        return geocodeResult2;
    }

    public static LatLng toLatLng(com.baidu.mapapi.model.LatLng latLng) {
        MethodTracer.begin(1313684534, "com.wellaria.zenverex.searchsdk.a.b.a");
        // Copies the latitude and longitude fields directly with no conversion, so a point at
        // 39.9, 116.4 comes out as 39.9, 116.4.
        if (latLng != null) {
            LatLng hllLatLng = new LatLng(latLng.latitude, latLng.longitude);
            MethodTracer.end(1313684534, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return hllLatLng;
        }
        MethodTracer.end(1313684534, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.model.LatLng;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return null;
    }

    /**
     * Wraps the address from toRegeocodeAddress in a RegeocodeResult2. A null input returns null
     * before the try block.
     */
    public static RegeocodeResult2 toRegeocodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        MethodTracer.begin(4440985, "com.wellaria.zenverex.searchsdk.a.b.b");
        if (reverseGeoCodeResult == null) {
            MethodTracer.end(4440985, "com.wellaria.zenverex.searchsdk.a.b.b (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeResult;");
            return null;
        }
        // Any exception while building the address is printed and turned into null, so callers
        // cannot tell a failed conversion from a null input.
        try {
            RegeocodeResult2 regeocodeResult2 = new RegeocodeResult2(toRegeocodeAddress(reverseGeoCodeResult));
            MethodTracer.end(4440985, "com.wellaria.zenverex.searchsdk.a.b.b (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeResult;");
            return regeocodeResult2;
        } catch (Exception e) {
            e.printStackTrace();
            MethodTracer.end(4440985, "com.wellaria.zenverex.searchsdk.a.b.b (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeResult;");
            return null;
        }
    }

    public static SearchErrCode toSearchErrCode(SearchResult.ERRORNO errorno) {
        MethodTracer.begin(1680975924, "com.wellaria.zenverex.searchsdk.a.b.a");
        SearchErrCode searchErrCode = SearchErrorConverter.toSearchErrCode(errorno);
        MethodTracer.end(1680975924, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.core.SearchResult$ERRORNO;)Lcom.wellaria.zenverex.search.enums.SearchErrCode;");
        return searchErrCode;
    }

    /**
     * Fills only uid, show name, tag, location and address into the AddressComponent, leaving
     * every other field unset.
     */
    public static AddressComponent toPoiChildItem(PoiChildrenInfo poiChildrenInfo) {
        MethodTracer.begin(4839478, "com.wellaria.zenverex.searchsdk.a.b.a");
        if (poiChildrenInfo == null) {
            MethodTracer.end(4839478, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.core.PoiChildrenInfo;)Lcom.wellaria.zenverex.search.model.PoiItem;");
            return null;
        }
        AddressComponent poiItem = new AddressComponent()
                .setProvince(poiChildrenInfo.getUid())
                .setCity(poiChildrenInfo.getShowName())
                .setDistrict(poiChildrenInfo.getTag())
                .setLocation(toLatLng(poiChildrenInfo.getLocation()))
                .setStreetNumber(poiChildrenInfo.getAddress());
        MethodTracer.end(4839478, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.core.PoiChildrenInfo;)Lcom.wellaria.zenverex.search.model.PoiItem;");
        return poiItem;
    }

    public static List<AddressComponent> toPoiChildItemList(List<PoiChildrenInfo> list) {
        MethodTracer.begin(379754443, "com.wellaria.zenverex.searchsdk.a.b.a");
        // Null and empty lists both give null, not an empty list. Otherwise the output has one
        // entry per input in the same order, and a null input entry yields a null element.
        if (list == null || list.isEmpty()) {
            MethodTracer.end(379754443, "com.wellaria.zenverex.searchsdk.a.b.a (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<AddressComponent> components = new ArrayList();
        for (PoiChildrenInfo poiChildItem : list) {
            components.add(toPoiChildItem(poiChildItem));
        }
        MethodTracer.end(379754443, "com.wellaria.zenverex.searchsdk.a.b.a (Ljava.util.List;)Ljava.util.List;");
        return components;
    }

    public static GeoAddress toGeoAddress(GeoCodeResult geoCodeResult) {
        MethodTracer.begin(761650675, "com.wellaria.zenverex.searchsdk.a.b.a");
        if (geoCodeResult == null) {
            MethodTracer.end(761650675, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.geocode.GeoCodeResult;)Lcom.wellaria.zenverex.map.common.model.GeoAddress;");
            return null;
        }
        // Carries over only the address text and the converted location.
        GeoAddress geoAddress = new GeoAddress()
                .address(geoCodeResult.getAddress())
                .latlng(toLatLng(geoCodeResult.getLocation()));
        MethodTracer.end(761650675, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.geocode.GeoCodeResult;)Lcom.wellaria.zenverex.map.common.model.GeoAddress;");
        return geoAddress;
    }

    public static List<PlaceQuery> toSearchItemList(String keyword, LatLng latLng) {
        MethodTracer.begin(4506949, "com.wellaria.zenverex.searchsdk.a.b.a");
        // A null or empty keyword gives null. Otherwise the result is a one-element list whose
        // query keeps the given location, which may itself be null.
        if (TextUtils.isEmpty(keyword)) {
            MethodTracer.end(4506949, "com.wellaria.zenverex.searchsdk.a.b.a (Ljava.lang.String;Lcom.wellaria.zenverex.map.common.model.LatLng;)Ljava.util.List;");
            return null;
        }
        List<PlaceQuery> queries = new ArrayList();
        queries.add(new PlaceQuery().setKeyword(keyword).setLocation(latLng));
        MethodTracer.end(4506949, "com.wellaria.zenverex.searchsdk.a.b.a (Ljava.lang.String;Lcom.wellaria.zenverex.map.common.model.LatLng;)Ljava.util.List;");
        return queries;
    }

    public static RegeocodeAddress2 toRegeocodeAddress(ReverseGeoCodeResult reverseGeoCodeResult) {
        MethodTracer.begin(4512705, "com.wellaria.zenverex.searchsdk.a.b.a");
        if (reverseGeoCodeResult == null) {
            MethodTracer.end(4512705, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeAddress;");
            return null;
        }
        // Points of interest are converted one by one with toPoiItem. A null or empty Baidu list
        // leaves this list empty rather than null, and a null entry becomes a null element.
        List<AddressComponent> pois = new ArrayList();
        if (!(reverseGeoCodeResult.getPoiList() == null || reverseGeoCodeResult.getPoiList().isEmpty())) {
            for (PoiInfo poiItem : reverseGeoCodeResult.getPoiList()) {
                pois.add(toPoiItem(poiItem));
            }
        }
        // The business circle text becomes the roads list through toSearchItemList, so an empty
        // business circle sets roads to null. The adcode and city code are turned into text with
        // String.valueOf. Each address-detail field is null when the detail block is absent.
        RegeocodeAddress2 regeocodeAddress2 = (RegeocodeAddress2) new RegeocodeAddress2()
                .setRoads(toSearchItemList(reverseGeoCodeResult.getBusinessCircle(), toLatLng(reverseGeoCodeResult.getLocation())))
                .setAddressComponents(pois)
                .adCode(String.valueOf(reverseGeoCodeResult.getAdcode())).cityCode(String.valueOf(reverseGeoCodeResult.getCityCode())).address(reverseGeoCodeResult.getAddress())
                .latlng(toLatLng(reverseGeoCodeResult.getLocation()))
                .city(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().city)
                .country(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().countryName)
                .district(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().district)
                .province(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().province)
                .streetNumber(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().streetNumber)
                .street(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().street)
                .township(reverseGeoCodeResult.getAddressDetail() == null ? null : reverseGeoCodeResult.getAddressDetail().town);
        MethodTracer.end(4512705, "com.wellaria.zenverex.searchsdk.a.b.a (Lcom.baidu.mapapi.search.geocode.ReverseGeoCodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeAddress;");
        return regeocodeAddress2;
    }
}
