package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.DistanceUtils;
import com.wellaria.zenverex.map.model.BitmapDescriptor2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.navi.DriveRouteQuery;
import com.wellaria.zenverex.navi.HLLRouteSearch;
import com.wellaria.zenverex.navi.model.NaviPoi;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteSegment;
import com.wellaria.zenverex.navi.model.upload.AMapEventLineData;
import com.wellaria.zenverex.navi.model.upload.AMapNaviLinkNative;
import com.wellaria.zenverex.navi.model.upload.AmapNaviLinePaths;
import com.wellaria.zenverex.navi.model.upload.AmapNaviStepNative;
import com.wellaria.zenverex.search.GeocodeSearch2;
import com.wellaria.zenverex.search.RegeocodeQuery2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides helper methods for adding and drawing overlays on the map.
 */
public class MapOverlayHelper {
    public static MapOverlayHelper instance;

    /**
     * Retrieves the singleton instance of MapOverlayHelper.
     *
     * @return The singleton instance of MapOverlayHelper.
     */
    public static MapOverlayHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (MapOverlayHelper.class) {
                if (instance == null) {
                    instance = new MapOverlayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a marker with a custom view to the map.
     *
     * @param hllMap  The map to add the marker to.
     * @param options The marker options.
     * @param infoWindowView The custom view for the marker's info window.
     * @return The added marker.
     */
    public Marker2 addMarkerWithView(HLLMap hllMap, MarkerOptions2 options, View infoWindowView) {
        if (options == null || hllMap == null) {
            return null;
        }
        Marker2 marker = hllMap.addMarker(options);
        if (marker != null && infoWindowView != null) {
            // The marker's info window becomes the given view, and showInfoWindow is only called
            // once that window is set.
            marker.setInfoWindowAdapter(marker1 -> infoWindowView);
            marker.showInfoWindow();
        }
        return marker;
    }

    /**
     * Creates a text view as an info window for the marker.
     *
     * @param context The context of the application.
     * @param title   The title of the info window.
     * @return The text view representing the info window.
     */
    public TextView createInfoWindow(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }
        TextView infoWindow = new TextView(context);
        infoWindow.setTextSize(16);
        infoWindow.setBackgroundResource(R.drawable.mborder_shape_infowindow);
        infoWindow.setPadding(DisplayUtils.dp2px(context, 22),
                DisplayUtils.dp2px(context, 6),
                DisplayUtils.dp2px(context, 22),
                DisplayUtils.dp2px(context, 6));
        infoWindow.setTextColor(context.getResources().getColor(R.color.hll_white));
        infoWindow.setText(title);
        return infoWindow;
    }

    /**
     * 以 (x, y) 为中心、r 米为半径，返回外接矩形的四个角点。
     */
    public List<LatLng> getSquareCorners(double x, double y, int r) {
        LatLng lnt_minX, lnt_minY, lnt_maxX, lnt_maxY;
        //先计算查询点的经纬度范围
        double radius = r;
        // 按米换算的纬度偏移量
        double dlat = 8.985239722077549e-06 * radius;
        double minx = x - dlat;
        double maxx = dlat + x;
        // 按米换算的经度偏移量，随纬度变化
        double dlng = 1.0 / (Math.cos(x * 0.017453292519943295) * 111293.63611111112) * radius;
        double miny = y - dlng;
        double maxy = y + dlng;
        lnt_minX = new LatLng(minx, miny);//(最小纬度，最小经度)
        lnt_minY = new LatLng(minx, maxy);//(最小纬度，最大经度)
        lnt_maxX = new LatLng(maxx, miny);//(最大纬度，最小经度)
        lnt_maxY = new LatLng(maxx, maxy);//(最大纬度，最大经度)

        // The corners are listed as minLat/minLng, minLat/maxLng, maxLat/minLng, maxLat/maxLng.
        // This is not walking order around the rectangle. A negative r swaps each min and max.
        List<LatLng> list = new ArrayList<>();
        list.add(lnt_minX);
        list.add(lnt_minY);
        list.add(lnt_maxX);
        list.add(lnt_maxY);

        return list;
    }

    /**
     * 逆地址编码
     */
    public void reverseGeocode(Context context, MapType mapType, LatLng latlng, int r, GeocodeSearch2.OnGeocodeSearchListener onGeocodeSearchListener) {
        // A new search object is created per call. The listener is attached only to it, so it
        // receives just this query's result.
        GeocodeSearch2 geocodeSearch = new GeocodeSearch2(context,mapType);
        geocodeSearch.addOnGeocodeSearchListener(onGeocodeSearchListener);
        RegeocodeQuery2 query = new RegeocodeQuery2(latlng);
        query.radius(r);
        geocodeSearch.getFromLocationAsync(query);
    }


    /**
     * 显示带有自定义视图的标记。
     *
     * @param hllMap 用于显示标记的地图。
     * @param options 标记选项。
     * @param view 自定义视图。
     * @return 返回显示的标记。
     */
    public Marker2 showMarkerWithView(HLLMap hllMap, MarkerOptions2 options, View view) {
        if (options == null) {
            return null;
        }
        Marker2 marker2 = hllMap.addMarker(options);
        if (null == marker2) {
            return null;
        }
        // The info window is replaced even when view is null, but only shown for a non-null view.
        // addMarkerWithView instead keeps the original window when its view is null.
        marker2.setInfoWindowAdapter(marker -> view);
        if (null != view) {
            marker2.showInfoWindow();
        }
        return marker2;
    }

    /**
     * 创建标记信息窗视图。
     *
     * @param context 上下文对象。
     * @param title   标记信息窗的标题。
     * @return 返回标记信息窗视图。
     */
    public final TextView createMarkerInfoView(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }
        TextView infoView = new TextView(context);
        infoView.setTextSize(16);
        infoView.setBackgroundResource(R.drawable.mborder_marker_pop);
        // The bottom padding is larger than the top, keeping text clear of the lower part of the
        // pop-up background.
        infoView.setPadding(DisplayUtils.dp2px(context, 10),
                DisplayUtils.dp2px(context, 10),
                DisplayUtils.dp2px(context, 8),
                DisplayUtils.dp2px(context, 20));
        infoView.setTextColor(context.getResources().getColor(R.color.color_FF6600));
        infoView.setText(title);
        return infoView;
    }

