/*
 * Gives callers one map object whose every operation is handed straight to a MapDelegate kept in
 * the public delegate field. All methods after the constructor first test that field for null. On
 * null, void calls do nothing, and getters and add methods return null, so nothing here throws for
 * a missing delegate. Every method except setTrafficEnabled records a MethodTracer enter and exit
 * pair under one numeric id, and every return path, including early returns, records its exit
 * first. The nested interfaces declare the listener and callback types that callers pass in. Those
 * taken by methods here go to the delegate unchanged, so the delegate decides when and on which
 * thread they fire.
 */
package com.wellaria.zenverex.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.TextOptions;
import com.wellaria.zenverex.map.model.HeatMap2;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.Polygon2;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.mapsdk.adapter.MapDelegate;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class HLLMap {

    /**
     * Public and not final, so any caller can replace or null it at any time. Each method reads it
     * once for the null test and again for the call, and nothing synchronizes those two reads.
     */
    public MapDelegate delegate;

    /**
     * Stores the delegate exactly as given, without a null check. Built with null, the object is
     * inert: later void calls return at once and every getter or add method yields null.
     */
    public HLLMap(MapDelegate mMapDelegate) {
        MethodTracer.enter(4835086, "com.wellaria.zenverex.map.HLLMap.<init>");
        this.delegate = mMapDelegate;
        MethodTracer.exit(4835086, "com.wellaria.zenverex.map.HLLMap.<init> (Lcom.wellaria.zenverex.mapsdk.a.g0;)V");
    }

    /**
     * The listener receives both onCameraChange and onCameraChangeFinish from the delegate. Null
     * or duplicate registrations are not filtered here. Whatever the delegate does with them
     * applies.
     */
    public void addOnCameraChangeListener(final OnCameraChangeListener onCameraChangeListener) {
        MethodTracer.enter(4774858, "com.wellaria.zenverex.map.HLLMap.addOnCameraChangeListener");
        if (delegate != null)
            delegate.addOnCameraChangeListener(onCameraChangeListener);
        MethodTracer.exit(4774858, "com.wellaria.zenverex.map.HLLMap.addOnCameraChangeListener (Lcom.wellaria.zenverex.map.HLLMap$OnCameraChangeListener;)V");
    }

    /**
     * Counterpart of addOnCameraChangeListener. Removal is done by the delegate, so the same
     * listener instance that was added is the one to pass.
     */
    public void removeOnCameraChangeListener(final OnCameraChangeListener onCameraChangeListener) {
        MethodTracer.enter(1594414212, "com.wellaria.zenverex.map.HLLMap.removeOnCameraChangeListener");
        if (delegate != null)
            delegate.removeOnCameraChangeListener(onCameraChangeListener);
        MethodTracer.exit(1594414212, "com.wellaria.zenverex.map.HLLMap.removeOnCameraChangeListener (Lcom.wellaria.zenverex.map.HLLMap$OnCameraChangeListener;)V");
    }

    /**
     * Only a setter exists for this listener type, with no matching add or remove, unlike the
     * camera and click listeners.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener mapLoadedListener) {
        MethodTracer.enter(4514679, "com.wellaria.zenverex.map.HLLMap.setOnMapLoadedListener");
        if (delegate != null)
            delegate.setOnMapLoadedListener(mapLoadedListener);
        MethodTracer.exit(4514679, "com.wellaria.zenverex.map.HLLMap.setOnMapLoadedListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapLoadedListener;)V");
    }

    /**
     * Takes only the update, with no completion hook. Use animateCameraWithCallback or
     * animateCameraWithDuration when the caller needs onStatusChangeFinish.
     */
    public void animateCamera(CameraUpdate cameraUpdate) {
        MethodTracer.enter(4488706, "com.wellaria.zenverex.map.HLLMap.animateCamera");
        if (delegate != null)
            delegate.animateCamera(cameraUpdate);
        MethodTracer.exit(4488706, "com.wellaria.zenverex.map.HLLMap.animateCamera (Lcom.wellaria.zenverex.map.CameraUpdate;)V");
    }

    /**
     * Calls the delegate's moveCamera rather than animateCamera with the same kind of
     * CameraUpdate. How the two differ is up to the delegate.
     */
    public void moveCamera(CameraUpdate cameraUpdate) {
        MethodTracer.enter(897494812, "com.wellaria.zenverex.map.HLLMap.moveCamera");
        if (delegate != null)
            delegate.moveCamera(cameraUpdate);
        MethodTracer.exit(897494812, "com.wellaria.zenverex.map.HLLMap.moveCamera (Lcom.wellaria.zenverex.map.CameraUpdate;)V");
    }

    /**
     * Written as an explicit branch, so the exit record is made on both the null path and the
     * normal path before returning. Callers get null both when there is no delegate and whenever
     * the delegate itself returns null.
     */
    public MyLocation getMyLocation() {
        MethodTracer.enter(1434134177, "com.wellaria.zenverex.map.HLLMap.getMyLocation");
        if (delegate == null) {
            MethodTracer.exit(1434134177, "com.wellaria.zenverex.map.HLLMap.getMyLocation ()Lcom.wellaria.zenverex.map.model.MyLocation;");
            return null;
        }
        MyLocation convertMyLocation = delegate.getMyLocation();
        MethodTracer.exit(1434134177, "com.wellaria.zenverex.map.HLLMap.getMyLocation ()Lcom.wellaria.zenverex.map.model.MyLocation;");
        return convertMyLocation;
    }

    /**
     * The value is not range-checked or compared with the max zoom here. For example, a min of 20
     * and a max of 3 both reach the delegate unchanged.
     */
    public void setMinZoomLevel(float zoomLevel) {
        MethodTracer.enter(4857628, "com.wellaria.zenverex.map.HLLMap.setMinZoomLevel");
        if (delegate == null) {
            MethodTracer.exit(4857628, "com.wellaria.zenverex.map.HLLMap.setMinZoomLevel (F)V");
            return;
        }
        delegate.setMinZoomLevel(zoomLevel);
        MethodTracer.exit(4857628, "com.wellaria.zenverex.map.HLLMap.setMinZoomLevel (F)V");
    }

    /**
     * Mirrors setMinZoomLevel: an early return with its own exit record when there is no delegate,
     * and no validation of the float.
     */
    public void setMaxZoomLevel(float zoomLevel) {
        MethodTracer.enter(480760490, "com.wellaria.zenverex.map.HLLMap.setMaxZoomLevel");
        if (delegate == null) {
            MethodTracer.exit(480760490, "com.wellaria.zenverex.map.HLLMap.setMaxZoomLevel (F)V");
            return;
        }
        delegate.setMaxZoomLevel(zoomLevel);
        MethodTracer.exit(480760490, "com.wellaria.zenverex.map.HLLMap.setMaxZoomLevel (F)V");
    }

    /**
     * The on or off flag is sent separately from the style content in setCustomMapStyle. This
     * class enforces no order between the two calls.
     */
    public void setCustomMapStyleEnable(boolean enable) {
        MethodTracer.enter(4465288, "com.wellaria.zenverex.map.HLLMap.setCustomMapStyleEnable");
        if (delegate != null)
            delegate.setCustomMapStyleEnable(enable);
        MethodTracer.exit(4465288, "com.wellaria.zenverex.map.HLLMap.setCustomMapStyleEnable (Z)V");
    }

    public void setCustomMapStyle(TextOptions customMapStyleOptions) {
        MethodTracer.enter(1320137925, "com.wellaria.zenverex.map.HLLMap.setCustomMapStyle");
        if (delegate != null)
            delegate.setCustomMapStyle(customMapStyleOptions);
        MethodTracer.exit(1320137925, "com.wellaria.zenverex.map.HLLMap.setCustomMapStyle (Lcom.wellaria.zenverex.map.model.CustomMapStyleOptions;)V");
    }

    /**
     * Returns null without a delegate, so callers reading fields of the result must check for null
     * first.
     */
    public CameraPosition2 getCameraPosition() {
        MethodTracer.enter(4334038, "com.wellaria.zenverex.map.HLLMap.getCameraPosition");
        CameraPosition2 cameraPosition = delegate == null ? null : delegate.getCameraPosition();
        MethodTracer.exit(4334038, "com.wellaria.zenverex.map.HLLMap.getCameraPosition ()Lcom.wellaria.zenverex.map.model.CameraPosition;");
        return cameraPosition;
    }

    public void setMyLocationStyle(MyLocationStyle2 style) {
        MethodTracer.enter(732736371, "com.wellaria.zenverex.map.HLLMap.setMyLocationStyle");
        if (delegate != null)
            delegate.setMyLocationStyle(style);
        MethodTracer.exit(732736371, "com.wellaria.zenverex.map.HLLMap.setMyLocationStyle (Lcom.wellaria.zenverex.map.model.MyLocationStyle;)V");
    }

    /**
     * Separate from setMyLocationStyle. Each call forwards on its own, and this class stores
     * neither value.
     */
    public void setMyLocationEnabled(boolean enabled) {
        MethodTracer.enter(4437499, "com.wellaria.zenverex.map.HLLMap.setMyLocationEnabled");
        if (delegate != null) {
            delegate.setMyLocationEnabled(enabled);
        }
        MethodTracer.exit(4437499, "com.wellaria.zenverex.map.HLLMap.setMyLocationEnabled (Z)V");
    }

    /**
     * The only method here with no MethodTracer enter or exit calls. It just forwards the flag
     * when a delegate is present.
     */
    public void setTrafficEnabled(boolean enable) {
        if (delegate != null) {
            delegate.setTrafficEnabled(enable);
        }
    }

    public void setBuildingsEnabled(boolean enable) {
        MethodTracer.enter(933497065, "com.wellaria.zenverex.map.HLLMap.setBuildingsEnabled");
        if (delegate != null) {
            delegate.setBuildingsEnabled(enable);
        }
        MethodTracer.exit(933497065, "com.wellaria.zenverex.map.HLLMap.setBuildingsEnabled (Z)V");
    }

    /**
     * The returned marker is whatever object the delegate creates. The options are passed without
     * any check, and the result is null when no delegate is set.
     */
    public Marker2 addMarker(MarkerOptions2 markerOptions) {
        MethodTracer.enter(4828507, "com.wellaria.zenverex.map.HLLMap.addMarker");
        Marker2 marker = delegate == null ? null : delegate.addMarker(markerOptions);
        MethodTracer.exit(4828507, "com.wellaria.zenverex.map.HLLMap.addMarker (Lcom.wellaria.zenverex.map.model.MarkerOptions;)Lcom.wellaria.zenverex.map.model.Marker;");
        return marker;
    }

    /**
     * Same pattern as addMarker: the options go through unchecked, the delegate's object comes
     * back, and the result is null without a delegate.
     */
    public Polyline2 addPolyline(PolylineOptions2 polylineOptions) {
        MethodTracer.enter(4495415, "com.wellaria.zenverex.map.HLLMap.addPolyline");
        Polyline2 polyline = delegate == null ? null : delegate.addPolyline(polylineOptions);
        MethodTracer.exit(4495415, "com.wellaria.zenverex.map.HLLMap.addPolyline (Lcom.wellaria.zenverex.map.model.PolylineOptions;)Lcom.wellaria.zenverex.map.model.Polyline;");
        return polyline;
    }

    public Polygon2 addPolygon(PolygonOptions2 polygonOptions) {
        MethodTracer.enter(4497967, "com.wellaria.zenverex.map.HLLMap.addPolygon");
        Polygon2 polygon = delegate == null ? null : delegate.addPolygon(polygonOptions);
        MethodTracer.exit(4497967, "com.wellaria.zenverex.map.HLLMap.addPolygon (Lcom.wellaria.zenverex.map.model.PolygonOptions;)Lcom.wellaria.zenverex.map.model.Polygon;");
        return polygon;
    }

    /**
     * Same pattern as the other add methods, so callers must handle a null heat map when the map
     * has no delegate.
     */
    public HeatMap2 addHeatMap(HeatMapOptions heatMapOptions) {
        MethodTracer.enter(4799582, "com.wellaria.zenverex.map.HLLMap.addHeatMap");
        HeatMap2 heatMap = delegate == null ? null : delegate.addHeatMap(heatMapOptions);
        MethodTracer.exit(4799582, "com.wellaria.zenverex.map.HLLMap.addHeatMap (Lcom.wellaria.zenverex.map.model.HeatMapOptions;)Lcom.wellaria.zenverex.map.model.HeatMap;");
        return heatMap;
    }

    /**
     * Clearing is done entirely by the delegate, so which added objects or listeners it removes
     * depends on that code.
     */
    public void clear() {
        MethodTracer.enter(1311655572, "com.wellaria.zenverex.map.HLLMap.clear");
        if (delegate != null) {
            delegate.clear();
        }
        MethodTracer.exit(1311655572, "com.wellaria.zenverex.map.HLLMap.clear ()V");
    }

    /**
     * Declared final, like the other click and touch listener methods, so subclasses cannot
     * intercept registration. Only an add method exists for double clicks.
     */
    public final void addOnMapDoubleClickListener(OnMapDoubleClickListener mapDoubleClickListener) {
        MethodTracer.enter(4611324, "com.wellaria.zenverex.map.HLLMap.addOnMapDoubleClickListener");
        if (delegate != null) {
            delegate.addOnMapDoubleClickListener(mapDoubleClickListener);
        }
        MethodTracer.exit(4611324, "com.wellaria.zenverex.map.HLLMap.addOnMapDoubleClickListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapDoubleClickListener;)V");
    }

    /**
     * The listener is given a LatLng for each click the delegate reports.
     */
    public final void addOnMapClickListener(OnMapClickListener mapClickListener) {
        MethodTracer.enter(4611959, "com.wellaria.zenverex.map.HLLMap.addOnMapClickListener");
        if (delegate != null) {
            delegate.addOnMapClickListener(mapClickListener);
        }
        MethodTracer.exit(4611959, "com.wellaria.zenverex.map.HLLMap.addOnMapClickListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapClickListener;)V");
    }

    public final void removeOnMapClickListener(OnMapClickListener mapClickListener) {
        MethodTracer.enter(1717793828, "com.wellaria.zenverex.map.HLLMap.removeOnMapClickListener");
        if (delegate != null) {
            delegate.removeOnMapClickListener(mapClickListener);
        }
        MethodTracer.exit(1717793828, "com.wellaria.zenverex.map.HLLMap.removeOnMapClickListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapClickListener;)V");
    }

    /**
     * Each location update arrives as a MyLocation object through onMyLocationChange.
     */
    public void addOnMyLocationChangeListener(OnMyLocationChangeListener locationChangeListener) {
        MethodTracer.enter(4833374, "com.wellaria.zenverex.map.HLLMap.addOnMyLocationChangeListener");
        if (delegate != null) {
            delegate.addOnMyLocationChangeListener(locationChangeListener);
        }
        MethodTracer.exit(4833374, "com.wellaria.zenverex.map.HLLMap.addOnMyLocationChangeListener (Lcom.wellaria.zenverex.map.HLLMap$OnMyLocationChangeListener;)V");
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener locationChangeListener) {
        MethodTracer.enter(4491305, "com.wellaria.zenverex.map.HLLMap.removeOnMyLocationChangeListener");
        if (delegate != null) {
            delegate.removeOnMyLocationChangeListener(locationChangeListener);
        }
        MethodTracer.exit(4491305, "com.wellaria.zenverex.map.HLLMap.removeOnMyLocationChangeListener (Lcom.wellaria.zenverex.map.HLLMap$OnMyLocationChangeListener;)V");
    }

    /**
     * Each MotionEvent the delegate reports goes to onTouch, which returns nothing, so listeners
     * here cannot consume the event.
     */
    public final void addOnMapTouchListener(OnMapTouchListener mapTouchListener) {
        MethodTracer.enter(4356066, "com.wellaria.zenverex.map.HLLMap.addOnMapTouchListener");
        if (delegate != null) {
            delegate.addOnMapTouchListener(mapTouchListener);
        }
        MethodTracer.exit(4356066, "com.wellaria.zenverex.map.HLLMap.addOnMapTouchListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapTouchListener;)V");
    }

    public final void removeOnMapTouchListener(OnMapTouchListener mapTouchListener) {
        MethodTracer.enter(763220932, "com.wellaria.zenverex.map.HLLMap.removeOnMapTouchListener");
        if (delegate != null) {
            delegate.removeOnMapTouchListener(mapTouchListener);
        }
        MethodTracer.exit(763220932, "com.wellaria.zenverex.map.HLLMap.removeOnMapTouchListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapTouchListener;)V");
    }

    /**
     * Returns null when there is no delegate. Conversions between screen and map coordinates go
     * through the returned object.
     */
    public Projection getProjection() {
        MethodTracer.enter(289571760, "com.wellaria.zenverex.map.HLLMap.getProjection");
        Projection projection = delegate == null ? null : delegate.getProjection();
        MethodTracer.exit(289571760, "com.wellaria.zenverex.map.HLLMap.getProjection ()Lcom.wellaria.zenverex.map.Projection;");
        return projection;
    }

    /**
     * Returns the delegate's settings object, or null without a delegate.
     */
    public final UiSettings getUiSettings() {
        MethodTracer.enter(4465684, "com.wellaria.zenverex.map.HLLMap.getUiSettings");
        UiSettings uiSettings = delegate == null ? null : delegate.getUiSettings();
        MethodTracer.exit(4465684, "com.wellaria.zenverex.map.HLLMap.getUiSettings ()Lcom.wellaria.zenverex.map.UiSettings;");
        return uiSettings;
    }

    /**
     * The listener returns a boolean from onMarkerClick, and the delegate decides what that value
     * means.
     */
    public void addOnMarkerClickListener(OnMarkerClickListener markerClickListener) {
        MethodTracer.enter(4513226, "com.wellaria.zenverex.map.HLLMap.addOnMarkerClickListener");
        if (delegate != null) {
            delegate.addOnMarkerClickListener(markerClickListener);
        }
        MethodTracer.exit(4513226, "com.wellaria.zenverex.map.HLLMap.addOnMarkerClickListener (Lcom.wellaria.zenverex.map.HLLMap$OnMarkerClickListener;)V");
    }

    public void addOnMapStableListener(OnMapStableListener mapStableListener) {
        MethodTracer.enter(1635266, "com.wellaria.zenverex.map.HLLMap.addOnMapStableListener");
        if (delegate != null) {
            delegate.addOnMapStableListener(mapStableListener);
        }
        MethodTracer.exit(1635266, "com.wellaria.zenverex.map.HLLMap.addOnMapStableListener (Lcom.wellaria.zenverex.map.HLLMap$OnMapStableListener;)V");
    }

    /**
     * Nothing is returned. The bitmap arrives later through onSnapshotReady. Without a delegate,
     * the callback is never invoked at all.
     */
    public void snapshot(Rect rect, SnapshotReadyCallback snapshotReadyCallback) {
        MethodTracer.enter(4813341, "com.wellaria.zenverex.map.HLLMap.snapshot");
        if (delegate != null) {
            delegate.snapshot(rect, snapshotReadyCallback);
        }
        MethodTracer.exit(4813341, "com.wellaria.zenverex.map.HLLMap.snapshot (Landroid.graphics.Rect;Lcom.wellaria.zenverex.map.HLLMap$SnapshotReadyCallback;)V");
    }

    /**
     * Calls the delegate's two-argument animateCamera overload. Its trace label is the same as the
     * one-argument method's, so only the id and descriptor tell the two apart in traces.
     */
    public void animateCameraWithCallback(CameraUpdate update, OnMapStatusChangeListener mapStableListener) {
        MethodTracer.enter(4814280, "com.wellaria.zenverex.map.HLLMap.animateCamera");
        if (delegate != null) {
            delegate.animateCamera(update, mapStableListener);
        }
        MethodTracer.exit(4814280, "com.wellaria.zenverex.map.HLLMap.animateCamera (Lcom.wellaria.zenverex.map.CameraUpdate;Lcom.wellaria.zenverex.map.HLLMap$OnMapStatusChangeListener;)V");
    }

    /**
     * The duration goes through unchanged with no unit conversion or bounds check. The trace label
     * is again animateCamera, told apart by its id and descriptor.
     */
    public void animateCameraWithDuration(CameraUpdate update, long duration, OnMapStatusChangeListener mapStableListener) {
        MethodTracer.enter(4586923, "com.wellaria.zenverex.map.HLLMap.animateCamera");
        if (delegate != null) {
            delegate.animateCameraWithDuration(update, duration, mapStableListener);
        }
        MethodTracer.exit(4586923, "com.wellaria.zenverex.map.HLLMap.animateCamera (Lcom.wellaria.zenverex.map.CameraUpdate;JLcom.wellaria.zenverex.map.HLLMap$OnMapStatusChangeListener;)V");
    }

    /**
     * The boolean result lets the listener report back to the delegate whether it handled the
     * click.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker2 marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline2 polyline);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker2 marker);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }


    /**
     * Receives the image requested through snapshot, which has no return value of its own.
     */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    /**
     * Two stages of one camera movement: onCameraChange for progress and onCameraChangeFinish for
     * the end. Both receive a CameraPosition2.
     */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition2 cameraPosition);

        void onCameraChangeFinish(CameraPosition2 cameraPosition);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapStableListener {
        void onMapStable();
    }

    public interface CameraAnimationCallback {
        void onFinish();
    }

    /**
     * The completion hook used by both animateCameraWithCallback and animateCameraWithDuration.
     */
    public interface OnMapStatusChangeListener {
        void onStatusChangeFinish();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(MyLocation location);
    }
}
