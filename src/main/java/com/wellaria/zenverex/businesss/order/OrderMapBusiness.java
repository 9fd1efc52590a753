/*
 * Drives an order map that combines a one-shot device location with a chosen destination and then
 * draws markers and a driving route. startLocation feeds fixes into onLocationChanged, which
 * stores currentLocationPoi, and onPoiDeleted stores destinationPoi; whichever arrives second
 * triggers refreshMap, because isReady needs both flags. refreshMap copies the location into
 * originPoi, draws markers according to the option's driver source and app source values, then
 * either calls requestRoute or only frames the two points. Route results return through
 * onRouteSearchCompleted, which notifies the listener, reframes the camera and draws a new
 * polyline. onCancel prepares the map and registers the click listener that onLoadStart removes
 * again before tearing down location, markers and route.
 */
package com.wellaria.zenverex.businesss.order;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.wellaria.zenverex.location.HLLLocation;
import com.wellaria.zenverex.location.HLLLocationClient;
import com.wellaria.zenverex.location.HLLLocationClientOption;
import com.wellaria.zenverex.location.client.LocationListener2;
import com.wellaria.zenverex.map.CameraUpdateFactory2;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapUtils;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.delegate.CommonDelegate;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.common.util.DisplayUtils;
import com.wellaria.zenverex.map.common.util.SpanUtils;
import com.wellaria.zenverex.map.common.util.StatReporter;
import com.wellaria.zenverex.map.model.LatLngBounds2;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.mapbusiness.R;
import com.wellaria.zenverex.mapbusiness.utils.LocationUtils;
import com.wellaria.zenverex.mb.selectpoi.utils.SpCoordConvertor;
import com.wellaria.zenverex.mb.order.IOrderBusinessListener;
import com.wellaria.zenverex.mb.order.MapOrderBusinessOption;
import com.wellaria.zenverex.mb.order.model.PoiItem;
import com.wellaria.zenverex.navi.HLLRouteSearch;
import com.wellaria.zenverex.navi.model.NaviRoute;
import com.wellaria.zenverex.navi.model.RouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 订单地图：出发点（定位）、目的地、路线绘制
 */
public class OrderMapBusiness extends BaseOrderMapBusiness implements LocationListener2, HLLMap.OnMapClickListener, HLLRouteSearch.OnRouteSearchListener {

    /**
     * Created lazily by startLocation and never set back to null here, so once a fix has been
     * handled and the client destroyed, startLocation will not create another one.
     */
    public HLLLocationClient locationClient = null;

    public boolean hasLocation = false;
    /**
     * Together with hasLocation this forms isReady; neither flag is cleared anywhere in this
     * class, so after both are set every later fix or destination triggers refreshMap.
     */
    public boolean destinationSelected = false;
    /**
     * Lets reportLocationFailure send only the first failure; a successful fix sets it back to
     * true so the next failure is reported again.
     */
    public boolean reportPending = true;

    /**
     * Overwritten on every refreshMap, normally with currentLocationPoi and in one branch with the
     * order's from point; route search and camera framing read it.
     */
    public PoiItem originPoi;
    public PoiItem destinationPoi;

    public PoiItem currentLocationPoi;

    /**
     * Holds either the start marker or, when the destination coincides with the from point, the
     * destination marker drawn with the start icon.
     */
    public Marker2 orderMarker;
    /**
     * Created on first use; markers are only reset or disposed one by one, the list itself is
     * never emptied in this class.
     */
    public List<Marker2> poiMarkers;
    public Marker2 currentLocationMarker;

    public Polyline2 routeOverlay;

    public OrderMapBusiness(Activity activity, HLLMap map, MapOrderBusinessOption businessOption, int appSource, IOrderBusinessListener businessListener) {
        super(activity, map, businessOption, appSource, businessListener);
    }

