/*
 * Converts this app's navigation models to AMap navigation and route-search types, and back again
 * where it handles SDK events. Going out, it turns NaviPoi, DriveRouteQuery and
 * HLLNaviActivityParams into AMap route queries, POIs and page parameters, and the small
 * coordinate helpers always take the first coordinate of a NaviPoi. Coming back, it wraps an
 * IHLLNaviActivityListener in two AMap callback adapters that forward SDK events, and it flattens
 * a calculated AMapNaviPath into the AMapEventLine upload model. Every member is static and holds
 * no mutable state, so the methods can be called in any order. Most methods return null when their
 * input is null or empty, and callers must handle that.
 */
package com.wellaria.zenverex.navi.convert;

import android.view.View;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.google.gson.Gson;
import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.LogUtils;
import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.HLLNaviActivityParams;
import com.wellaria.zenverex.navi.IHLLNaviActivityListener;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wellaria.zenverex.navi.model.upload.AMapEventLine;
import com.wellaria.zenverex.navi.model.upload.AMapEventLineData;
import com.wellaria.zenverex.navi.model.upload.AMapNaviLinkNative;
import com.wellaria.zenverex.navi.model.upload.AmapNaviCameraInfo;
import com.wellaria.zenverex.navi.model.upload.AmapNaviLinePaths;
import com.wellaria.zenverex.navi.model.upload.AmapNaviStepNative;
import com.wellaria.zenverex.navi.vadapter.AMapNaviInfoCallbackImp;
import com.wellaria.zenverex.navi.vadapter.AMapNaviListenerImp;
import com.wellaria.zenverex.navi.vadapter.AmapVersionAdapter;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public class HllConvertAmap {
    public static final String TAG = "HllConvertAmap";

    /**
     * Maps an AMap route-calculation type to this app's code. The values 0, 1 and 2 pass through
     * unchanged and every other value becomes 3, so 5 and -1 both come out as 3. The success
     * callback in convertNaviListener's adapter calls this.
     */
    public static int convertReCalculateRouteType(int routeType) {
        if (routeType == 0) {
            return 0;
        }
        return routeType != 1 ? routeType != 2 ? 3 : 2 : 1;
    }

    // The four flags are packed as decimal digits (1000/100/10/1) and mapped to an AMap strategy.
    public static int convertSearchStrategy(boolean[] strategyFlags) {
        int lastDigit;
        // A null array, or an array of any length other than four, falls back to strategy 10. That
        // is the same value an all-false array produces further down.
        if (strategyFlags == null || strategyFlags.length != 4) {
            return 10;
        }
        int upperDigits = (strategyFlags[0] ? 1000 : 0) + 0 + (strategyFlags[1] ? 100 : 0) + (strategyFlags[2] ? 10 : 0);
        if (strategyFlags[3]) {
            lastDigit = 1;
        } else {
            lastDigit = 0;
        }
        // Worked example: flags {true, false, true, true} sum to 1000 + 0 + 10 + 1 = 1011, which
        // the ladder below turns into 9. Each of the 16 possible sums has its own branch, so the
        // final 10 is reached only by an all-false array.
        int packedFlags = upperDigits + lastDigit;
        // Both 11 and 111 reach the shared "return 7" below. strategy stays 11 for 1100 and becomes 15
        // only for 1101.
        if (packedFlags != 1) {
            if (packedFlags != 10) {
                int strategy = 11;
                if (packedFlags != 11) {
                    if (packedFlags == 100) {
                        return 2;
                    }
                    if (packedFlags == 101) {
                        return 6;
                    }
                    if (packedFlags == 110) {
                        return 1;
                    }
                    if (packedFlags != 111) {
                        if (packedFlags != 1000) {
                            if (packedFlags != 1001) {
                                if (packedFlags != 1010) {
                                    if (packedFlags != 1011) {
                                        if (packedFlags != 1100) {
                                            if (packedFlags != 1101) {
                                                if (packedFlags != 1110) {
                                                    return packedFlags != 1111 ? 10 : 9;
                                                }
                                                return 5;
                                            }
                                            strategy = 15;
                                        }
                                        return strategy;
                                    }
                                    return 9;
                                }
                                return 1;
                            }
                            return 6;
                        }
                        return 0;
                    }
                }
                return 7;
            }
            return 1;
        }
        return 6;
    }

    /**
     * Builds the AMap start/end pair from the first coordinate of each NaviPoi and copies both POI
     * ids onto it. If either endpoint is null, the whole pair is null. An endpoint with an empty
     * coordinate list still yields a pair, with a null point on that side.
     */
    public static RouteSearch.FromAndTo generateFromAndTo(NaviPoi from, NaviPoi to) {
        MethodTracer.enter(1043217654, "com.wellaria.zenverex.navi.convert.HllConvertAmap.generateFromAndTo");
        if (from == null || to == null) {
            MethodTracer.exit(1043217654, "com.wellaria.zenverex.navi.convert.HllConvertAmap.generateFromAndTo (Lcom.wellaria.zenverex.navi.model.NaviPoi;Lcom.wellaria.zenverex.navi.model.NaviPoi;)Lcom.amap.api.services.route.RouteSearch$FromAndTo;");
            return null;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertFromToPoint(from.getCoordinate()), convertFromToPoint(to.getCoordinate()));
        fromAndTo.setStartPoiID(from.getPoiId());
        fromAndTo.setDestinationPoiID(to.getPoiId());
        MethodTracer.exit(1043217654, "com.wellaria.zenverex.navi.convert.HllConvertAmap.generateFromAndTo (Lcom.wellaria.zenverex.navi.model.NaviPoi;Lcom.wellaria.zenverex.navi.model.NaviPoi;)Lcom.amap.api.services.route.RouteSearch$FromAndTo;");
        return fromAndTo;
    }

    /**
     * Assembles an AMap driving query from the app's query. Endpoints go through
     * generateFromAndTo, the four-flag strategy through convertSearchStrategy, waypoints through
     * convertPassPoints and avoid areas through convertAvoidPolygon. The avoid-road value is
     * passed on as given.
     */
    public static RouteSearch.DriveRouteQuery convertDriveRouteQuery(DriveRouteQuery driveRouteQuery) {
        MethodTracer.enter(361144074, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertDriveRouteQuery");
        if (driveRouteQuery == null) {
            MethodTracer.exit(361144074, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertDriveRouteQuery (Lcom.wellaria.zenverex.navi.DriveRouteQuery;)Lcom.amap.api.services.route.RouteSearch$DriveRouteQuery;");
            return null;
        }
        RouteSearch.DriveRouteQuery amapQuery = new RouteSearch.DriveRouteQuery(generateFromAndTo(driveRouteQuery.getFrom(), driveRouteQuery.getTo()), convertSearchStrategy(driveRouteQuery.getStrategy()), convertPassPoints(driveRouteQuery.getWayPoints()), convertAvoidPolygon(driveRouteQuery.getAvoidPolygon()), driveRouteQuery.getAvoidRoad());
        // Ferry use and exclusions are applied after the query is built, through
        // AmapVersionAdapter, not through the constructor above.
        AmapVersionAdapter.routeSearchSetUseFerry(amapQuery, driveRouteQuery.isUseFerry());
        AmapVersionAdapter.routeSearchSetExclude(amapQuery, driveRouteQuery.getExclude());
        MethodTracer.exit(361144074, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertDriveRouteQuery (Lcom.wellaria.zenverex.navi.DriveRouteQuery;)Lcom.amap.api.services.route.RouteSearch$DriveRouteQuery;");
        return amapQuery;
    }

    /**
     * Converts each avoid polygon point by point, keeping the order. An empty outer list gives
     * null, but if every inner polygon is empty the result is an empty list. Empty polygons are
     * skipped, not kept as empty entries.
     */
    public static List<List<LatLonPoint>> convertAvoidPolygon(List<List<LatLng>> list) {
        MethodTracer.enter(4794877, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertAvoidPolygon");
        if (CollectionUtil.isEmpty(list)) {
            MethodTracer.exit(4794877, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertAvoidPolygon (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<List<LatLonPoint>> polygons = new ArrayList<>();
        for (List<LatLng> polygon : list) {
            if (!CollectionUtil.isEmpty(polygon)) {
                List<LatLonPoint> points = new ArrayList<>();
                for (LatLng latLng : polygon) {
                    points.add(convertLatLonPoint(latLng));
                }
                polygons.add(points);
            }
        }
        MethodTracer.exit(4794877, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertAvoidPolygon (Ljava.util.List;)Ljava.util.List;");
        return polygons;
    }

    /**
     * Only the first coordinate of the list is used and any further points are ignored; an empty
     * list gives null. generateFromAndTo and convertPassPoints both use this to pick a NaviPoi's
     * position.
     */
    public static LatLonPoint convertFromToPoint(List<LatLng> list) {
        MethodTracer.enter(4451529, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertFromToPoint");
        if (CollectionUtil.isEmpty(list)) {
            MethodTracer.exit(4451529, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertFromToPoint (Ljava.util.List;)Lcom.amap.api.services.core.LatLonPoint;");
            return null;
        }
        LatLonPoint convertLatLonPoint = convertLatLonPoint(list.get(0));
        MethodTracer.exit(4451529, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertFromToPoint (Ljava.util.List;)Lcom.amap.api.services.core.LatLonPoint;");
        return convertLatLonPoint;
    }

    /**
     * Converts POIs one to one through convertPoi, so the output keeps the input's size and order.
     * A null NaviPoi, or one without coordinates, becomes a null element; it is not dropped.
     */
    public static List<Poi> convertPoiList(List<NaviPoi> list) {
        MethodTracer.enter(4450796, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPoiList");
        if (CollectionUtil.isEmpty(list)) {
            MethodTracer.exit(4450796, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPoiList (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<Poi> pois = new ArrayList<>();
        for (NaviPoi naviPoi : list) {
            pois.add(convertPoi(naviPoi));
        }
        MethodTracer.exit(4450796, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPoiList (Ljava.util.List;)Ljava.util.List;");
        return pois;
    }

    /**
     * Unlike convertPoiList, this skips null waypoints, so the result can be shorter than the
     * input. A waypoint whose coordinate list is empty still adds a null point.
     */
    public static List<LatLonPoint> convertPassPoints(List<NaviPoi> list) {
        MethodTracer.enter(4861533, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPassPoints");
        if (CollectionUtil.isEmpty(list)) {
            MethodTracer.exit(4861533, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPassPoints (Ljava.util.List;)Ljava.util.List;");
            return null;
        }
        List<LatLonPoint> points = new ArrayList<>();
        for (NaviPoi naviPoi : list) {
            if (naviPoi != null) {
                points.add(convertFromToPoint(naviPoi.getCoordinate()));
            }
        }
        MethodTracer.exit(4861533, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPassPoints (Ljava.util.List;)Ljava.util.List;");
        return points;
    }

    /**
     * Builds an AMap map POI from the name, the first coordinate and the POI id. A POI with no
     * coordinates returns null even when it has a name and an id.
     */
    public static Poi convertPoi(NaviPoi naviPoi) {
        MethodTracer.enter(4806382, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPoi");
        if (naviPoi == null || CollectionUtil.isEmpty(naviPoi.getCoordinate())) {
            MethodTracer.exit(4806382, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPoi (Lcom.wellaria.zenverex.navi.model.NaviPoi;)Lcom.amap.api.maps.model.Poi;");
            return null;
        }
        Poi poi = new Poi(naviPoi.getName(), convertLatLng(naviPoi.getCoordinate().get(0)), naviPoi.getPoiId());
        MethodTracer.exit(4806382, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertPoi (Lcom.wellaria.zenverex.navi.model.NaviPoi;)Lcom.amap.api.maps.model.Poi;");
        return poi;
    }

    /**
     * Produces the map-model LatLng used inside Poi, while convertLatLonPoint produces the
     * route-search LatLonPoint. Both pass latitude first and longitude second and apply no
     * coordinate transformation.
     */
    public static com.amap.api.maps.model.LatLng convertLatLng(LatLng latLng) {
        MethodTracer.enter(507561647, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertLatLng");
        if (latLng == null) {
            MethodTracer.exit(507561647, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertLatLng (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.maps.model.LatLng;");
            return null;
        }
        com.amap.api.maps.model.LatLng amapLatLng = new com.amap.api.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude());
        MethodTracer.exit(507561647, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertLatLng (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.maps.model.LatLng;");
        return amapLatLng;
    }

    /**
     * Turns the app's navigation-page request into AMap page parameters. Start, waypoints and end
     * go through the POI converters, and the navigation type is always driving. A show type of 1
     * opens the route page; any other value, such as 0 or 2, opens the navigation page directly.
     */
    public static AmapNaviParams convertNaviActivityParam(HLLNaviActivityParams hLLNaviActivityParams) {
        MethodTracer.enter(4491944, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviActivityParam");
        if (hLLNaviActivityParams == null) {
            MethodTracer.exit(4491944, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviActivityParam (Lcom.wellaria.zenverex.navi.HLLNaviActivityParams;)Lcom.amap.api.navi.AmapNaviParams;");
            return null;
        }
        AmapNaviParams amapNaviParams = new AmapNaviParams(convertPoi(hLLNaviActivityParams.getStart()), convertPoiList(hLLNaviActivityParams.getWayPoints()), convertPoi(hLLNaviActivityParams.getEnd()), AmapNaviType.DRIVER, hLLNaviActivityParams.getShowType() == 1 ? AmapPageType.ROUTE : AmapPageType.NAVI);
        // Built-in voice, crossing images and live traffic are switched on for every request,
        // whatever the incoming parameters say.
        amapNaviParams.setUseInnerVoice(true);
        amapNaviParams.setShowCrossImage(true);
        amapNaviParams.setTrafficEnabled(true);
        // The route strategy is passed through unchanged and does not go through
        // convertSearchStrategy.
        amapNaviParams.setRouteStrategy(hLLNaviActivityParams.getRouteStrategy());
        amapNaviParams.setBundle(hLLNaviActivityParams.getBundle());
        CarInfo carInfo = hLLNaviActivityParams.getCarInfo();
        // Car details are attached only when the caller supplied them. A car type of 0 is sent as
        // "0" and any other type, such as 2, as "1"; length, height and width are sent in their
        // String.valueOf form.
        if (carInfo != null) {
            AMapCarInfo aMapCarInfo = new AMapCarInfo();
            aMapCarInfo.setCarType(carInfo.getCarType() == 0 ? "0" : "1");
            aMapCarInfo.setCarNumber(aMapCarInfo.getCarNumber());
            aMapCarInfo.setVehicleSize(String.valueOf(carInfo.getCarType()));
            aMapCarInfo.setVehicleLength(String.valueOf(carInfo.getVehicleLength()));
            aMapCarInfo.setVehicleHeight(String.valueOf(carInfo.getVehicleHeight()));
            aMapCarInfo.setVehicleWidth(String.valueOf(carInfo.getVehicleWidth()));
            // Restriction checking is turned on for every supplied car.
            aMapCarInfo.setRestriction(true);
            amapNaviParams.setCarInfo(aMapCarInfo);
        }
        // A new Gson instance serializes the whole parameter object to JSON on every call, only
        // for the location log. The returned object does not depend on this step.
        LogUtils.location("HllConvertAmap", "AmapNaviParams:" + new Gson().toJson(amapNaviParams), new Object[0]);
        MethodTracer.exit(4491944, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviActivityParam (Lcom.wellaria.zenverex.navi.HLLNaviActivityParams;)Lcom.amap.api.navi.AmapNaviParams;");
        return amapNaviParams;
    }

    /**
     * Wraps the app listener in an AMap navigation listener. Most detailed SDK events are not
     * turned into typed calls but forwarded as onEvent(0, callback name, payload). The payload is
     * null except for the navigation text and the GPS open flag. Route results, init results,
     * location and navigation info go to their own listener methods instead.
     */
    public static AMapNaviListener convertNaviListener(final IHLLNaviActivityListener iHLLNaviActivityListener) {
        MethodTracer.enter(466175284, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviListener");
        if (iHLLNaviActivityListener == null) {
            MethodTracer.exit(466175284, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviListener (Lcom.wellaria.zenverex.navi.IHLLNaviActivityListener;)Lcom.amap.api.navi.AMapNaviListener;");
            return null;
        }
        // The anonymous subclass captures the final listener parameter and calls it with no null
        // check in any forwarding method. That is why the null case has to return before this
        // point.
        AMapNaviListenerImp aMapNaviListenerImp = new AMapNaviListenerImp() {
            {
                MethodTracer.enter(4619990, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.<init>");
                MethodTracer.exit(4619990, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.<init> (Lcom.wellaria.zenverex.navi.IHLLNaviActivityListener;)V");
            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
                MethodTracer.enter(4580507, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.OnUpdateTrafficFacility");
                iHLLNaviActivityListener.onEvent(0, "OnUpdateTrafficFacility111", null);
                MethodTracer.exit(4580507, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.OnUpdateTrafficFacility (Lcom.amap.api.navi.model.AMapNaviTrafficFacilityInfo;)V");
            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfoArr) {
                MethodTracer.enter(4582683, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.OnUpdateTrafficFacility");
                // The array form of the traffic facility update is forwarded by name only; the
                // facility data never reaches the app listener.
                iHLLNaviActivityListener.onEvent(0, "OnUpdateTrafficFacility", null);
                MethodTracer.exit(4582683, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.OnUpdateTrafficFacility ([Lcom.amap.api.navi.model.AMapNaviTrafficFacilityInfo;)V");
            }

            @Override
            public void hideCross() {
                MethodTracer.enter(1242307465, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.hideCross");
                iHLLNaviActivityListener.onEvent(0, "hideCross", null);
                MethodTracer.exit(1242307465, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.hideCross ()V");
            }

            @Override
            public void hideLaneInfo() {
                MethodTracer.enter(4468889, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.hideLaneInfo");
                iHLLNaviActivityListener.onEvent(0, "hideLaneInfo", null);
                MethodTracer.exit(4468889, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.hideLaneInfo ()V");
            }

            @Override
            public void hideModeCross() {
                MethodTracer.enter(4793823, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.hideModeCross");
                iHLLNaviActivityListener.onEvent(0, "hideModeCross", null);
                MethodTracer.exit(4793823, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.hideModeCross ()V");
            }

            @Override
            public void notifyParallelRoad(int parallelRoadType) {
                MethodTracer.enter(1183038669, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.notifyParallelRoad");
                iHLLNaviActivityListener.onEvent(0, "notifyParallelRoad", null);
                MethodTracer.exit(1183038669, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.notifyParallelRoad (I)V");
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                MethodTracer.enter(4502863, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onCalculateRouteFailure");
                // A null result is still reported as a failure, with error code 0.
                iHLLNaviActivityListener.onCalculateRouteFailure(aMapCalcRouteResult != null ? aMapCalcRouteResult.getErrorCode() : 0);
                MethodTracer.exit(4502863, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onCalculateRouteFailure (Lcom.amap.api.navi.model.AMapCalcRouteResult;)V");
            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                MethodTracer.enter(880888616, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onCalculateRouteSuccess");
                // With a null result nothing is forwarded, neither success nor failure; only the
                // trace exit runs.
                if (aMapCalcRouteResult == null) {
                    MethodTracer.exit(880888616, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onCalculateRouteSuccess (Lcom.amap.api.navi.model.AMapCalcRouteResult;)V");
                } else {
                    // The SDK route type is narrowed through convertReCalculateRouteType, so any
                    // type other than 0, 1 or 2 arrives as 3.
                    iHLLNaviActivityListener.onCalculateRouteSuccess(HllConvertAmap.convertReCalculateRouteType(aMapCalcRouteResult.getCalcRouteType()));
                    MethodTracer.exit(880888616, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onCalculateRouteSuccess (Lcom.amap.api.navi.model.AMapCalcRouteResult;)V");
                }
            }

            @Override
            public void onEndEmulatorNavi() {
                MethodTracer.enter(4813379, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onEndEmulatorNavi");
                iHLLNaviActivityListener.onEvent(0, "onEndEmulatorNavi", null);
                MethodTracer.exit(4813379, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onEndEmulatorNavi ()V");
            }

            @Override
            public void onGetNavigationText(String text) {
                MethodTracer.enter(4339425, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onGetNavigationText");
                // The spoken text is the only string payload this adapter passes through onEvent.
                iHLLNaviActivityListener.onEvent(0, "onGetNavigationText", text);
                MethodTracer.exit(4339425, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onGetNavigationText (Ljava.lang.String;)V");
            }

            @Override
            public void onGpsOpenStatus(boolean open) {
                MethodTracer.enter(4851838, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onGpsOpenStatus");
                // The GPS flag is boxed as a Boolean so it can travel as the onEvent payload.
                iHLLNaviActivityListener.onEvent(0, "onGpsOpenStatus", Boolean.valueOf(open));
                MethodTracer.exit(4851838, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onGpsOpenStatus (Z)V");
            }

            @Override
            public void onInitNaviFailure() {
                MethodTracer.enter(301211997, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onInitNaviFailure");
                // This callback carries no failure detail, so 0 is always passed as the code.
                iHLLNaviActivityListener.onInitNaviFailure(0);
                MethodTracer.exit(301211997, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onInitNaviFailure ()V");
            }

            @Override
            public void onInitNaviSuccess() {
                MethodTracer.enter(4813438, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onInitNaviSuccess");
                iHLLNaviActivityListener.onInitNaviSuccess();
                MethodTracer.exit(4813438, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onInitNaviSuccess ()V");
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                MethodTracer.enter(4854303, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onLocationChange");
                // Location here, and navigation info in the next method, are converted back to app
                // models by AmapConvertHll before being forwarded.
                iHLLNaviActivityListener.onLocationChange(AmapConvertHll.convertNaviLocation(aMapNaviLocation));
                MethodTracer.exit(4854303, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onLocationChange (Lcom.amap.api.navi.model.AMapNaviLocation;)V");
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
                MethodTracer.enter(4775479, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onNaviInfoUpdate");
                iHLLNaviActivityListener.onNaviInfoUpdate(AmapConvertHll.convertNaviInfo(naviInfo));
                MethodTracer.exit(4775479, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onNaviInfoUpdate (Lcom.amap.api.navi.model.NaviInfo;)V");
            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
                MethodTracer.enter(4754592, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onNaviRouteNotify");
                iHLLNaviActivityListener.onEvent(0, "onNaviRouteNotify", null);
                MethodTracer.exit(4754592, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onNaviRouteNotify (Lcom.amap.api.navi.model.AMapNaviRouteNotifyData;)V");
            }

            @Override
            public void onPlayRing(int ringType) {
                MethodTracer.enter(4567384, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onPlayRing");
                iHLLNaviActivityListener.onEvent(0, "onPlayRing", null);
                MethodTracer.exit(4567384, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onPlayRing (I)V");
            }

            @Override
            public void onReCalculateRouteForTrafficJam() {
                MethodTracer.enter(4857166, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onReCalculateRouteForTrafficJam");
                iHLLNaviActivityListener.onEvent(0, "onReCalculateRouteForTrafficJam", null);
                MethodTracer.exit(4857166, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onReCalculateRouteForTrafficJam ()V");
            }

            @Override
            public void onReCalculateRouteForYaw() {
                MethodTracer.enter(1637002177, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onReCalculateRouteForYaw");
                iHLLNaviActivityListener.onEvent(0, "onReCalculateRouteForYaw", null);
                MethodTracer.exit(1637002177, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onReCalculateRouteForYaw ()V");
            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfoArr) {
                MethodTracer.enter(4849091, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onServiceAreaUpdate");
                iHLLNaviActivityListener.onEvent(0, "onServiceAreaUpdate", null);
                MethodTracer.exit(4849091, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onServiceAreaUpdate ([Lcom.amap.api.navi.model.AMapServiceAreaInfo;)V");
            }

            @Override
            public void onTrafficStatusUpdate() {
                MethodTracer.enter(2061416577, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onTrafficStatusUpdate");
                iHLLNaviActivityListener.onEvent(0, "onTrafficStatusUpdate", null);
                MethodTracer.exit(2061416577, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.onTrafficStatusUpdate ()V");
            }

            @Override
            public void showCross(AMapNaviCross aMapNaviCross) {
                MethodTracer.enter(4784459, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.showCross");
                // Crossing, lane, camera, service-area and aimless-mode updates all drop their SDK
                // objects in the same way, so the app learns only that the event happened.
                iHLLNaviActivityListener.onEvent(0, "showCross", null);
                MethodTracer.exit(4784459, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.showCross (Lcom.amap.api.navi.model.AMapNaviCross;)V");
            }

            @Override
            public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
                MethodTracer.enter(4774688, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.showLaneInfo");
                iHLLNaviActivityListener.onEvent(0, "showLaneInfo", null);
                MethodTracer.exit(4774688, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.showLaneInfo (Lcom.amap.api.navi.model.AMapLaneInfo;)V");
            }

            @Override
            public void showModeCross(AMapModelCross aMapModelCross) {
                MethodTracer.enter(4788967, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.showModeCross");
                iHLLNaviActivityListener.onEvent(0, "showModeCross", null);
                MethodTracer.exit(4788967, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.showModeCross (Lcom.amap.api.navi.model.AMapModelCross;)V");
            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
                MethodTracer.enter(4458061, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateAimlessModeCongestionInfo");
                iHLLNaviActivityListener.onEvent(0, "updateAimlessModeCongestionInfo", null);
                MethodTracer.exit(4458061, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateAimlessModeCongestionInfo (Lcom.amap.api.navi.model.AimLessModeCongestionInfo;)V");
            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
                MethodTracer.enter(1908019836, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateAimlessModeStatistics");
                iHLLNaviActivityListener.onEvent(0, "updateAimlessModeStatistics", null);
                MethodTracer.exit(1908019836, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateAimlessModeStatistics (Lcom.amap.api.navi.model.AimLessModeStat;)V");
            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfoArr) {
                MethodTracer.enter(614711894, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateCameraInfo");
                iHLLNaviActivityListener.onEvent(0, "updateCameraInfo", null);
                MethodTracer.exit(614711894, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateCameraInfo ([Lcom.amap.api.navi.model.AMapNaviCameraInfo;)V");
            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {
                MethodTracer.enter(313202700, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateIntervalCameraInfo");
                iHLLNaviActivityListener.onEvent(0, "updateIntervalCameraInfo", null);
                MethodTracer.exit(313202700, "com.wellaria.zenverex.navi.convert.HllConvertAmap$2.updateIntervalCameraInfo (Lcom.amap.api.navi.model.AMapNaviCameraInfo;Lcom.amap.api.navi.model.AMapNaviCameraInfo;I)V");
            }

            // These overloads have empty bodies. Arrival, waypoint, start, int-based route
            // results, two-argument text and array lane updates that reach this adapter are
            // dropped. Arrival, waypoint and start reach the app only through the adapter from
            // convertNaviInfoCallback.
            @Override
            public void onArriveDestination() {
            }

            @Override
            public void onArrivedWayPoint(int wayPointIndex) {
            }

            @Override
            public void onCalculateRouteFailure(int errorCode) {
            }

            @Override
            public void onCalculateRouteSuccess(int[] routeIds) {
            }

            @Override
            public void onGetNavigationText(int type, String text) {
            }

            @Override
            public void onStartNavi(int naviType) {
            }

            @Override
            public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgrounds, byte[] recommendedLanes) {
            }
        };
        MethodTracer.exit(466175284, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviListener (Lcom.wellaria.zenverex.navi.IHLLNaviActivityListener;)Lcom.amap.api.navi.AMapNaviListener;");
        return aMapNaviListenerImp;
    }

    /**
     * Wraps the app listener in the AMap navigation-page callback, which forwards arrival,
     * waypoint, page exit, map type, start and strategy events. Waypoint index, map type and
     * strategy are passed through as raw ints, while the other SDK arguments are dropped.
     */
    public static INaviInfoCallback convertNaviInfoCallback(final IHLLNaviActivityListener iHLLNaviActivityListener) {
        MethodTracer.enter(1653000, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviInfoCallback");
        if (iHLLNaviActivityListener == null) {
            MethodTracer.exit(1653000, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviInfoCallback (Lcom.wellaria.zenverex.navi.IHLLNaviActivityListener;)Lcom.amap.api.navi.INaviInfoCallback;");
            return null;
        }
        AMapNaviInfoCallbackImp aMapNaviInfoCallbackImp = new AMapNaviInfoCallbackImp() {
            {
                MethodTracer.enter(1222663136, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.<init>");
                MethodTracer.exit(1222663136, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.<init> (Lcom.wellaria.zenverex.navi.IHLLNaviActivityListener;)V");
            }

            @Override
            public void onArriveDestination(boolean isEmulator) {
                MethodTracer.enter(4451136, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onArriveDestination");
                // isEmulator is not forwarded, so arrivals in simulated and real navigation look
                // the same to the app listener.
                iHLLNaviActivityListener.onArrivedDestination();
                MethodTracer.exit(4451136, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onArriveDestination (Z)V");
            }

            @Override
            public void onArrivedWayPoint(int wayPointIndex) {
                MethodTracer.enter(388460485, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onArrivedWayPoint");
                iHLLNaviActivityListener.onArrivedWayPoint(wayPointIndex);
                MethodTracer.exit(388460485, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onArrivedWayPoint (I)V");
            }

            @Override
            public void onExitPage(int pageCode) {
                MethodTracer.enter(4567316, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onExitPage");
                // The page code is discarded, so every exit reaches the listener as a plain onExit
                // with no detail.
                iHLLNaviActivityListener.onExit();
                MethodTracer.exit(4567316, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onExitPage (I)V");
            }

            @Override
            public void onMapTypeChanged(int mapType) {
                MethodTracer.enter(819986031, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onMapTypeChanged");
                iHLLNaviActivityListener.onMapTypeChanged(mapType);
                MethodTracer.exit(819986031, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onMapTypeChanged (I)V");
            }

            @Override
            public void onStartNavi(int naviType) {
                MethodTracer.enter(9151187, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onStartNavi");
                iHLLNaviActivityListener.onStartNavi();
                MethodTracer.exit(9151187, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onStartNavi (I)V");
            }

            @Override
            public void onStrategyChanged(int strategy) {
                MethodTracer.enter(1722119133, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onStrategyChanged");
                iHLLNaviActivityListener.onStrategyChanged(strategy);
                MethodTracer.exit(1722119133, "com.wellaria.zenverex.navi.convert.HllConvertAmap$1.onStrategyChanged (I)V");
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            // Route, text, init, location, recalculation and speech callbacks are empty here. The
            // adapter from convertNaviListener forwards its own route, text, init and location
            // callbacks.
            @Override
            public void onCalculateRouteFailure(int errorCode) {
            }

            @Override
            public void onCalculateRouteSuccess(int[] routeIds) {
            }

            @Override
            public void onGetNavigationText(String text) {
            }

            @Override
            public void onInitNaviFailure() {
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            }

            @Override
            public void onReCalculateRoute(int recalculateType) {
            }

            @Override
            public void onStopSpeaking() {
            }
        };
        MethodTracer.exit(1653000, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertNaviInfoCallback (Lcom.wellaria.zenverex.navi.IHLLNaviActivityListener;)Lcom.amap.api.navi.INaviInfoCallback;");
        return aMapNaviInfoCallbackImp;
    }

    /**
     * Null in, null out. Otherwise latitude and longitude are copied as they are, giving the form
     * used for route endpoints, waypoints and avoid polygons above.
     */
    public static LatLonPoint convertLatLonPoint(com.wellaria.zenverex.map.common.model.LatLng latLng) {
        MethodTracer.enter(4357163, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertLatLonPoint");
        if (latLng == null) {
            MethodTracer.exit(4357163, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertLatLonPoint (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.services.core.LatLonPoint;");
            return null;
        }
        LatLonPoint latLonPoint = new LatLonPoint(latLng.getLatitude(), latLng.getLongitude());
        MethodTracer.exit(4357163, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertLatLonPoint (Lcom.wellaria.zenverex.map.common.model.LatLng;)Lcom.amap.api.services.core.LatLonPoint;");
        return latLonPoint;
    }

    /**
     * Flattens one calculated AMap path into the upload model: a single path entry with total
     * distance, time, tolls, id, restriction title and light count, followed by its cameras and
     * then its steps with their links. g_time records the wall-clock time of this conversion.
     */
    public static AMapEventLine convertMapEventLine(AMapNaviPath aMapNaviPath) {
        MethodTracer.enter(4835728, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertMapEventLine");
        if (aMapNaviPath == null) {
            MethodTracer.exit(4835728, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertMapEventLine (Lcom.amap.api.navi.model.AMapNaviPath;)Lcom.wellaria.zenverex.navi.model.upload.AMapEventLine;");
            return null;
        }
        AMapEventLine aMapEventLine = new AMapEventLine();
        AMapEventLineData aMapEventLineData = new AMapEventLineData();
        // These raw lists are handed to the setters while still empty; the loops below add to
        // these same list objects afterwards.
        ArrayList paths = new ArrayList();
        ArrayList cameraInfos = new ArrayList();
        ArrayList naviSteps = new ArrayList();
        aMapEventLine.setG_time(System.currentTimeMillis()).setData(aMapEventLineData);
        // Origin and destination are written longitude first, so a start at latitude 39.9 and
        // longitude 116.4 becomes "116.4,39.9".
        aMapEventLineData.setOrigin(aMapNaviPath.getStartPoint().getLongitude() + "," + aMapNaviPath.getStartPoint().getLatitude()).setDestination(aMapNaviPath.getEndPoint().getLongitude() + "," + aMapNaviPath.getEndPoint().getLatitude()).setPaths(paths);
        AmapNaviLinePaths amapNaviLinePaths = new AmapNaviLinePaths();
        // The path id becomes a string by concatenation. A missing restriction gives an empty
        // title, and a null light list counts as 0 lights.
        amapNaviLinePaths.setDistance(aMapNaviPath.getAllLength()).setDuration(aMapNaviPath.getAllTime()).setTolls(aMapNaviPath.getTollCost()).setPathId(aMapNaviPath.getPathid() + "").setRestrictionInfo((aMapNaviPath.getRestrictionInfo() != null ? aMapNaviPath.getRestrictionInfo().getRestrictionTitle() : "")).setTrafficLights(aMapNaviPath.getLightList() == null ? 0 : aMapNaviPath.getLightList().size()).setNaviCameraInfo(cameraInfos).setSteps(naviSteps);
        paths.add(amapNaviLinePaths);
        List<AMapNaviCameraInfo> allCameras = aMapNaviPath.getAllCameras();
        // A null camera list leaves the camera entries empty; otherwise the cameras keep the
        // path's order.
        if (allCameras != null) {
            for (int cameraIndex = 0; cameraIndex < allCameras.size(); cameraIndex++) {
                AMapNaviCameraInfo aMapNaviCameraInfo = allCameras.get(cameraIndex);
                AmapNaviCameraInfo amapNaviCameraInfo = new AmapNaviCameraInfo();
                // The camera position takes getY as latitude and getX as longitude.
                amapNaviCameraInfo.setCameraDistance(aMapNaviCameraInfo.getCameraDistance()).setAverageSpeed(aMapNaviCameraInfo.getAverageSpeed()).setCameraDistance(aMapNaviCameraInfo.getCameraDistance()).setCameraSpeed(aMapNaviCameraInfo.getCameraSpeed()).setCameraType(aMapNaviCameraInfo.getCameraType()).setDistance(aMapNaviCameraInfo.getDistance()).setLat(aMapNaviCameraInfo.getY()).setLon(aMapNaviCameraInfo.getX());
                cameraInfos.add(amapNaviCameraInfo);
            }
        }
        List<AMapNaviStep> steps = aMapNaviPath.getSteps();
        // A null step list leaves the path with no steps. Otherwise each step becomes one
        // AmapNaviStepNative, and its links are appended in order to that step's own naviLinks
        // list.
        if (steps != null) {
            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                AMapNaviStep aMapNaviStep = steps.get(stepIndex);
                ArrayList<AMapNaviLinkNative> naviLinks = new ArrayList<>();
                AmapNaviStepNative amapNaviStepNative = new AmapNaviStepNative();
                // The step's traffic light count is read through AmapVersionAdapter, while the
                // tolled length comes from getChargeLength.
                amapNaviStepNative.setDuration(aMapNaviStep.getTime()).setTollDistance(aMapNaviStep.getChargeLength()).setTrafficLights(AmapVersionAdapter.naviStepGetTrafficLightCount(aMapNaviStep)).setNaviLink(naviLinks);
                naviSteps.add(amapNaviStepNative);
                List<AMapNaviLink> links = steps.get(stepIndex).getLinks();
                for (int linkIndex = 0; linkIndex < links.size(); linkIndex++) {
                    AMapNaviLink aMapNaviLink = links.get(linkIndex);
                    AMapNaviLinkNative aMapNaviLinkNative = new AMapNaviLinkNative();
                    StringBuilder sb = new StringBuilder();
                    // Coordinates are joined as "lon,lat" pairs separated by semicolons, with no
                    // trailing separator. For example, lon/lat points (116.1, 39.9) and (116.2,
                    // 39.8) give "116.1,39.9;116.2,39.8". One point gives no semicolon, and no
                    // points give an empty string.
                    for (int coordIndex = 0; coordIndex < aMapNaviLink.getCoords().size(); coordIndex++) {
                        NaviLatLng naviLatLng = aMapNaviLink.getCoords().get(coordIndex);
                        sb.append(naviLatLng.getLongitude());
                        sb.append(",");
                        sb.append(naviLatLng.getLatitude());
                        if (coordIndex != aMapNaviLink.getCoords().size() - 1) {
                            sb.append(";");
                        }
                    }
                    // Road class is stored as roadLevel, and each link carries its own traffic
                    // light count and road name next to the step-level count above.
                    aMapNaviLinkNative.setCoords(sb.toString()).setDistance(aMapNaviLink.getLength()).setDuration(aMapNaviLink.getTime()).setRoadLevel(aMapNaviLink.getRoadClass()).setRoadType(aMapNaviLink.getRoadType()).setTrafficLights(aMapNaviLink.getTrafficLights()).setRoadName(aMapNaviLink.getRoadName());
                    naviLinks.add(aMapNaviLinkNative);
                }
            }
        }
        MethodTracer.exit(4835728, "com.wellaria.zenverex.navi.convert.HllConvertAmap.convertMapEventLine (Lcom.amap.api.navi.model.AMapNaviPath;)Lcom.wellaria.zenverex.navi.model.upload.AMapEventLine;");
        return aMapEventLine;
    }
}