    /**
     * 搜索从起点到终点的驾车路线。
     *
     * @param context 上下文对象。
     * @param mapType 地图类型。
     * @param start   起点坐标。
     * @param end     终点坐标。
     * @param aMapStrategy 路线规划策略数组。
     * @param onRouteSearchListener 路线规划监听器。
     */
    public void searchDriveRoute(Context context, MapType mapType,
                                 LatLng start,
                                 LatLng end,
                                 boolean[] aMapStrategy,
                                 HLLRouteSearch.OnRouteSearchListener onRouteSearchListener) {
        searchDriveRouteWithWaypoints(context, mapType, start, end, null, aMapStrategy, onRouteSearchListener);
    }

    /**
     * 搜索带途经点的驾车路线。
     *
     * @param context 上下文对象。
     * @param mapType 地图类型。
     * @param start   起点坐标。
     * @param end     终点坐标。
     * @param waypoint 途经点坐标列表。
     * @param aMapStrategy 路线规划策略数组。
     * @param onRouteSearchListener 路线规划监听器。
     */
    public void searchDriveRouteWithWaypoints(Context context, MapType mapType,
                                              LatLng start,
                                              LatLng end,
                                              List<LatLng> waypoint,
                                              boolean[] aMapStrategy,
                                              HLLRouteSearch.OnRouteSearchListener onRouteSearchListener) {
        // A null context returns without searching, so the listener is never called.
        if (context == null) {
            return;
        }
        HLLRouteSearch hllRouteSearch = new HLLRouteSearch(mapType, context);
        hllRouteSearch.addRouteSearchListener(onRouteSearchListener);
        DriveRouteQuery driveRouteQuery;
        // Null or empty waypoints use the two-point query. A list holding only nulls still takes
        // the waypoint branch, with an empty list after toNaviPois drops them.
        if (!CollectionUtil.isEmpty(waypoint)) {
            driveRouteQuery = new DriveRouteQuery(toNaviPoi(start), toNaviPoi(end), toNaviPois(waypoint));
        }
        else {
            driveRouteQuery = new DriveRouteQuery(toNaviPoi(start), toNaviPoi(end));
        }
        // With fewer than four flags the query keeps its own default strategy. Flags past the
        // fourth are ignored.
        if (null != aMapStrategy && aMapStrategy.length >= 4) {
            driveRouteQuery.setStrategy(aMapStrategy[0], aMapStrategy[1], aMapStrategy[2], aMapStrategy[3]);
        }
        hllRouteSearch.calculateDriveRoute(driveRouteQuery);
    }