    @Override
    public void onBackPressed() {
        // Because startLocation returns at once when a client already exists, repeated calls here
        // have no effect after the first.
        startLocation();

    }

    /**
     * Configures a battery-saving, single-fix request that also asks for an address, and registers
     * this object before starting so the first result reaches onLocationChanged.
     */
    public final void startLocation() {
        //locationClient已创建，直接return
        if (locationClient != null) {
            return;
        }
        // 百度地图使用坐标类型1，其余为0
        if (businessOption.getMapType() == MapType.MAP_TYPE_BD) {
            // Coordinate type 1 is chosen only for the map type MAP_TYPE_BD; every other map type
            // uses 0.
            locationClient = new HLLLocationClient(activity, 1);
        } else {
            locationClient = new HLLLocationClient(activity, 0);
        }
        HLLLocationClientOption locationClientOption = new HLLLocationClientOption();
        locationClientOption.setLocationMode(HLLLocationClientOption.LocationMode.BATTERY_SAVING);
        locationClientOption.setNeedAddress(true);
        locationClientOption.setOnceLocation(true);

        locationClient.setLocationClientOption(locationClientOption);
        locationClient.registerLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(HLLLocation location) {
        if (!DeviceUtils.isLocationEnable(activity) || activity == null) {
            reportLocationFailure(location, 2);
            return;
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reportLocationFailure(location, 3);
            return;
        }
        LatLng gcj;
        // A fix with both coordinates within 1e-6 of zero counts as missing; for example latitude
        // 0.0000004 and longitude -0.0000002 falls back to the system's last known GCJ location.
        if (location == null || (Math.abs(location.getLatitude()) < 1e-6 && Math.abs(location.getLongitude()) < 1e-6)) {
            gcj = LocationUtils.getSystemLastLocGcj(activity);
            if (gcj == null) {
                reportLocationFailure(location, 4);
                return;
            }
        } else {
            gcj = new LatLng(location.getLatitude(), location.getLongitude());
        }
        // A success re-arms failure reporting.
        reportPending = true;

        // poiId and title come from the fix only when one exists, so with the system fallback both
        // are null; the GCJ point is converted to the map's coordinate system.
        currentLocationPoi = new PoiItem()
                .poiId(location == null ? null : location.getPoiId())
                .title(location == null ? null : location.getAddress())
                .latLng(SpCoordConvertor.getMapLatLngFromGcj(gcj));

        hasLocation = true;
        // If the destination has not arrived yet, drawing is deferred until onPoiDeleted finds
        // isReady true.
        if (isReady()) {
            refreshMap();
        }
        // Tears the client down after the first handled fix; the field stays non-null, which keeps
        // startLocation from restarting it.
        locationClient.stopLocation();
        locationClient.unRegisterLocationListener(this);
        locationClient.destroy();
    }

    /**
     * Builds a statistics payload from the fix details when a fix exists, always adds the type
     * code, and adds the order id and channel only when they are non-empty.
     */
    public final void reportLocationFailure(HLLLocation location, int type) {
        if (!reportPending) {
            return;
        }
        reportPending = false;
        Map<String, Object> params = new HashMap<>(8);
        if (location != null) {
            params.put("error_code", location.getErrorCode());
            params.put("satellites", location.getSatellites());
            params.put("user_indoor_state", location.getUserIndoorState());
            params.put("indoor_location_source", location.getIndoorLocationSource());
            params.put("location_source", location.getLocSource());
            params.put("location_source_version", location.getLocSourceVersion());
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        }
        params.put("type", type);
        String orderUuid = getOrderUuid();
        if (!TextUtils.isEmpty(orderUuid)) {
            params.put("order_uuid", orderUuid);
        }
        CommonDelegate delegate = DelegateHolder.getInstance().getCommonDelegate();
        if (delegate != null && !TextUtils.isEmpty(delegate.getChannel())) {
            params.put("fid", delegate.getChannel());
        }
        // The app source is sent as a string alongside the event name.
        StatReporter.report("b_order", String.valueOf(businessOption.getAppSource()), "order_location_failed", params);
    }

    @Override
    public void onProviderStatusChange(String provider, int status, Bundle extras) {

    }

    /**
     * Moves the camera so origin and the given point both fit inside the padding; it does nothing
     * without a map or when either point lacks coordinates, so it also depends on refreshMap
     * having set originPoi first.
     */
    @Override
    public void onPoiSelected(PoiItem poiItem) {
        if (this.map == null) {
            return;
        }
        if (this.originPoi == null || this.originPoi.getLatLng() == null
                || poiItem == null || poiItem.getLatLng() == null) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>(2);
        latLngs.add(this.originPoi.getLatLng());
        latLngs.add(poiItem.getLatLng());
        // Two points are enough to span the bounds, one per corner.
        LatLngBounds2 latLngBounds = HLLMapUtils.getLatLngBounds(latLngs);
        map.moveCamera(CameraUpdateFactory2.newLatLngBoundsRect(latLngBounds, this.getPadding()));
    }

    /**
     * Records the destination and refreshes only once a location fix is also present.
     */
    @Override
    public void onPoiDeleted(PoiItem destination) {
        destinationSelected = true;
        destinationPoi = destination;

        if (isReady()) {
            refreshMap();
        }

    }

    @Override
    public void onCancel() {
        if (map == null) {
            return;
        }
        // All gestures are enabled first and rotate and tilt are switched off afterwards, so
        // reversing these steps would leave rotation and tilt enabled.
        Objects.requireNonNull(map.getUiSettings()).setAllGesturesEnabled(true);
        map.setTrafficEnabled(false);

        UiSettings uiSettings = map.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
        }
        // Custom styling is touched only for app source 6; the style file path travels in the
        // TextOptions secondary text and is applied only when the path is non-empty.
        if (businessOption != null && businessOption.getAppSource() == 6) {
            if (isNeedCustomMap()) {
                map.setCustomMapStyleEnable(true);
                String mapCustomStyleFilePath = MapMarkerUtils.getMapStylePath(activity);
                if (!TextUtils.isEmpty(mapCustomStyleFilePath)) {
                    TextOptions options = new TextOptions();
                    options.setSecondaryText(mapCustomStyleFilePath);
                    map.setCustomMapStyle(options);
                }
            } else {
                map.setCustomMapStyleEnable(false);
            }
        }
        // Paired with removeOnMapClickListener in onLoadStart.
        map.addOnMapClickListener(this);
    }

