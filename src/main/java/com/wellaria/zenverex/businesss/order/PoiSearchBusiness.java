/*
 * Drives an order map screen that frames the departure point and animates routes between places
 * around it. searchNearbyPois reverse-geocodes the corners of a square around the departure point.
 * Each RegeocodeCallback adds its address components to the shared pois list and bumps
 * regeocodeCount, and the fourth counted result triggers createRoutePairs. That method turns
 * random pairs of those places into RouteAnimator instances kept in routes, and onLoadStart
 * releases them through clearRoutes. The app source from businessOption picks the behavior of
 * onBackPressed and onPoiSelected.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.os.Bundle;

import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wellaria.zenverex.search.enums.SearchErrCode;
import com.wellaria.zenverex.search.GeocodeSearch2.OnGeocodeSearchListener;
import com.wellaria.zenverex.search.model.AddressComponent;
import com.wellaria.zenverex.search.model.GeocodeResult2;
import com.wellaria.zenverex.search.model.RegeocodeResult2;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PoiSearchBusiness extends BaseOrderMapBusiness {

    /**
     * Animators started by createRoutePairs. clearRoutes calls release on each entry.
     */
    public List<RouteAnimator> routes;
    // 逆地理查询得到的地点
    public List<AddressComponent> pois;

    /**
     * Marker added by showPoiMarker. It is reset there before each replacement and is also reset
     * by clearRoutes.
     */
    public Marker2 poiMarker;
    //逆地理查询的数量
    public int regeocodeCount = 0;

    /**
     * One instance is created per corner query. All of them write into the enclosing object's pois
     * and regeocodeCount, so the results of one round gather in a single list.
     */
    public class RegeocodeCallback implements OnGeocodeSearchListener {

        public RegeocodeCallback() {
            MethodTracer.enter(4791314, "com.wellaria.zenverex.businesss.a.p0$a.<init>");
            MethodTracer.exit(4791314, "com.wellaria.zenverex.businesss.a.p0$a.<init> (Lcom.wellaria.zenverex.businesss.a.p0;)V");
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult2 regeocodeResult, SearchErrCode searchErrCode) {
            MethodTracer.enter(670130542, "com.wellaria.zenverex.businesss.a.p0$a.onRegeocodeSearched");
            // A missing result, a missing address or any error code returns before the counter is
            // incremented, so that query does not count toward the four.
            if (regeocodeResult == null || regeocodeResult.getAddress() == null || searchErrCode != SearchErrCode.NO_ERROR) {
                MethodTracer.exit(670130542, "com.wellaria.zenverex.businesss.a.p0$a.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
                return;
            }
            // The list is created lazily on the first successful result.
            if (pois == null) {
                pois = new ArrayList<>();
            }
            List<AddressComponent> addressComponents = regeocodeResult.getAddress().getAddressComponents();
            if (!CollectionUtil.isEmpty(addressComponents)) {
                pois.addAll(addressComponents);
            }
            // 4 equals the number of corners queried in searchNearbyPois, so routes are built once
            // after every result has arrived. searchNearbyPois resets the counter before each new
            // set of queries.
            regeocodeCount++;
            if (regeocodeCount == 4) {
                createRoutePairs();
            }
            MethodTracer.exit(670130542, "com.wellaria.zenverex.businesss.a.p0$a.onRegeocodeSearched (Lcom.wellaria.zenverex.search.model.RegeocodeResult;Lcom.wellaria.zenverex.search.enums.SearchErrCode;)V");
        }

        /**
         * Forward geocoding is not part of this flow, so this callback does nothing.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult2 geocodeResult2, SearchErrCode searchErrCode) {

        }
    }

    public PoiSearchBusiness(Activity activity, HLLMap map, MapOrderBusinessOption businessOption, int appSource,
        IOrderBusinessListener orderBusinessListener) {
        super(activity, map, businessOption, appSource, orderBusinessListener);
        MethodTracer.enter(4600501, "com.wellaria.zenverex.businesss.a.p0.<init>");

        MethodTracer.exit(4600501, "com.wellaria.zenverex.businesss.a.p0.<init> (Landroid.app.Activity;Lcom.wellaria.zenverex.map.HLLMap;Lcom.wellaria.zenverex.mb.order.MapOrderBusinessOption;ILcom.wellaria.zenverex.mb.order.IOrderBusinessListener;)V");
    }

    /**
     * For app source 5 the departure POI is shown as a marker first. For every source a new round
     * of corner searches then starts.
     */
    @Override
    public void onBackPressed() {
        MethodTracer.enter(1125890376, "com.wellaria.zenverex.businesss.a.p0.b");
        if (businessOption.getAppSource() == 5) {
            showPoiMarker(getFromPoiItem());
        }
        searchNearbyPois();
        MethodTracer.exit(1125890376, "com.wellaria.zenverex.businesss.a.p0.b ()V");
    }

    /**
     * Locks the map in place and turns off buildings. It then either enables the custom style,
     * passing the style id and path as the primary and secondary text of a TextOptions, or
     * disables custom styling when none is needed.
     */
    @Override
    public void onCancel() {

        MethodTracer.enter(265073912, "com.wellaria.zenverex.businesss.a.p0.c");
        if (map == null) {
            MethodTracer.exit(265073912, "com.wellaria.zenverex.businesss.a.p0.c ()V");
            return;
        }

        UiSettings uiSettings = this.map.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setAllGesturesEnabled(false);
        }

        this.map.setBuildingsEnabled(false);

        if (isNeedCustomMap()) {
            this.map.setCustomMapStyleEnable(true);
            TextOptions textOptions = new TextOptions();
            textOptions.setPrimaryText(getMapCustomStyleId());
            textOptions.setSecondaryText(getMapCustomStylePath());
            this.map.setCustomMapStyle(textOptions);
        } else {
            this.map.setCustomMapStyleEnable(false);
        }

        MethodTracer.exit(265073912, "com.wellaria.zenverex.businesss.a.p0.c ()V");
    }

    @Override
    public void onPoiSelected(PoiItem aim) {

        MethodTracer.enter(4776686, "com.wellaria.zenverex.businesss.a.p0.a");
        if (map == null) {
            MethodTracer.exit(4776686, "com.wellaria.zenverex.businesss.a.p0.a (Lcom.wellaria.zenverex.mb.order.model.PoiItem;)V");
            return;
        }
        // Without a departure point the camera is not moved.
        LatLng from = getFromLatLng();
        if (from == null) {
            MethodTracer.exit(4776686, "com.wellaria.zenverex.businesss.a.p0.a (Lcom.wellaria.zenverex.mb.order.model.PoiItem;)V");
            return;
        }

        // Sources 1 and 10 jump straight to a fixed box around the point. Source 5 animates to
        // zoom 15 centred on it. Other sources leave the camera where it is.
        if (businessOption.getAppSource() == 1 || businessOption.getAppSource() == 10) {
            // The box reaches 0.006 degrees of latitude and 0.0077 degrees of longitude each way.
            // From (31.2, 121.4) it spans south-west (31.194, 121.3923) to north-east (31.206,
            // 121.4077), fitted with getPadding().
            final LatLng s = new LatLng(from.getLatitude() - 0.006, from.getLongitude() - 0.0077);    // 西南
            final LatLng n = new LatLng(from.getLatitude() + 0.006, from.getLongitude() + 0.0077);    // 东北
            LatLngBounds2 bounds = new LatLngBounds2(s, n);
            map.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(bounds, getPadding()));
        } else if (businessOption.getAppSource() == 5) {
            map.animateCamera(CameraUpdateFactory2.newLatLngZoom(from, 15.0f));
        }
        MethodTracer.exit(4776686, "com.wellaria.zenverex.businesss.a.p0.a (Lcom.wellaria.zenverex.mb.order.model.PoiItem;)V");
    }

    @Override
    public void onLoadStart() {

        MethodTracer.enter(4314229, "com.wellaria.zenverex.businesss.a.p0.a");
        // The base class runs first, then routes and the POI marker from an earlier search are
        // dropped.
        super.onLoadStart();
        clearRoutes();
        MethodTracer.exit(4314229, "com.wellaria.zenverex.businesss.a.p0.a ()V");
    }

    /**
     * 清除路线
     */
    public final void clearRoutes() {

        // With no routes it returns early, which leaves the POI marker as it is. Otherwise each
        // non-null animator is released, and the marker is reset and forgotten.
        MethodTracer.enter(1660946000, "com.wellaria.zenverex.businesss.a.p0.D");
        if (CollectionUtil.isEmpty(routes)) {
            MethodTracer.exit(1660946000, "com.wellaria.zenverex.businesss.a.p0.D ()V");
            return;
        }
        for (RouteAnimator route : routes) {
            if (route != null) {
                route.release();
            }
        }
        resetOverlayItem(poiMarker);
        poiMarker = null;
        MethodTracer.exit(1660946000, "com.wellaria.zenverex.businesss.a.p0.D ()V");
    }

    /**
     * Pairs random entries of pois into routes and removes both endpoints once they are used, so
     * the same entry is not drawn again in this call.
     */
    public final void createRoutePairs() {

        MethodTracer.enter(4314208, "com.wellaria.zenverex.businesss.a.p0.E");
        if (CollectionUtil.isEmpty(pois)) {
            MethodTracer.exit(4314208, "com.wellaria.zenverex.businesss.a.p0.E ()V");
            return;
        }
        int size = pois.size();
        Random random = new Random();
        // Draws 2, 3 or 4 routes, capped at half the place count because each route consumes two
        // places. With 5 places and a draw of 4 the cap gives 2. With 3 places it gives 1, and
        // with 1 place it gives 0, so the loop does not run.
        int routeSize = random.nextInt(3) + 2; // 路线数量[2,4]
        if (pois.size() / 2 < routeSize) {
            routeSize = pois.size() / 2;
        }
        if (routes == null) {
            routes = new ArrayList<>();
        }
        // size is re-read after every pass because successful passes shrink the list. A skipped
        // pass still counts toward routeSize, so fewer routes than routeSize can be created.
        for (int i = 0; i < routeSize && size != 0; size = pois.size(), i++) {
            int startIndex = random.nextInt(size);
            int endIndex = random.nextInt(size);
            // Only the end index is redrawn, until it differs from the start, so a route never
            // joins a list entry to itself.
            while (startIndex == endIndex) {
                endIndex = random.nextInt(pois.size());
            }
            AddressComponent start = pois.get(startIndex);
            AddressComponent end = pois.get(endIndex);

            // An entry without a location skips the pair, and so does a missing activity; in both
            // cases neither place is removed.
            if (start == null || start.getLocation() == null || end == null || end.getLocation() == null) {
                continue;
            }

            if (activity == null) {
                continue;
            }
            RouteAnimator route = new RouteAnimator(activity, businessOption.getMapType(), start.getLocation(),
                end.getLocation(), getCarImage(), map);
            route.start();
            routes.add(route);
            // Removal is by object, so each call drops the first matching entry.
            pois.remove(start);
            pois.remove(end);
        }
        MethodTracer.exit(4314208, "com.wellaria.zenverex.businesss.a.p0.E ()V");
    }

    public final void searchNearbyPois() {
        MethodTracer.enter(4314205, "com.wellaria.zenverex.businesss.a.p0.F");
        LatLng centerLatLng = getFromLatLng();
        // Without a departure point no queries are sent, and the counter keeps its old value.
        if (centerLatLng == null) {
            MethodTracer.exit(4314205, "com.wellaria.zenverex.businesss.a.p0.F ()V");
            return;
        }
        List<LatLng> squareCorners = MapOverlayHelper.getInstance().getSquareCorners(centerLatLng.getLatitude(), centerLatLng.getLongitude(), 600);
        // Reset before any query is sent, so the callbacks of this round count from zero.
        regeocodeCount = 0;
        for (LatLng latLng : squareCorners) {
            // Each corner gets its own callback and the same 600 value that was passed to
            // getSquareCorners.
            MapOverlayHelper.getInstance().reverseGeocode(activity, businessOption.getMapType(), latLng, 600, new RegeocodeCallback());
        }
        MethodTracer.exit(4314205, "com.wellaria.zenverex.businesss.a.p0.F ()V");
    }

    /**
     * Replaces any earlier POI marker with one built for the given item. All work is skipped when
     * the map, the activity, the item or its position is missing.
     */
    public final void showPoiMarker(PoiItem poiItem) {
        MethodTracer.enter(4784400, "com.wellaria.zenverex.businesss.a.p0.c");
        if (map == null || activity == null || poiItem == null || poiItem.getLatLng() == null) {
            MethodTracer.exit(4784400, "com.wellaria.zenverex.businesss.a.p0.c (Lcom.wellaria.zenverex.mb.order.model.PoiItem;)V");
            return;
        }
        resetOverlayItem(poiMarker);
        poiMarker = map.addMarker(new MarkerViewBuilder(poiItem, false).buildMarker(activity));
        // The tag bundle carries the position under lat and lon and the whole item under poiItem,
        // for code that later reads the marker's tag.
        if (poiMarker != null) {
            Bundle info = new Bundle();
            info.putDouble("lat", poiItem.getLatLng().getLatitude());
            info.putDouble("lon", poiItem.getLatLng().getLongitude());
            info.putSerializable("poiItem", poiItem);
            poiMarker.setTag(info);
        }
        MethodTracer.exit(4784400, "com.wellaria.zenverex.businesss.a.p0.c (Lcom.wellaria.zenverex.mb.order.model.PoiItem;)V");
    }

}