    /**
     * 将经纬度转换为NaviPoi对象。
     *
     * @param latLng 经纬度坐标。
     * @return 返回NaviPoi对象。
     */
    public final NaviPoi toNaviPoi(LatLng latLng) {
        List<LatLng> entranceList = new ArrayList<>(1);
        entranceList.add(latLng);
        // Only the coordinate is carried, as the single entrance point. The other two fields are
        // left empty.
        return new NaviPoi("", entranceList, "");
    }

    /**
     * 将经纬度列表转换为NaviPoi对象列表。
     *
     * @param latLngList 经纬度坐标列表。
     * @return 返回NaviPoi对象列表。
     */
    public final List<NaviPoi> toNaviPois(List<LatLng> latLngList) {
        List<NaviPoi> naviPoiList = new ArrayList<>();
        for (LatLng latLng : latLngList) {
            if (null == latLng) {
                continue;
            }
            naviPoiList.add(toNaviPoi(latLng));
        }
        return naviPoiList;
    }

    /**
     * 添加带信息窗的标记。
     *
     * @param hllMap  地图对象。
     * @param context 上下文对象。
     * @param options 标记选项。
     * @return 返回添加的标记。
     */
    public Marker2 addMarkerWithInfo(HLLMap hllMap, Context context, MarkerOptions2 options) {
        if (options == null || hllMap == null) {
            return null;
        }
        Marker2 marker2 = hllMap.addMarker(options);
        if (null == marker2) {
            return null;
        }
        // The info window is rebuilt from the marker's current title. A null or empty title makes
        // createMarkerInfoView return null.
        marker2.setInfoWindowAdapter(marker -> createMarkerView(context, marker));
        if (!TextUtils.isEmpty(marker2.getTitle())) {
            // This listener is registered on the map, not on the marker. It toggles the info
            // window of whichever marker is clicked, and each titled marker added registers
            // another one.
            hllMap.addOnMarkerClickListener(marker -> {
                if (!marker.isInfoWindowShown()) {
                    marker.showInfoWindow();
                }
                else {
                    marker.hideInfoWindow();
                }
                return true;
            });
        }
        return marker2;
    }

    /**
     * 创建标记视图。
     *
     * @param context 上下文对象。
     * @param marker  标记对象。
     * @return 返回标记视图。
     */
    private View createMarkerView(Context context, Marker2 marker) {
        return createMarkerInfoView(context, marker.getTitle());
    }

    /**
     * 绘制路线折线。
     *
     * @param hllMap     地图对象。
     * @param points     路线坐标点列表。
     * @param distance   路线距离。
     * @param zIndex     折线Z轴索引。
     * @param bitmapDescriptor 折线纹理。
     * @param cleanOption 是否不论距离都使用纹理样式。
     * @return 返回绘制的折线。
     */
    public Polyline2 drawPolyline(HLLMap hllMap,
                           List<LatLng> points, double distance,
                           int zIndex,
                           BitmapDescriptor2 bitmapDescriptor,
                           boolean cleanOption) {
        Polyline2 polyline2 = null;
        if (null != hllMap && !CollectionUtil.isEmpty(points)) {
            PolylineOptions2 polylineOptions2;
            // The textured style is used when cleanOption is set or distance / 1000 is under 50,
            // so 49999 stays textured and 50000 does not. The else branch ignores zIndex and the
            // texture. It draws a fixed blue line at z 14 without geodesic.
            if (cleanOption || distance / 1000 < 50) {
                List<Integer> colorValues = new ArrayList<>();
                colorValues.add(0);
                List<BitmapDescriptor2> textureList = new ArrayList<>();
                textureList.add(bitmapDescriptor);
                polylineOptions2 = new PolylineOptions2()
                        .setPoints(points)
                        .setGeodesic(true)
                        .setZIndex(zIndex)
                        .setColors(colorValues)
                        .setTextures(textureList);
            }
            else {
                polylineOptions2 = new PolylineOptions2()
                        .setPoints(points)
                        .setZIndex(14)
                        .setColor(Color.rgb(118, 178, 247))
                        .setLevel(0);
            }
            polyline2 = hllMap.addPolyline(polylineOptions2);
        }
        return polyline2;
    }

