/*
 * Unlike the SDK, this map renders no tiles and recognises only one-finger pans and taps. Every
 * camera change completes inside the call that asks for it, so the camera and finish callbacks
 * have all run before moveCamera or animateCamera returns.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AMap's map (AMap map SDK; its served jar loads Arm-only native code). It draws
 * nothing; it holds the camera, the overlays, the settings and the listeners, and changes them as
 * the calls say: camera moves finish at once (camera change, then finish, then the map is
 * stable), taps on the view reach marker or map click listeners by the projection, and the
 * my-location layer follows the platform's GPS fixes, given in the SDK's GCJ-02 (shifted as the Baidu
 * location stand-in shifts them).
 */
public class AMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /**
     * A tap within 40 px of a marker's position counts as a hit, whatever the icon's size, where
     * the SDK tests against the drawn icon.
     */
    private static final int TAP_SLOP = 40;

    private final View view;
    private final List<Object> overlays = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapTouchListener> touchListeners = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMyLocationChangeListener> locationListeners = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.904, 116.391), 10f, 0f, 0f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private AMapGestureListener gestureListener;
    private boolean loaded;
    private boolean buildingsShown = true;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private final CustomMapStyleOptions customMapStyle = new CustomMapStyleOptions();
    private Location myLocation;
    private float downX;
    private float downY;
    private boolean moved;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation gcj02 = LocationClient.convert(location, "gcj02");
            myLocation = new Location(location);
            myLocation.setLatitude(gcj02.getLatitude());
            myLocation.setLongitude(gcj02.getLongitude());
            for (OnMyLocationChangeListener listener : locationListeners) {
                listener.onMyLocationChange(myLocation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(View view) {
        this.view = view;
    }

    /** The map is shown once its view is resumed; the loaded listener hears of it then. */
    void onShown() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        apply(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update, callback);
    }

    /**
     * The duration is ignored: the camera jumps at once, onFinish runs before this returns, and
     * onCancel is never called.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        apply(update, callback);
    }

    /**
     * Listeners hear a single onCameraChange carrying the final position, where an SDK animation
     * reports positions along the way.
     */
    private void apply(CameraUpdate update, CancelableCallback callback) {
        if (update == null) {
            return;
        }
        CameraPosition next = update.change.apply(camera, width(), height());
        LatLng target = next.target == null ? camera.target : next.target;
        camera = new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, next.zoom)), next.tilt, next.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
        if (callback != null) {
            callback.onFinish();
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(newMarker(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options, overlays));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options, overlays));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(options, overlays));
    }

    private Marker newMarker(MarkerOptions options) {
        return new Marker(options == null ? new MarkerOptions() : options, overlays);
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        return overlay;
    }

    /** The overlays on the map, oldest first. */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            listener.onMapLoaded();
        }
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListeners.add(listener);
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListeners.remove(listener);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void showBuildings(boolean show) {
        buildingsShown = show;
    }

    /** As the SDK does, a path or id the options leave unset keeps the style's earlier one. */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle.setEnable(options.enable);
        if (options.styleDataPath != null) {
            customMapStyle.setStyleDataPath(options.styleDataPath);
        }
        if (options.styleId != null) {
            customMapStyle.setStyleId(options.styleId);
        }
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Switching the layer on listens to the platform's GPS fixes; off stops that. */
    @SuppressWarnings("MissingPermission")
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            if (enabled) {
                // Only GPS, once a second, where the SDK's own location layer also draws on
                // network positioning.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
            } else {
                manager.removeUpdates(gpsListener);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            myLocationEnabled = false;
        }
    }

    public Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    /** The view's area as a bitmap; the stand-in draws no tiles, so it is the background colour. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xF2, 0xEF, 0xE9));
        if (listener != null) {
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        }
    }

    /** Touches on the map view: every event to the touch listeners; a drag pans; a tap clicks. */
    boolean onTouch(MotionEvent event) {
        for (OnMapTouchListener listener : touchListeners) {
            listener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                if (gestureListener != null) {
                    gestureListener.onDown(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > TAP_SLOP || moved) {
                    float dx = downX - event.getX();
                    float dy = downY - event.getY();
                    moved = true;
                    downX = event.getX();
                    downY = event.getY();
                    if (gestureListener != null) {
                        gestureListener.onScroll(dx, dy);
                    }
                    camera = new CameraPosition(getProjection().fromScreenLocation(
                            new Point(Math.round(width() / 2f + dx), Math.round(height() / 2f + dy))), camera.zoom, camera.tilt, camera.bearing);
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChange(camera);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureListener != null) {
                    gestureListener.onUp(event.getX(), event.getY());
                }
                if (moved) {
                    if (cameraChangeListener != null) {
                        cameraChangeListener.onCameraChangeFinish(camera);
                    }
                    if (gestureListener != null) {
                        gestureListener.onMapStable();
                    }
                } else {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        if (gestureListener != null) {
            gestureListener.onSingleTap(x, y);
        }
        Projection projection = getProjection();
        Marker hit = null;
        for (Object overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isVisible() && ((Marker) overlay).getPosition() != null) {
                Point p = projection.toScreenLocation(((Marker) overlay).getPosition());
                if (Math.hypot(p.x - x, p.y - y) <= TAP_SLOP) {
                    hit = (Marker) overlay;
                }
            }
        }
        if (hit != null) {
            for (OnMarkerClickListener listener : markerClickListeners) {
                if (listener.onMarkerClick(hit)) {
                    return;
                }
            }
        }
        LatLng latLng = projection.fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        for (OnMapClickListener listener : clickListeners) {
            listener.onMapClick(latLng);
        }
    }
}
