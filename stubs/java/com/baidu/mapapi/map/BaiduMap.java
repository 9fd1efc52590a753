/*
 * Holds map state only and never draws anything; unlike the SDK, every status change lands at
 * once, and listeners hear start, change and finish within the same call.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu's map (Baidu map SDK, not served). It draws nothing; it holds the status, the
 * overlays, the heat maps, the my-location data and the listeners, and changes them as the calls
 * say: status changes finish at once (start, change, finish), taps on the view reach marker or
 * map click listeners by the projection, drags pan the map.
 */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private static final int TAP_SLOP = 40;

    private final View view;
    final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    final List<HeatMap> heatMaps = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f, 0f);
    private float minZoom = 4f;
    private float maxZoom = 21f;
    private OnMapClickListener clickListener;
    private OnMapDoubleClickListener doubleClickListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private boolean buildingsEnabled = true;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private float downX;
    private float downY;
    private boolean moved;

    BaiduMap(View view) {
        this.view = view;
    }

    /**
     * Called from MapView.onResume, so the loaded callback fires on the first resume, not after
     * any map content loads, and only once.
     */
    void onShown() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * The duration is ignored, and the change is applied at once instead of being animated.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.change.apply(status, width(), height());
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, 3);
        }
        status = new MapStatus(next.target == null ? status.target : next.target, Math.max(minZoom, Math.min(maxZoom, next.zoom)),
                next.rotate, next.overlook);
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.owner = overlays;
        overlays.add(overlay);
        return overlay;
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void addHeatMap(HeatMap heatMap) {
        heatMap.map = this;
        heatMaps.add(heatMap);
    }

    public List<HeatMap> getHeatMaps() {
        return new ArrayList<>(heatMaps);
    }

    public void clear() {
        overlays.clear();
        heatMaps.clear();
    }

    /**
     * Only stored; no traffic layer or building layer is ever drawn.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    public void snapshot(SnapshotReadyCallback callback) {
        snapshotScope(new Rect(0, 0, width(), height()), callback);
    }

    /** The area as a bitmap; the stand-in draws no tiles, so it is the background colour. */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        Rect area = rect == null ? new Rect(0, 0, width(), height()) : rect;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, area.width()), Math.max(1, area.height()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xF5, 0xF3, 0xF0));
        if (callback != null) {
            callback.onSnapshotReady(bitmap);
        }
    }

    /**
     * Only one-finger drags and taps are handled: there is no pinch zoom or double-tap zoom, and
     * the double-click listener is never called.
     */
    boolean onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moved || Math.hypot(event.getX() - downX, event.getY() - downY) > TAP_SLOP) {
                    int dx = Math.round(downX - event.getX());
                    int dy = Math.round(downY - event.getY());
                    moved = true;
                    downX = event.getX();
                    downY = event.getY();
                    status = new MapStatus(getProjection().fromScreenLocation(new Point(width() / 2 + dx, height() / 2 + dy)),
                            status.zoom, status.rotate, status.overlook);
                    if (statusListener != null) {
                        statusListener.onMapStatusChange(status);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeFinish(status);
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
        Projection projection = getProjection();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.visible && ((Marker) overlay).position != null) {
                Point p = projection.toScreenLocation(((Marker) overlay).position);
                // The hit test is a 40-pixel circle around the marker's position, not the drawn
                // icon's area, and a clickable option is not honoured.
                if (Math.hypot(p.x - x, p.y - y) <= TAP_SLOP && markerClickListener != null
                        && markerClickListener.onMarkerClick((Marker) overlay)) {
                    return;
                }
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