    /**
     * 绘制路径线段（通过 NaviRoute 对象创建的路径）。
     *
     * @param hllMap 地图对象。
     * @param naviRoute 路径对象。
     * @param from 路径起点。
     * @param to 路径终点。
     * @param zIndex 线段的 Z 轴索引。
     * @param textureImage 线段纹理。
     * @param isClean 是否不论距离都使用纹理样式。
     * @return 绘制的路径线段对象。
     */
    public Polyline2 drawRoutePolyline(HLLMap hllMap,
                                NaviRoute naviRoute,
                                LatLng from,
                                LatLng to,
                                int zIndex,
                                BitmapDescriptor2 textureImage,
                                boolean isClean) {
        if (null == hllMap) {
            return null;
        }
        List<LatLng> points = extractRoutePoints(naviRoute);
        if (CollectionUtil.isEmpty(points)) {
            return null;
        }
        // The list is a new ArrayList built by extractRoutePoints, so endpoints can be inserted.
        // This makes the drawn line start at from and end at to, whatever the route's own ends
        // are.
        points.add(0, from);
        points.add(to);
        // The style threshold gets the straight-line distance between from and to, not the route
        // length. A long winding route between near points still gets the textured style.
        return drawPolyline(hllMap, points, DistanceUtils.getDistance(from, to), zIndex, textureImage, isClean);
    }

    /**
     * 提取路径点数据。
     *
     * @param naviRoute 路径对象。
     * @return 提取出的路径点列表。
     */
    public List<LatLng> extractRoutePoints(NaviRoute naviRoute) {
        if (null == naviRoute) {
            return null;
        }
        List<RouteSegment> routeSegments = naviRoute.getSegments();
        // Null is returned for a missing route or no segments, not an empty list.
        // drawRoutePolyline treats both the same.
        if (CollectionUtil.isEmpty(routeSegments)) {
            return null;
        }
        List<LatLng> apiPoints = new ArrayList<>();
        int size = routeSegments.size();
        for (int i = 0; i < size; i++) {
            RouteSegment segments = routeSegments.get(i);
            if (null == segments) {
                continue;
            }
            List<LatLng> points = segments.getPolyline();
            if (CollectionUtil.isEmpty(points)) {
                continue;
            }
            if (i == size - 1) {
                // 最后一段
                apiPoints.addAll(points);
            }
            else {
                // Every segment but the final one loses its last point, so a joint that is also
                // the next segment's first point appears once. A one-point middle segment
                // therefore adds nothing. If the final segment is null or empty, the previous
                // segment's last point is still dropped.
                apiPoints.addAll(points.subList(0, points.size() - 1));
            }
        }
        return apiPoints;
    }