    /**
     * Returns false without an option, or for exactly one combination: option app source 4, driver
     * source 1 and this object's app source 15; refreshMap then only frames the points instead of
     * searching.
     */
    public final boolean shouldDrawRoute() {
        if (businessOption == null) {
            return false;
        }
        if (businessOption.getAppSource() == 4 && businessOption.getDriverSource() == 1 && appSource == 15) {
            return false;
        }
        return true;
    }

    /**
     * Resets the order marker and the destination markers but not the current location marker.
     */
    public final void clearMarkers() {
        resetOverlayItem(orderMarker);
        if (!CollectionUtil.isEmpty(poiMarkers)) {
            for (Marker2 marker : poiMarkers) {
                resetOverlayItem(marker);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Map clicks dispose markers only when the driver source is 0; for other driver sources
        // clicks change nothing.
        if (businessOption != null && businessOption.getDriverSource() == 0) {
            disposeOverlayItem(currentLocationMarker);
            disposeOverlayItem(orderMarker);
            if (!CollectionUtil.isEmpty(poiMarkers)) {
                for (Marker2 marker : poiMarkers) {
                    disposeOverlayItem(marker);
                }
            }
        }
    }

    @Override
    public void onRouteSearchCompleted(int errorCode, RouteResult routeResult) {
        // Any non-zero error code, an empty route list or a missing origin or destination point
        // leaves the current map untouched.
        if (errorCode != 0) {
            return;
        }
        if (routeResult == null || CollectionUtil.isEmpty(routeResult.getRoutes())
                || originPoi == null || originPoi.getLatLng() == null
                || destinationPoi == null || destinationPoi.getLatLng() == null) {
            return;
        }
        // Only the first route is used.
        NaviRoute naviRoute = (NaviRoute) routeResult.getRoutes().get(0);
        if (naviRoute == null) {
            return;
        }

        if (businessListener != null) {
            // Distance and duration are truncated to int, for example 1234.9 becomes 1234.
            businessListener.onTimeAndDistanceUpdated((int) naviRoute.getDistance(), (int) naviRoute.getDuration());
            businessListener.onRouteSearchFinished(errorCode, routeResult);
        }

        // Releasing the previous polyline first keeps a single route on the map across repeated
        // searches.
        releaseOverlay(routeOverlay);

        // Reframes origin and destination before the new line is drawn.
        onPoiSelected(destinationPoi);

        int routeLineWidth = getRouteLineWidth();
        routeOverlay = MapOverlayHelper.getInstance().drawRouteDefault(map, naviRoute, originPoi.getLatLng(), destinationPoi.getLatLng(), routeLineWidth, getLineTextureImage());
    }

    public final void refreshMap() {
        // Origin defaults to the device location so route and framing start from it.
        originPoi = currentLocationPoi;
        if (businessOption.getDriverSource() == 1) {
            clearMarkers();
            hideOverlayItem(this.currentLocationMarker);
            // Only option app source 6, this app source 1 and order status 2 together draw the
            // order's start marker and switch the origin to the order's from point, so the route
            // starts there instead of at the device.
            if (businessOption.getAppSource() == 6 && appSource == 1 && getOrderStatusBeforeLoad() == 2) {
                drawStartMarker();
                drawDestinationMarker();
                originPoi = getFromPoiItem();

            } else {
                drawCurrentLocationMarker();
                drawDestinationMarker();
            }
        } else if (businessOption.getDriverSource() == 2) {
            clearMarkers();
            drawCurrentLocationMarker();
            drawDestinationMarker();
        } else {
            // Other driver sources keep the order and destination markers and add the car marker.
            refreshMarkers();
            drawCurrentLocationMarker();
        }
        // The old route is dropped before either path so a stale line never stays next to new
        // markers.
        releaseOverlay(routeOverlay);
        if (this.shouldDrawRoute()) {
            requestRoute();
        } else {
            onPoiSelected(destinationPoi);
        }
    }

    /**
     * Skips redrawing when the start marker and at least one destination marker already exist,
     * which avoids duplicates on repeated refreshes.
     */
    public final void refreshMarkers() {
        if (this.orderMarker != null && !CollectionUtil.isEmpty(this.poiMarkers)) {
            return;
        }
        clearMarkers();
        drawStartMarker();
        drawPoiMarkers();
    }

    /**
     * Draws nothing without a from point or activity; the title comes from getPoiTitle, which is
     * empty for driver sources 1 and 2.
     */
    public final void drawStartMarker() {
        LatLng latLng = getFromLatLng();
        if (latLng == null || activity == null) {
            return;
        }
        MarkerOptions2 options = new MarkerOptions2()
                .setTitle(getPoiTitle(getFromPoiItem()))
                .setPosition(latLng)
                .setPixelOffset(0, getBdTopOffset())
                .setZIndex(1.0f)
                .setIcon(getStartMarkerImage());
        orderMarker = MapOverlayHelper.getInstance().addMarkerWithInfo(map, activity, options);
    }

    /**
     * When the destination equals the from point, one marker with the start icon is stored in
     * orderMarker; otherwise the first to-list entry at the same coordinates decides the end icon
     * by its index and its marker joins poiMarkers, and when no entry matches nothing is drawn.
     */
    public final void drawDestinationMarker() {
        if (destinationPoi == null || destinationPoi.getLatLng() == null || activity == null) {
            return;
        }
        MarkerOptions2 options = new MarkerOptions2()
                .setPosition(destinationPoi.getLatLng());
        TextView view = null;
        // For combinations other than the three below, view stays null and the marker is added
        // without a custom view.
        if (Objects.equals(getFromLatLng(), destinationPoi.getLatLng())) {
            if (businessOption.getAppSource() == 6 && businessOption.getDriverSource() == 2) {
                view = createDistanceView();
                options.setPixelOffset(0, getBdBottomOffset());
            } else if (businessOption.getAppSource() == 6 && businessOption.getDriverSource() == 1 && appSource == 15) {
                options.setTitle(activity.getString(R.string.order_pop_incomplete))
                        .setPixelOffset(0, getBdTopOffset());
                view = MapOverlayHelper.getInstance().createInfoWindow(activity, options.getTitle());
            } else if (appSource == 15) {
                options.setTitle(activity.getString(R.string.order_pop_loading))
                        .setPixelOffset(0, getBdTopOffset());
                view = MapOverlayHelper.getInstance().createInfoWindow(activity, options.getTitle());
            }
            options.setIcon(getStartMarkerImage()).setZIndex(1.0f);
            orderMarker = MapOverlayHelper.getInstance().addMarkerWithView(map, options, view);
            return;
        }
        List<PoiItem> toPoiItems = getToPoiItemList();
        if (CollectionUtil.isEmpty(toPoiItems)) {
            return;
        }
        PoiItem poiItem;
        for (int i = 0; i < toPoiItems.size(); i++) {
            poiItem = toPoiItems.get(i);
            if (poiItem == null || !Objects.equals(poiItem.getLatLng(), destinationPoi.getLatLng())) {
                continue;
            }
            if (poiMarkers == null) {
                poiMarkers = new ArrayList<>();
            }
            // Only app source 16 gets the unloading title; otherwise the options carry no title.
            if (appSource == 16) {
                options.setTitle(activity.getString(R.string.order_pop_unloading));
            }
            options.setIcon(getEndMarkerImage(i)).setZIndex(2.0f);
            Marker2 marker = MapOverlayHelper.getInstance().addMarkerWithView(map, options, MapOverlayHelper.getInstance().createInfoWindow(activity, options.getTitle()));
            if (marker != null) {
                poiMarkers.add(marker);
            }
            return;
        }
    }

    /**
     * Hides the car marker first so it stays hidden when there is no location, then reuses the
     * existing marker by moving it or creates one with z-index 3, above start (1) and end (2)
     * markers.
     */
    public final void drawCurrentLocationMarker() {
        hideOverlayItem(currentLocationMarker);
        if (activity == null || currentLocationPoi == null || currentLocationPoi.getLatLng() == null) {
            return;
        }
        if (this.currentLocationMarker == null) {
            MarkerOptions2 options = new MarkerOptions2()
                    .setTitle(getPoiTitle(currentLocationPoi))
                    .setPosition(currentLocationPoi.getLatLng())
                    .setPixelOffset(0, getBdTopOffset())
                    .setZIndex(3.0f)
                    .setIcon(getCarImage());
            currentLocationMarker = MapOverlayHelper.getInstance().addMarkerWithInfo(map, activity, options);
        } else {
            currentLocationMarker.setVisible(true);
            currentLocationMarker.setPosition(currentLocationPoi.getLatLng());
        }
    }

    /**
     * Returns null without an activity or when the distance text is empty.
     */
    public TextView createDistanceView() {
        String distance = getDistance();
        if (activity == null || TextUtils.isEmpty(distance)) {
            return null;
        }
        TextView textView = new TextView(activity);
        textView.setBackgroundResource(R.drawable.mborder_map_text_bg);
        textView.setTextColor(activity.getResources().getColor(R.color.black_87_percent));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setElevation(2);
        }
        textView.setPadding(DisplayUtils.dp2px(activity, 18), DisplayUtils.dp2px(activity, 12), DisplayUtils.dp2px(activity, 18), DisplayUtils.dp2px(activity, 8));
        textView.setGravity(Gravity.CENTER);

        String text = activity.getString(R.string.order_distance_of_pick_up, distance);
        // Highlights from distance length plus two characters before the end up to the end; for
        // example a 20-character text with distance "3.5" colours characters 15 to 19.
        textView.setText(SpanUtils.highlight(text, activity.getResources().getColor(R.color.color_red_bg), text.length() - (distance.length() + 2), text.length()));
        return textView;
    }

    /**
     * True only after a fix has been handled and a destination has been set.
     */
    public final boolean isReady() {
        return this.hasLocation && this.destinationSelected;
    }

    public final void drawPoiMarkers() {
        List<PoiItem> poiItems = getToPoiItemList();
        if (activity == null || CollectionUtil.isEmpty(poiItems)) {
            return;
        }
        if (poiMarkers == null) {
            poiMarkers = new ArrayList<>();
        }
        PoiItem poiItem;
        // The icon index follows the list position even when entries are skipped, so for items A,
        // null, C the marker for C uses getEndMarkerImage(2).
        for (int i = 0; i < poiItems.size(); i++) {
            poiItem = poiItems.get(i);
            if (poiItem == null || poiItem.getLatLng() == null) {
                continue;
            }
            MarkerOptions2 options = new MarkerOptions2()
                    .setTitle(getPoiTitle(poiItem))
                    .setPosition(poiItem.getLatLng())
                    .setPixelOffset(0, getBdTopOffset())
                    .setZIndex(2.0f)
                    .setIcon(getEndMarkerImage(i));

            Marker2 marker = MapOverlayHelper.getInstance().addMarkerWithInfo(map, activity, options);
            if (marker != null) {
                poiMarkers.add(marker);
            }
        }
    }

    /**
     * Needs both points with coordinates; this object is passed as the listener, so the result
     * arrives in onRouteSearchCompleted.
     */
    public final void requestRoute() {
        if (this.originPoi == null || this.originPoi.getLatLng() == null
                || this.destinationPoi == null || this.destinationPoi.getLatLng() == null) {
            return;
        }
        MapOverlayHelper.getInstance().searchDriveRoute(activity, businessOption.getMapType(), this.originPoi.getLatLng(), this.destinationPoi.getLatLng(), this.getStrategyFlags(), this);
    }

    /**
     * Driver sources 1 and 2 always yield an empty title; otherwise an item equal to
     * currentLocationPoi gets the current-location label, which also happens when both are null,
     * and any other item gets its title plus its address on a new line when an address exists.
     */
    public final String getPoiTitle(PoiItem poiItem) {
        if (businessOption.getDriverSource() == 1) {
            return "";
        } else if (businessOption.getDriverSource() == 2) {
            return "";
        }
        if (Objects.equals(poiItem, currentLocationPoi)) {
            return activity.getString(R.string.order_current_location);
        }
        if (poiItem == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(poiItem.getTitle());
        if (!TextUtils.isEmpty(poiItem.getAddress())) {
            builder.append("\n").append(poiItem.getAddress());
        }
        return builder.toString();
    }

    @Override
    public void onLoadStart() {
        // The click listener is removed before the base class handles loading so that clicks
        // cannot dispose markers during teardown.
        if (map != null) {
            map.removeOnMapClickListener(this);
        }
        super.onLoadStart();
        // Stops the location client if one was ever created, then resets every marker including
        // the car marker and releases the route.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.destroy();
        }
        clearMarkers();
        resetOverlayItem(currentLocationMarker);
        releaseOverlay(routeOverlay);
    }
}
