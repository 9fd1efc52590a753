/*
 * Converts AMap search SDK results into the app's own search models. Geocode results become a
 * GeocodeResult2 holding GeoAddress entries plus a GeocodeQuery2, and reverse-geocode results
 * become a RegeocodeResult2 holding a RegeocodeAddress2 plus a RegeocodeQuery2. The top-level
 * converters call down through address, query, list and item converters, and all of them share
 * toLatLng for coordinates. Every converter is a static method that returns null for null input,
 * and every list converter also returns null for an empty list. Each traced method pairs a
 * MethodTracer.enter with an exit of the same id before each return.
 */
package com.wellaria.zenverex.geocode;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.SubPoiItem;
import com.wellaria.zenverex.map.common.model.GeoAddress;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.search.GeocodeQuery2;
import com.wellaria.zenverex.search.RegeocodeQuery2;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.PlaceQuery;
import com.wellaria.zenverex.search.model.RegeocodeAddress2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wellaria.zenverex.search.model.SearchOption;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, and every member is a public static converter. Several converters call each
 * other, so a change to an item converter also changes every list and result built from it.
 */
public class SearchResultConverter {

    /**
     * Builds a LatLng from the point's latitude and then its longitude. A null point yields null,
     * which lets every caller pass SDK getter results straight in without its own null check.
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        // Each traced method opens with enter and reaches an exit with the same id on each return
        // path. Any early return added later needs its own exit call placed before it, as in the
        // null branch below.
        MethodTracer.enter(4468669, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (latLonPoint == null) {
            MethodTracer.exit(4468669,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.core.LatLonPoint;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
            return null;
        }
        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        MethodTracer.exit(4468669,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.core.LatLonPoint;)Lcom.wellaria.zenverex.map.common.model.LatLng;");
        return latLng;
    }

    // Maps an AMap search error code to the SDK's SearchErrCode.
    public static SearchErrCode toSearchErrCode(int errCode) {
        // Several AMap codes fold into one value: for example 1002, 1009 and 1013 all yield
        // ERROR_KEY. Any code not listed, such as 0 or a negative value, falls to UNKNOWN_ERROR,
        // and only 1000 maps to NO_ERROR.
        switch (errCode) {
            case 1000:
                return SearchErrCode.NO_ERROR;
            case 1002:
            case 1009:
            case 1013:
                return SearchErrCode.ERROR_KEY;
            case 1003:
            case 1012:
            case 2101:
                return SearchErrCode.ERROR_NO_PERMISSION;
            case 1200:
            case 1201:
            case 1901:
                return SearchErrCode.ERROR_PARAMER;
            case 1203:
            case 1800:
                return SearchErrCode.ERROR_SERVER;
            case 1801:
                return SearchErrCode.ERROR_JSON;
            case 1802:
            case 1804:
            case 1806:
                return SearchErrCode.ERROR_NETWORK;
            default:
                return SearchErrCode.UNKNOWN_ERROR;
        }
    }

    public static GeoAddress convertGeocodeAddress(GeocodeAddress geocodeAddress) {
        MethodTracer.enter(4510771, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (geocodeAddress == null) {
            MethodTracer.exit(4510771,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.GeocodeAddress;)Lcom.wellaria.zenverex.map.common.model.GeoAddress;");
            return null;
        }
        // Most fields are copied by matching name, with two exceptions. country receives
        // AmapGeocodeHelper.formatAddress(geocodeAddress) and postcode receives
        // AmapGeocodeHelper.formatAddressDetail(geocodeAddress), so readers of those two fields
        // get the helper's output. The position goes through toLatLng and is null when the address
        // has no point.
        GeoAddress result = new GeoAddress().adCode(geocodeAddress.getAdcode())
                .address(geocodeAddress.getFormatAddress())
                .country(AmapGeocodeHelper.formatAddress(geocodeAddress))
                .province(geocodeAddress.getProvince())
                .city(geocodeAddress.getCity())
                .building(geocodeAddress.getBuilding())
                .district(geocodeAddress.getDistrict())
                .postcode(AmapGeocodeHelper.formatAddressDetail(geocodeAddress))
                .neighborhood(geocodeAddress.getNeighborhood())
                .latlng(toLatLng(geocodeAddress.getLatLonPoint()))
                .township(geocodeAddress.getTownship());
        MethodTracer.exit(4510771,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.GeocodeAddress;)Lcom.wellaria.zenverex.map.common.model.GeoAddress;");
        return result;
    }

    public static GeocodeResult2 convertGeocodeResult(GeocodeResult geocodeResult) {
        MethodTracer.enter(4841409, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (geocodeResult == null) {
            MethodTracer.exit(4841409,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.GeocodeResult;)Lcom.wellaria.zenverex.search.model.GeocodeResult;");
            return null;
        }
        // The address list is null, not empty, when the SDK list is null or empty, and the params
        // are null when the result carries no query. Consumers of GeocodeResult2 therefore have to
        // check both parts.
        GeocodeResult2 result = new GeocodeResult2(convertGeocodeAddresses(geocodeResult.getGeocodeAddressList()))
                .setParams(convertGeocodeQuery(geocodeResult.getGeocodeQuery()));
        MethodTracer.exit(4841409,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.GeocodeResult;)Lcom.wellaria.zenverex.search.model.GeocodeResult;");
        return result;
    }

    public static RegeocodeResult2 convertRegeocodeResult(RegeocodeResult regeocodeResult) {
        MethodTracer.enter(4614656, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (regeocodeResult == null) {
            MethodTracer.exit(4614656,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.RegeocodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeResult;");
            return null;
        }
        // The address is converted before setInfo attaches the converted query, and either part
        // may be null on its own. For example, a result with an address but no query gives a
        // RegeocodeResult2 whose info is null.
        RegeocodeResult2 result = new RegeocodeResult2(convertRegeocodeAddress(regeocodeResult.getRegeocodeAddress()))
                .setInfo(convertRegeocodeQuery(regeocodeResult.getRegeocodeQuery()));
        MethodTracer.exit(4614656,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.RegeocodeResult;)Lcom.wellaria.zenverex.search.model.RegeocodeResult;");
        return result;
    }

    public static GeocodeQuery2 convertGeocodeQuery(GeocodeQuery geocodeQuery) {
        MethodTracer.enter(4475697, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (geocodeQuery == null) {
            MethodTracer.exit(4475697,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.GeocodeQuery;)Lcom.wellaria.zenverex.search.GeocodeQuery;");
            return null;
        }
        // Only the location name and the city carry over into GeocodeQuery2; no other GeocodeQuery
        // setting is read here.
        GeocodeQuery2 query = new GeocodeQuery2(geocodeQuery.getLocationName(), geocodeQuery.getCity());
        MethodTracer.exit(4475697,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.GeocodeQuery;)Lcom.wellaria.zenverex.search.GeocodeQuery;");
        return query;
    }

    public static List<GeoAddress> convertGeocodeAddresses(List<GeocodeAddress> resultList) {
        MethodTracer.enter(124593997, "com.wellaria.zenverex.searchsdk.a.a.c");
        // Null and empty input both return null rather than an empty list, as the other list
        // converters do, so callers cannot tell the two cases apart.
        if (resultList == null || resultList.isEmpty()) {
            MethodTracer.exit(124593997,
                    "com.wellaria.zenverex.searchsdk.a.a.c (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<GeoAddress> results = new ArrayList<>();
        // Output order matches input one-for-one. A null element produces a null entry, because
        // convertGeocodeAddress returns null for it, so a list of size 3 with one null gives a
        // list of size 3 with one null.
        for (GeocodeAddress geocodeAddress : resultList) {
            GeoAddress result = convertGeocodeAddress(geocodeAddress);
            results.add(result);
        }
        MethodTracer.exit(124593997,
                "com.wellaria.zenverex.searchsdk.a.a.c (Ljava.util.List;)Ljava.util.List;");
        return results;
    }

    public static RegeocodeAddress2 convertRegeocodeAddress(RegeocodeAddress regeocodeAddress) {
        MethodTracer.enter(4806008, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (regeocodeAddress == null) {
            MethodTracer.exit(4806008,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.RegeocodeAddress;)Lcom.wellaria.zenverex.search.model.RegeocodeAddress;");
            return null;
        }
        // Area-of-interest items go into setPois, business areas into setRoads and POIs into
        // setAddressComponents. Each is converted by its list converter and is null when the SDK
        // list is null or empty. The cast narrows the result of the builder chain back to
        // RegeocodeAddress2.
        RegeocodeAddress2 result = (RegeocodeAddress2) new RegeocodeAddress2()
                .setPois(convertAoiItems(regeocodeAddress.getAois()))
                .setRoads(convertBusinessAreas(regeocodeAddress.getBusinessAreas()))
                .setAddressComponents(convertPoiItems(regeocodeAddress.getPois()))
                .adCode(regeocodeAddress.getAdCode())
                .building(regeocodeAddress.getBuilding())
                .city(regeocodeAddress.getCity())
                .cityCode(regeocodeAddress.getCityCode())
                .country(regeocodeAddress.getCountry())
                .district(regeocodeAddress.getDistrict())
                .address(regeocodeAddress.getFormatAddress())
                .neighborhood(regeocodeAddress.getNeighborhood())
                .province(regeocodeAddress.getProvince())
                .streetNumber(regeocodeAddress.getStreetNumber() == null ? null : regeocodeAddress.getStreetNumber().getNumber())
                .street(regeocodeAddress.getStreetNumber() == null ? null : regeocodeAddress.getStreetNumber().getStreet())
                .latlng(regeocodeAddress.getStreetNumber() == null ? null : toLatLng(regeocodeAddress.getStreetNumber().getLatLonPoint()))
                .township(regeocodeAddress.getTownship());
        MethodTracer.exit(4806008,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.RegeocodeAddress;)Lcom.wellaria.zenverex.search.model.RegeocodeAddress;");
        return result;
    }

    public static RegeocodeQuery2 convertRegeocodeQuery(RegeocodeQuery regeocodeQuery) {
        MethodTracer.enter(4773032, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (regeocodeQuery == null) {
            MethodTracer.exit(4773032,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.RegeocodeQuery;)Lcom.wellaria.zenverex.search.RegeocodeQuery;");
            return null;
        }
        // A missing point becomes a null LatLng through toLatLng, and the radius is copied
        // unchanged. valid stores AmapGeocodeHelper.isRegeocodeQueryValid evaluated on the SDK
        // query, so RegeocodeQuery2 holds that verdict without keeping the SDK object.
        RegeocodeQuery2 query = new RegeocodeQuery2(toLatLng(regeocodeQuery.getPoint()))
                .radius(regeocodeQuery.getRadius())
                .valid(AmapGeocodeHelper.isRegeocodeQueryValid(regeocodeQuery));
        MethodTracer.exit(4773032,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.RegeocodeQuery;)Lcom.wellaria.zenverex.search.RegeocodeQuery;");
        return query;
    }

    public static PlaceQuery convertBusinessArea(BusinessArea businessArea) {
        MethodTracer.enter(297966426, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (businessArea == null) {
            MethodTracer.exit(297966426,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.BusinessArea;)Lcom.wellaria.zenverex.search.model.BusinessArea;");
            return null;
        }
        // Only two values are kept: the center point becomes the location and the name becomes the
        // keyword. Nothing else from BusinessArea is read.
        PlaceQuery result = new PlaceQuery()
                .setLocation(toLatLng(businessArea.getCenterPoint()))
                .setKeyword(businessArea.getName());
        MethodTracer.exit(297966426,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.BusinessArea;)Lcom.wellaria.zenverex.search.model.BusinessArea;");
        return result;
    }

    public static SearchOption convertAoiItem(AoiItem aoiItem) {
        MethodTracer.enter(4817460, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (aoiItem == null) {
            MethodTracer.exit(4817460,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.AoiItem;)Lcom.wellaria.zenverex.search.model.AoiItem;");
            return null;
        }
        // The adcode goes into setCity, the AOI area into setRadius after narrowing to float, the
        // center point through toLatLng into setLocation, the AOI id into setType and the name
        // into setKeyword.
        SearchOption result = new SearchOption().setCity(aoiItem.getAdCode())
                .setRadius(aoiItem.getAoiArea().floatValue())
                .setLocation(toLatLng(aoiItem.getAoiCenterPoint()))
                .setType(aoiItem.getAoiId())
                .setKeyword(aoiItem.getAoiName());
        MethodTracer.exit(4817460,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.geocoder.AoiItem;)Lcom.wellaria.zenverex.search.model.AoiItem;");
        return result;
    }

    public static List<SearchOption> convertAoiItems(List<AoiItem> aoiItems) {
        MethodTracer.enter(4840568, "com.wellaria.zenverex.searchsdk.a.a.a");
        // Null and empty input both give null. That null becomes the pois value of
        // RegeocodeAddress2 whenever the reverse-geocode address has no areas of interest.
        if (aoiItems == null || aoiItems.isEmpty()) {
            MethodTracer.exit(4840568,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<SearchOption> result = new ArrayList<>();
        // Order is preserved, and null items become null entries through convertAoiItem.
        for (AoiItem aoiItem : aoiItems) {
            result.add(convertAoiItem(aoiItem));
        }
        MethodTracer.exit(4840568,
                "com.wellaria.zenverex.searchsdk.a.a.a (Ljava.util.List;)Ljava.util.List;");
        return result;
    }

    /**
     * Beyond the fields named in the comment below, direction goes into street, city name into
     * town, province name into poiName and the telephone into businessArea. Sub-POIs are converted
     * through convertSubPoiItems into children, which is null when the item has none.
     */
    public static AddressComponent convertPoiItem(PoiItem poiItem) {
        MethodTracer.enter(158213787, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (poiItem == null) {
            MethodTracer.exit(158213787,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.core.PoiItem;)Lcom.wellaria.zenverex.search.model.PoiItem;");
            return null;
        }
        // Same field layout as BaiduConverter.toPoiItem, which the pages read: the POI id in
        // province, the title in city, the address in streetNumber.
        AddressComponent result = new AddressComponent().setAdcode(poiItem.getAdCode())
                .setProvince(poiItem.getPoiId())
                .setCity(poiItem.getTitle())
                .setType(poiItem.getTypeDes())
                .setLocation(toLatLng(poiItem.getLatLonPoint()))
                .setDistance(poiItem.getDistance())
                .setStreet(poiItem.getDirection())
                .setStreetNumber(poiItem.getSnippet())
                .setCitycode(poiItem.getCityCode())
                .setTown(poiItem.getCityName())
                .setPoiName(poiItem.getProvinceName())
                .setBusinessArea(poiItem.getTel())
                .setChildren(convertSubPoiItems(poiItem.getSubPois()));
        MethodTracer.exit(158213787,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.core.PoiItem;)Lcom.wellaria.zenverex.search.model.PoiItem;");
        return result;
    }

    /**
     * Here it is called only by convertSubPoiItems to fill a parent's children. Adcode, city code,
     * town, street and the other fields stay unset, so child entries carry less data than
     * top-level entries.
     */
    public static AddressComponent convertSubPoiItem(SubPoiItem subPoiItem) {
        MethodTracer.enter(4861081, "com.wellaria.zenverex.searchsdk.a.a.a");
        if (subPoiItem == null) {
            MethodTracer.exit(4861081,
                    "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.poisearch.SubPoiItem;)Lcom.wellaria.zenverex.search.model.PoiItem;");
            return null;
        }
        // Only id, title, type description, position, distance and snippet are copied, in the
        // layout of convertPoiItem; the type comes from getSubTypeDes().
        AddressComponent result = new AddressComponent().setProvince(subPoiItem.getPoiId())
                .setCity(subPoiItem.getTitle())
                .setType(subPoiItem.getSubTypeDes())
                .setLocation(toLatLng(subPoiItem.getLatLonPoint()))
                .setDistance(subPoiItem.getDistance())
                .setStreetNumber(subPoiItem.getSnippet());
        MethodTracer.exit(4861081,
                "com.wellaria.zenverex.searchsdk.a.a.a (Lcom.amap.api.services.poisearch.SubPoiItem;)Lcom.wellaria.zenverex.search.model.PoiItem;");
        return result;
    }

    public static List<AddressComponent> convertSubPoiItems(List<SubPoiItem> substantialItems) {
        MethodTracer.enter(4843770, "com.wellaria.zenverex.searchsdk.a.a.f");
        // A null or empty sub-POI list gives null, so convertPoiItem sets children to null rather
        // than to an empty list for a POI without sub-POIs.
        if (substantialItems == null || substantialItems.isEmpty()) {
            MethodTracer.exit(4843770,
                    "com.wellaria.zenverex.searchsdk.a.a.f (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<AddressComponent> result = new ArrayList<>();
        // Each sub-POI maps to exactly one entry in input order, and a null sub-POI yields a null
        // entry.
        for (SubPoiItem subPoiItem : substantialItems) {
            result.add(convertSubPoiItem(subPoiItem));
        }
        MethodTracer.exit(4843770,
                "com.wellaria.zenverex.searchsdk.a.a.f (Ljava.util.List;)Ljava.util.List;");
        return result;
    }

    public static List<AddressComponent> convertPoiItems(List<PoiItem> poiItems) {
        MethodTracer.enter(1245078637, "com.wellaria.zenverex.searchsdk.a.a.e");
        // A null or empty POI list gives null, which then becomes the address components of
        // RegeocodeAddress2.
        if (poiItems == null || poiItems.isEmpty()) {
            MethodTracer.exit(1245078637,
                    "com.wellaria.zenverex.searchsdk.a.a.e (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<AddressComponent> result = new ArrayList<>();
        // Each POI maps to one AddressComponent in input order, including its converted children.
        // For example, two POIs with one sub-POI each give two entries, each with a one-element
        // children list.
        for (PoiItem poiItem : poiItems) {
            result.add(convertPoiItem(poiItem));
        }
        MethodTracer.exit(1245078637,
                "com.wellaria.zenverex.searchsdk.a.a.e (Ljava.util.List;)Ljava.util.List;");
        return result;
    }

    public static List<PlaceQuery> convertBusinessAreas(List<BusinessArea> businessAreas) {
        MethodTracer.enter(697250699, "com.wellaria.zenverex.searchsdk.a.a.b");
        // A null or empty list gives null, which becomes the roads value of RegeocodeAddress2.
        if (businessAreas == null || businessAreas.isEmpty()) {
            MethodTracer.exit(697250699,
                    "com.wellaria.zenverex.searchsdk.a.a.b (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<PlaceQuery> result = new ArrayList<>();
        // Order is preserved one-for-one, and a null business area yields a null PlaceQuery entry.
        for (BusinessArea businessArea : businessAreas) {
            result.add(convertBusinessArea(businessArea));
        }
        MethodTracer.exit(697250699,
                "com.wellaria.zenverex.searchsdk.a.a.b (Ljava.util.List;)Ljava.util.List;");
        return result;
    }


}