    /** A navigation path as the path service stores it (JSON event-line data); null when it does not parse. */
    public NaviRoute parseNaviRoute(String data) {
        try {
            return convertToNaviRoute(new Gson().fromJson(data, AMapEventLineData.class));
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 将事件线数据转换为导航路径对象。
     *
     * @param eventLineData 事件线数据。
     * @return 转换后的导航路径对象。
     */
    public NaviRoute convertToNaviRoute(AMapEventLineData eventLineData) {
        if (null == eventLineData || CollectionUtil.isEmpty(eventLineData.getPaths())) {
            return null;
        }
        // Only the first path is converted, and any others are ignored. A null first path gives
        // null rather than an empty route.
        AmapNaviLinePaths paths = eventLineData.getPaths().get(0);
        if (null == paths) {
            return null;
        }
        NaviRoute naviRoute = new NaviRoute();
        naviRoute.setDuration(paths.getDuration());
        naviRoute.setDistance((float) paths.getDistance());
        naviRoute.setTolls((float) paths.getTolls());
        naviRoute.setTotalTrafficLights(paths.getTrafficLights());
        // This is null when the path has no steps, and empty when no link coordinates parse.
        naviRoute.setPolyline(extractPathPoints(paths));
        return naviRoute;
    }

    /**
     * 提取路径点数据。
     *
     * @param paths 路径对象。
     * @return 提取出的路径点列表。
     */
    public List<LatLng> extractPathPoints(AmapNaviLinePaths paths) {
        if (paths == null || CollectionUtil.isEmpty(paths.getSteps())) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        // Link coordinates are concatenated as they are. Unlike extractRoutePoints, points
        // repeated at link or step joints are kept.
        for (AmapNaviStepNative amapNaviSteps : paths.getSteps()) {
            if (amapNaviSteps == null) {
                continue;
            }
            ArrayList<AMapNaviLinkNative> linkArrayList = amapNaviSteps.getNaviLink();
            if (CollectionUtil.isEmpty(linkArrayList)) {
                continue;
            }
            for (AMapNaviLinkNative link : linkArrayList) {
                if (link == null) {
                    continue;
                }
                List<LatLng> latLngList = parseCoordinateList(link.getCoords());
                if (CollectionUtil.isEmpty(latLngList)) {
                    continue;
                }
                points.addAll(latLngList);
            }
        }
        return points;
    }

    /**
     * 解析坐标字符串列表。
     *
     * @param coordinateStr 坐标字符串列表。
     * @return 解析出的坐标点列表。
     */
    public final List<LatLng> parseCoordinateList(String coordinateStr) {
        // Empty or null input returns null rather than an empty list.
        if (TextUtils.isEmpty(coordinateStr)) {
            return null;
        }
        // String.split drops trailing empty strings, so "a;b;" yields two pairs. A string of only
        // separators such as ";;" yields none, and null is returned.
        String[] pairArray = coordinateStr.split(";");
        if (pairArray.length == 0) {
            return null;
        }
        List<LatLng> latLngList = new ArrayList<>();
        LatLng latLng;
        for (String pair : pairArray) {
            latLng = parseLatLng(pair);
            if (null == latLng) {
                continue;
            }
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * 解析经纬度字符串。
     *
     * @param pair 经纬度字符串。
     * @return 解析后的经纬度。
     */
    public final LatLng parseLatLng(String pair) {
        if (TextUtils.isEmpty(pair) || !pair.contains(",")) {
            return null;
        }
        // A pair must split into exactly two parts. "1,2,3" and "1," (which splits to one part)
        // are rejected.
        String[] lonLat = pair.split(",");
        if (lonLat.length != 2) {
            return null;
        }
        try {
            // Each pair is "lon,lat" but LatLng takes latitude first, so the halves are swapped.
            // For example, "114.05,22.54" becomes LatLng(22.54, 114.05).
            return new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0]));
        }
        catch (NumberFormatException e) {
            // A non-numeric half only prints the trace. The pair is skipped, and
            // parseCoordinateList keeps the remaining points.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用默认样式绘制导航路线。
     *
     * @param hllMap     地图对象。
     * @param naviRoute  导航路线对象。
     * @param from       路线的起点坐标。
     * @param to         路线的终点坐标。
     * @param zIndex     路线的显示层级。
     * @param textureImage 用于绘制路线的纹理图片。
     * @return 绘制的路线对象。
     */
    public Polyline2 drawRouteDefault(HLLMap hllMap, NaviRoute naviRoute, LatLng from, LatLng to, int zIndex, BitmapDescriptor2 textureImage) {
        return drawRoutePolyline(hllMap, naviRoute, from, to, zIndex, textureImage, false);
    }


}
