/*
 * Adapts the AMap SDK to the MapDelegate interface. Each call checks that the wrapped AMap is
 * non-null, converts model objects through MapModelConverter (SDK to app model) or
 * AmapModelConverter (app model to SDK), and forwards the call to the map. Camera updates fan out
 * from one switch over the update type, which picks one of four calls: move, animate, animate with
 * a callback, or animate with a callback and a duration. Events use one app-side listener list per
 * kind and an SDK relay that forwards each event to every non-null entry. For map clicks, touches
 * and location changes, the relay is attached when the list gains its first entry and detached
 * when the list empties.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import com.wellaria.zenverex.map.CameraUpdate;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.MyLocation;

import java.util.ArrayList;

/**
 * With a null map, every delegate method returns early, returns null or only edits its own lists,
 * so an adapter built around null does nothing to any map.
 */
public class AMapAdapter implements MapDelegate {
    /**
     * The wrapped SDK map. It may be null, and every map call below checks it first.
     */
    public AMap amap;
    /**
     * Created by the first getUiSettings call and reused after that.
     */
    public com.wellaria.zenverex.map.UiSettings uiSettings;
    /**
     * Starts true and mirrors the last value passed to setBuildingsEnabled while a map existed.
     */
    public boolean buildingsEnabled = true;
    public boolean scaleEnabled = true;

    /**
     * The map is stored before the null check so that later methods can test it. The gesture
     * listener and the default location style are installed only for a real map.
     */
    public AMapAdapter(AMap amap) {
        this.amap = amap;
        if (amap == null) { return; }
        // gestureListener is already built at this point. Java runs field initializers before the
        // constructor body, even for fields declared further down.
        amap.setAMapGestureListener(gestureListener);
        // Installs a style of type LOCATION_TYPE_SHOW as the default. setMyLocationStyle can
        // replace it later.
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        amap.setMyLocationStyle(locationStyle);
    }

    @Override
    public void setMinZoomLevel(float zoomLevel) {
        if (amap == null) {
            return;
        }
        amap.setMinZoomLevel(zoomLevel);
    }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        if (amap == null) {
            return;
        }
        amap.setMaxZoomLevel(zoomLevel);
    }

    @Override
    public void setBuildingsEnabled(boolean enable) {
        // The flag is recorded only when the map exists, so with a null map buildingsEnabled keeps
        // its old value.
        if (amap != null) {
            buildingsEnabled = enable;
            amap.showBuildings(enable);
        }
    }

    /**
     * Reads the SDK camera and converts it to the app's CameraPosition2. Returns null when there
     * is no map.
     */
    @Override
    public com.wellaria.zenverex.map.model.CameraPosition2 getCameraPosition() {
        return amap != null ? MapModelConverter.toCameraPosition(amap.getCameraPosition()) : null;
    }

    /**
     * All four public camera methods funnel into moveOrAnimateCamera. Here animated is false, so
     * the zero duration and null listener play no part.
     */
    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        moveOrAnimateCamera(cameraUpdate, false, 0, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate) {
        moveOrAnimateCamera(cameraUpdate, true, 0, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate, HLLMap.OnMapStatusChangeListener callback) {
        moveOrAnimateCamera(cameraUpdate, true, 0, callback);
    }

    /**
     * The duration takes effect only when the callback is non-null and the duration is above zero.
     */
    @Override
    public void animateCameraWithDuration(CameraUpdate impl, long durationMs, HLLMap.OnMapStatusChangeListener callback) {
        moveOrAnimateCamera(impl, true, durationMs, callback);
    }

    /**
     * Dispatches on the update's type to the matching CameraUpdateFactory call. Each case picks
     * one of four calls: moveCamera when not animated; plain animateCamera when the listener is
     * null; the timed animateCamera with a wrapped callback when the duration is positive;
     * otherwise animateCamera with the callback at the SDK's default length. For example, animated
     * with a listener and duration 300 takes the timed form. Duration 300 with no listener takes
     * the plain form, and the 300 is not passed on.
     */
    public final void moveOrAnimateCamera(CameraUpdate cameraUpdate, boolean animated, long duration, HLLMap.OnMapStatusChangeListener listener) {
        if (amap == null) { return; }
        // The public CameraUpdate carries this adapter-package impl, which holds the update's type
        // and its parameters.
        com.wellaria.zenverex.mapsdk.adapter.CameraUpdate impl = cameraUpdate.getImpl();
        // A type with no case here falls out of the switch, and nothing happens.
        switch (impl.getType()) {
            case CAMERA_POSITION:
                CameraPosition cameraPosition = AmapModelConverter.toCameraPosition(impl.getCameraPosition());
                // If the converter yields null, the update is skipped and no callback fires. The
                // lat/lng and bounds cases below behave the same way.
                if (cameraPosition != null) {
                    if (animated) {
                        if (listener == null) {
                            amap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        } else if (duration > 0) {
                            amap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), duration, AmapModelConverter.toCancelableCallback(listener));
                        } else {
                            amap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), AmapModelConverter.toCancelableCallback(listener));
                        }
                    } else {
                        amap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }
                break;
            case LAT_LNG:
                com.amap.api.maps.model.LatLng target = AmapModelConverter.toAmapLatLng(impl.getCenter());
                if (target != null) {
                    if (animated) {
                        if (listener == null) {
                            amap.animateCamera(CameraUpdateFactory.newLatLng(target));
                        } else if (duration > 0) {
                            amap.animateCamera(CameraUpdateFactory.newLatLng(target), duration, AmapModelConverter.toCancelableCallback(listener));
                        } else {
                            amap.animateCamera(CameraUpdateFactory.newLatLng(target), AmapModelConverter.toCancelableCallback(listener));
                        }
                    } else {
                        amap.moveCamera(CameraUpdateFactory.newLatLng(target));
                    }
                }
                break;
            case LAT_LNG_ZOOM:
                com.amap.api.maps.model.LatLng latLng = AmapModelConverter.toAmapLatLng(impl.getCenter());
                // zoom is a primitive float, so only the converted centre needs a null check.
                float zoom = impl.getZoom();
                if (latLng != null) {
                    if (animated) {
                        if (listener == null) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                        } else if (duration > 0) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), duration, AmapModelConverter.toCancelableCallback(listener));
                        } else {
                            amap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), AmapModelConverter.toCancelableCallback(listener));
                        }
                    } else {
                        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                    }
                }
                break;
            case ZOOM_BY_AMOUNT:
                // This case and the next read the zoom step from impl.getAngle(). They need no
                // null check because the step is a float.
                float amount = impl.getAngle();
                if (animated) {
                    if (listener == null) {
                        amap.animateCamera(CameraUpdateFactory.zoomBy(amount));
                    } else if (duration > 0) {
                        amap.animateCamera(CameraUpdateFactory.zoomBy(amount), duration, AmapModelConverter.toCancelableCallback(listener));
                    } else {
                        amap.animateCamera(CameraUpdateFactory.zoomBy(amount), AmapModelConverter.toCancelableCallback(listener));
                    }
                } else {
                    amap.moveCamera(CameraUpdateFactory.zoomBy(amount));
                }
                break;
            case ZOOM_BY_AMOUNT_AND_FOCUS:
                amount = impl.getAngle();
                // The focus is the screen point the zoom keeps in place. It is passed through
                // exactly as the impl returns it.
                Point focus = impl.getScreenPoint();
                if (animated) {
                    if (listener == null) {
                        amap.animateCamera(CameraUpdateFactory.zoomBy(amount, focus));
                    } else if (duration > 0) {
                        amap.animateCamera(CameraUpdateFactory.zoomBy(amount, focus), duration, AmapModelConverter.toCancelableCallback(listener));
                    } else {
                        amap.animateCamera(CameraUpdateFactory.zoomBy(amount, focus), AmapModelConverter.toCancelableCallback(listener));
                    }
                } else {
                    amap.moveCamera(CameraUpdateFactory.zoomBy(amount, focus));
                }
                break;
            case ZOOM_TO:
                zoom = impl.getZoom();
                if (animated) {
                    if (listener == null) {
                        amap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
                    } else if (duration > 0) {
                        amap.animateCamera(CameraUpdateFactory.zoomTo(zoom), duration, AmapModelConverter.toCancelableCallback(listener));
                    } else {
                        amap.animateCamera(CameraUpdateFactory.zoomTo(zoom), AmapModelConverter.toCancelableCallback(listener));
                    }
                } else {
                    amap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
                }
                break;
            // Fits the bounds into a view of the given width and height in pixels, with the
            // padding inside that view.
            case BOUNDS_WD:
                LatLngBounds bounds = AmapModelConverter.toLatLngBounds(impl.getBounds());
                int width = impl.getViewWidth();
                int height = impl.getViewHeight();
                int padding = impl.getPadding();
                if (bounds != null) {
                    if (animated) {
                        if (listener == null) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                        } else if (duration > 0) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding), duration, AmapModelConverter.toCancelableCallback(listener));
                        } else {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding), AmapModelConverter.toCancelableCallback(listener));
                        }
                    } else {
                        amap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                    }
                }
                break;
            case BOUNDS_PADDING:
                // The same fit, but without an explicit view size.
                bounds = AmapModelConverter.toLatLngBounds(impl.getBounds());
                padding = impl.getPadding();
                if (bounds != null) {
                    if (animated) {
                        if (listener == null) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                        } else if (duration > 0) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), duration, AmapModelConverter.toCancelableCallback(listener));
                        } else {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), AmapModelConverter.toCancelableCallback(listener));
                        }
                    } else {
                        amap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                    }
                }
                break;
            case BOUNDS_RECT:
                bounds = AmapModelConverter.toLatLngBounds(impl.getBounds());
                // A missing padding rect becomes new Rect(), with all four sides 0, so the bounds
                // get no padding. The sides are passed as left, right, top, bottom, which differs
                // from Rect's own left, top, right, bottom order.
                Rect rect = impl.getPaddingRect() != null ? impl.getPaddingRect() : new Rect();
                if (bounds != null) {
                    if (animated) {
                        if (listener == null) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, rect.left, rect.right, rect.top, rect.bottom));
                        } else if (duration > 0) {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, rect.left, rect.right, rect.top, rect.bottom), duration, AmapModelConverter.toCancelableCallback(listener));
                        } else {
                            amap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, rect.left, rect.right, rect.top, rect.bottom), AmapModelConverter.toCancelableCallback(listener));
                        }
                    } else {
                        amap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, rect.left, rect.right, rect.top, rect.bottom));
                    }
                }
                break;
            // Scrolls by a screen offset read from the impl as two floats.
            case SCROLL:
                float x = impl.getOffsetX();
                float y = impl.getOffsetY();
                if (animated) {
                    if (listener == null) {
                        amap.animateCamera(CameraUpdateFactory.scrollBy(x, y));
                    } else if (duration > 0) {
                        amap.animateCamera(CameraUpdateFactory.scrollBy(x, y), duration, AmapModelConverter.toCancelableCallback(listener));
                    } else {
                        amap.animateCamera(CameraUpdateFactory.scrollBy(x, y), AmapModelConverter.toCancelableCallback(listener));
                    }
                } else {
                    amap.moveCamera(CameraUpdateFactory.scrollBy(x, y));
                }
                break;
            // Sets the bearing to the value from impl.getRotation().
            case BEARING:
                float bearing = impl.getRotation();
                if (animated) {
                    if (listener == null) {
                        amap.animateCamera(CameraUpdateFactory.changeBearing(bearing));
                    } else if (duration > 0) {
                        amap.animateCamera(CameraUpdateFactory.changeBearing(bearing), duration, AmapModelConverter.toCancelableCallback(listener));
                    } else {
                        amap.animateCamera(CameraUpdateFactory.changeBearing(bearing), AmapModelConverter.toCancelableCallback(listener));
                    }
                } else {
                    amap.moveCamera(CameraUpdateFactory.changeBearing(bearing));
                }
                break;
            // The tilt value comes from impl.getOverlook().
            case TILT:
                float overlook = impl.getOverlook();
                if (animated) {
                    if (listener == null) {
                        amap.animateCamera(CameraUpdateFactory.changeTilt(overlook));
                    } else if (duration > 0) {
                        amap.animateCamera(CameraUpdateFactory.changeTilt(overlook), duration, AmapModelConverter.toCancelableCallback(listener));
                    } else {
                        amap.animateCamera(CameraUpdateFactory.changeTilt(overlook), AmapModelConverter.toCancelableCallback(listener));
                    }
                } else {
                    amap.moveCamera(CameraUpdateFactory.changeTilt(overlook));
                }
                break;
        }
    }

    /**
     * Lazily builds one UiSettings around an AMapUiSettingsAdapter and caches it in the field, so
     * repeated calls return the same object. Returns null without a map.
     */
    @Override
    public UiSettings getUiSettings() {
        if (amap == null) {
            return null;
        }
        if (uiSettings == null) {
            AMapUiSettingsAdapter adapter = new AMapUiSettingsAdapter(amap);
            uiSettings = new UiSettings(adapter);
        }
        return uiSettings;
    }

    /**
     * Turns on custom styling from a TextOptions. Its primary text becomes the style id and its
     * secondary text the style data path. A null argument is ignored.
     */
    @Override
    public void setCustomMapStyle(com.wellaria.zenverex.map.model.TextOptions styleOptions) {
        if (amap != null && styleOptions != null) {
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setEnable(true);
            options.setStyleDataPath(styleOptions.getSecondaryText());
            options.setStyleId(styleOptions.getPrimaryText());
            amap.setCustomMapStyle(options);
        }
    }

    /**
     * Builds a new Projection wrapper on every call instead of caching one.
     */
    @Override
    public Projection getProjection() {
        return amap != null ? new Projection(new AMapProjectionWrapper(amap)) : null;
    }

    /**
     * Converts the SDK's current location. Returns null without a map.
     */
    @Override
    public MyLocation getMyLocation() {
        return amap == null ? null : MapModelConverter.toMyLocation(amap.getMyLocation());
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (amap != null) {
            amap.setMyLocationEnabled(enabled);
        }
    }

    @Override
    public void clear() {
        if (amap != null) {
            amap.clear();
        }
    }

    /**
     * The bitmap reaches the callback from the SDK's one-argument screenshot event. With a null
     * callback, no screenshot is requested.
     */
    @Override
    public void snapshot(Rect rect, HLLMap.SnapshotReadyCallback callback) {
        if (amap != null && callback != null) {
            amap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    callback.onSnapshotReady(bitmap);
                }

                // The two-argument variant, which also carries a status, is left empty, so only
                // the one-argument event reaches the callback.
                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {}
            });
        }
    }

    /**
     * Sends options carrying only the enable flag, with no style id or path set here.
     */
    @Override
    public void setCustomMapStyleEnable(boolean enable) {
        if (amap != null) {
            amap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(enable));
        }
    }

    /**
     * App-side click listeners. aMapClickListener relays to them and is registered on the map only
     * while this list is non-empty.
     */
    public final ArrayList<HLLMap.OnMapClickListener> mapClickListeners = new ArrayList<>();
    /**
     * Converts the SDK LatLng for each non-null listener. A null point reaches nobody.
     */
    public final AMap.OnMapClickListener aMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (latLng != null && !CollectionUtil.isEmpty(mapClickListeners)) {
                for (HLLMap.OnMapClickListener listener : mapClickListeners) {
                    if (listener != null) {
                        listener.onMapClick(MapModelConverter.toLatLng(latLng));
                    }
                }
            }
        }
    };

    /**
     * Null and duplicate listeners are ignored. shouldRegister is computed before the add: adding
     * A to an empty list registers the SDK relay, and adding B afterwards does not register it a
     * second time.
     */
    @Override
    public void addOnMapClickListener(HLLMap.OnMapClickListener listener) {
        if (amap != null && listener != null && !mapClickListeners.contains(listener)) {
            boolean shouldRegister = mapClickListeners.isEmpty();
            mapClickListeners.add(listener);
            if (shouldRegister) {
                MapListenerUtil.addOnMapClickListener(amap, aMapClickListener);
            }
        }
    }

    /**
     * Removing the last listener detaches the SDK relay. Removing A while B remains keeps it
     * attached.
     */
    @Override
    public void removeOnMapClickListener(HLLMap.OnMapClickListener listener) {
        if (amap != null && listener != null) {
            mapClickListeners.remove(listener);
            if (mapClickListeners.isEmpty()) {
                MapListenerUtil.removeOnMapClickListener(amap, aMapClickListener);
            }
        }
    }

    /**
     * Stable and double-click events arrive through gestureListener, which the constructor
     * attaches once, so these two lists have no register step.
     */
    public final ArrayList<HLLMap.OnMapStableListener> mapStableListeners = new ArrayList<>();
    public final ArrayList<HLLMap.OnMapDoubleClickListener> mapDoubleClickListeners = new ArrayList<>();
    /**
     * Only onDoubleTap and onMapStable relay events; the other gesture callbacks are empty.
     */
    public AMapGestureListener gestureListener = new AMapGestureListener() {
        @Override
        public void onDown(float x, float y) {}

        @Override
        public void onUp(float x, float y) {}

        @Override
        public void onSingleTap(float x, float y) {}

        @Override
        public void onDoubleTap(float x, float y) {
            // A projection is required to turn the tap into a coordinate. The method also stops
            // early when no one is listening.
            if (amap != null && amap.getProjection() != null && !CollectionUtil.isEmpty(mapDoubleClickListeners)) {
                // Screen coordinates are truncated to ints. A tap at (120.7, 45.2) is looked up at
                // Point(120, 45).
                LatLng latLng = amap.getProjection().fromScreenLocation(new Point((int) x, (int) y));
                if (latLng != null) {
                    for (HLLMap.OnMapDoubleClickListener listener : mapDoubleClickListeners) {
                        if (listener != null) {
                            listener.onMapDoubleClick(MapModelConverter.toLatLng(latLng));
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(float x, float y) { }

        @Override
        public void onLongPress(float x, float y) { }

        @Override
        public void onFling(float x, float y) { }

        // Iterates the live list without an empty check; an empty list just runs zero times.
        @Override
        public void onMapStable() {
            for (HLLMap.OnMapStableListener listener : mapStableListeners) {
                if (listener != null) {
                    listener.onMapStable();
                }
            }
        }
    };

    /**
     * Only adds to the list, skipping null and duplicate listeners, because the gesture listener
     * is already attached.
     */
    @Override
    public void addOnMapStableListener(HLLMap.OnMapStableListener listener) {
        if (amap != null && listener != null && !mapStableListeners.contains(listener)) {
            mapStableListeners.add(listener);
        }
    }

    @Override
    public void addOnMapDoubleClickListener(HLLMap.OnMapDoubleClickListener listener) {
        if (amap != null && listener != null && !mapDoubleClickListeners.contains(listener)) {
            mapDoubleClickListeners.add(listener);
        }
    }

    /**
     * Long-click listeners. Their SDK relay forwards a converted coordinate to each non-null
     * entry.
     */
    public final ArrayList<HLLMap.OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();
    public AMap.OnMapLongClickListener aMapLongClickListener = new AMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            if (latLng != null && !CollectionUtil.isEmpty(mapLongClickListeners)) {
                for (HLLMap.OnMapLongClickListener listener : mapLongClickListeners) {
                    if (listener != null) {
                        listener.onMapLongClick(MapModelConverter.toLatLng(latLng));
                    }
                }
            }
        }
    };

    /**
     * Touch listeners receive the raw MotionEvent unchanged, with no coordinate conversion.
     */
    public final ArrayList<HLLMap.OnMapTouchListener> mapTouchListeners = new ArrayList<>();
    public AMap.OnMapTouchListener aMapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent != null && !CollectionUtil.isEmpty(mapTouchListeners)) {
                for (HLLMap.OnMapTouchListener listener : mapTouchListeners) {
                    if (listener != null) {
                        listener.onTouch(motionEvent);
                    }
                }
            }
        }
    };

    /**
     * Location listeners. Each receives a converted MyLocation for every non-null SDK location
     * update.
     */
    public final ArrayList<HLLMap.OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    public AMap.OnMyLocationChangeListener aMapLocationListener = new AMap.OnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(Location location) {
            if (location != null && !CollectionUtil.isEmpty(myLocationListeners)) {
                // Over a copy: a listener may remove itself here (the heat map does on its first fix).
                for (HLLMap.OnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
                    if (listener != null) {
                        listener.onMyLocationChange(MapModelConverter.toMyLocation(location));
                    }
                }
            }
        }
    };

    /**
     * Uses the same first-add registration as map clicks, through MapListenerUtil.
     */
    @Override
    public void addOnMapTouchListener(HLLMap.OnMapTouchListener listener) {
        if (amap != null && listener != null && !mapTouchListeners.contains(listener)) {
            boolean shouldRegister = mapTouchListeners.isEmpty();
            mapTouchListeners.add(listener);
            if (shouldRegister) {
                MapListenerUtil.addOnMapTouchListener(amap, aMapTouchListener);
            }
        }
    }

    /**
     * Detaches the SDK touch relay once the list is empty.
     */
    @Override
    public void removeOnMapTouchListener(HLLMap.OnMapTouchListener listener) {
        if (amap != null && listener != null) {
            mapTouchListeners.remove(listener);
            if (mapTouchListeners.isEmpty()) {
                MapListenerUtil.removeOnMapTouchListener(amap, aMapTouchListener);
            }
        }
    }

    /**
     * Attaches the location relay when the list goes from empty to one entry.
     */
    @Override
    public void addOnMyLocationChangeListener(HLLMap.OnMyLocationChangeListener listener) {
        if (amap != null && listener != null && !myLocationListeners.contains(listener)) {
            boolean shouldRegister = myLocationListeners.isEmpty();
            myLocationListeners.add(listener);
            if (shouldRegister) {
                MapListenerUtil.addOnMyLocationChangeListener(amap, aMapLocationListener);
            }
        }
    }

    /**
     * Detaches the relay when the last location listener leaves. The location style set in the
     * constructor is not touched.
     */
    @Override
    public void removeOnMyLocationChangeListener(HLLMap.OnMyLocationChangeListener listener) {
        if (amap != null && listener != null) {
            myLocationListeners.remove(listener);
            if (myLocationListeners.isEmpty()) {
                MapListenerUtil.removeOnMyLocationChangeListener(amap, aMapLocationListener);
            }
        }
    }

    /**
     * Marker click listeners. The relay's boolean return tells the SDK whether the click was
     * consumed.
     */
    public final ArrayList<HLLMap.OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    public AMap.OnMarkerClickListener aMapMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(com.amap.api.maps.model.Marker marker) {
            if (marker == null || CollectionUtil.isEmpty(markerClickListeners)) {
                return false;
            }
            // Maps the SDK marker to the app's Marker2 through OverlayCache, under the key
            // "amap_marker_" followed by the SDK id. A marker missing from the cache is reported
            // as not consumed.
            com.wellaria.zenverex.map.model.Marker2 marker2 = OverlayCache.getInstance().getMarker("amap_marker_" + marker.getId());
            if (marker2 == null) {
                return false;
            }
            // If the first listener returns true, the method returns true. If every listener
            // returns false, the result stays false.
            boolean consume = false;
            for (HLLMap.OnMarkerClickListener listener : markerClickListeners) {
                if (listener != null) {
                    // once a listener has consumed the click, the later ones are not asked
                    if ((consume || listener.onMarkerClick(marker2))) {
                        consume = true;
                    }
                }
            }
            return consume;
        }
    };

    /**
     * For a non-null marker, calls onFinish on each listener in infoWindowClickListeners. The
     * marker itself is not passed on.
     */
    public AMap.OnInfoWindowClickListener aMapInfoWindowClickListener = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {
            if (marker == null || CollectionUtil.isEmpty(infoWindowClickListeners)) {
                return;
            }
            for (HLLMap.CameraAnimationCallback listener : infoWindowClickListeners) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };
    /**
     * This list is declared after the relay that reads it. The relay reaches it through the
     * enclosing instance only when it is called, so the order causes no problem.
     */
    public final ArrayList<HLLMap.CameraAnimationCallback> infoWindowClickListeners = new ArrayList<>();

    /**
     * Polyline click listeners. Their relay looks the clicked polyline up in OverlayCache.
     */
    public final ArrayList<HLLMap.OnPolylineClickListener> polylineClickListeners = new ArrayList<>();
    public AMap.OnPolylineClickListener aMapPolylineClickListener = new AMap.OnPolylineClickListener() {
        @Override
        public void onPolylineClick(com.amap.api.maps.model.Polyline polyline) {
            if (polyline == null || CollectionUtil.isEmpty(polylineClickListeners)) {
                return;
            }

            // The key is "amap_polyline_" followed by the SDK id, and an uncached polyline
            // notifies nobody. Unlike marker clicks there is no consume flag, so every non-null
            // listener is called.
            com.wellaria.zenverex.map.model.Polyline2 polyline2 = OverlayCache.getInstance().getPolyline("amap_polyline_" + polyline.getId());
            if (polyline2 == null) {
                return;
            }
            for (HLLMap.OnPolylineClickListener listener : polylineClickListeners) {
                if (listener != null) {
                    listener.onPolylineClick(polyline2);
                }
            }
        }

    };

    /**
     * Uses the same first-add registration as map clicks.
     */
    @Override
    public void addOnMarkerClickListener(HLLMap.OnMarkerClickListener listener) {
        if (amap != null && listener != null && !markerClickListeners.contains(listener)) {
            boolean shouldRegister = markerClickListeners.isEmpty();
            markerClickListeners.add(listener);
            if (shouldRegister) {
                MapListenerUtil.addOnMarkerClickListener(amap, aMapMarkerClickListener);
            }
        }
    }

    /**
     * Camera listeners. Both the in-progress and finished events are converted and sent to every
     * non-null entry.
     */
    public final ArrayList<HLLMap.OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();
    public AMap.OnCameraChangeListener aMapCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (CollectionUtil.isEmpty(cameraChangeListeners)) {
                return;
            }
            for (HLLMap.OnCameraChangeListener listener : cameraChangeListeners) {
                if (listener != null) {
                    listener.onCameraChange(MapModelConverter.toCameraPosition(cameraPosition));
                }
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (CollectionUtil.isEmpty(cameraChangeListeners)) {
                return;
            }
            for (HLLMap.OnCameraChangeListener listener : cameraChangeListeners) {
                if (listener != null) {
                    listener.onCameraChangeFinish(MapModelConverter.toCameraPosition(cameraPosition));
                }
            }
        }
    };

    @Override
    public void addOnCameraChangeListener(HLLMap.OnCameraChangeListener listener) {
        if (amap == null || listener == null || cameraChangeListeners.contains(listener)) {
            return;
        }
        boolean shouldRegister = cameraChangeListeners.isEmpty();
        cameraChangeListeners.add(listener);
        if (shouldRegister) {
            // Set directly with the map's setter instead of through MapListenerUtil.
            amap.setOnCameraChangeListener(aMapCameraChangeListener);
        }
    }

    @Override
    public void setTrafficEnabled(boolean enable) {
        if (amap != null) {
            amap.setTrafficEnabled(enable);
        }
    }

    /**
     * Only edits the list, without checking the map.
     */
    @Override
    public void removeOnCameraChangeListener(HLLMap.OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    /**
     * Wraps the listener in a new SDK listener on each call. A null listener leaves any earlier
     * one in place.
     */
    @Override
    public void setOnMapLoadedListener(final HLLMap.OnMapLoadedListener listener) {
        if (amap != null && listener != null) {
            amap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    listener.onMapLoaded();
                }

            });
        }
    }

    /**
     * Converts the options, adds the SDK marker, and wraps it twice: AMapMarker keeps both the
     * marker and the map, and Marker2 is the app-facing handle.
     */
    @Override
    public com.wellaria.zenverex.map.model.Marker2 addMarker(com.wellaria.zenverex.map.model.MarkerOptions2 markerOptions) {
        if (amap == null || markerOptions == null) {
            return null;
        }
        com.amap.api.maps.model.MarkerOptions options = AmapModelConverter.toMarkerOptions(markerOptions);
        Marker marker = amap.addMarker(options);
        AMapMarker aMapMarker = new AMapMarker(marker, amap);
        return new com.wellaria.zenverex.map.model.Marker2(aMapMarker);
    }

    /**
     * Polylines go through the same steps with PolylineWrapper, returning null when either the map
     * or the options are missing.
     */
    @Override
    public com.wellaria.zenverex.map.model.Polyline2 addPolyline(com.wellaria.zenverex.map.model.PolylineOptions2 polylineOptions) {
        if (amap == null || polylineOptions == null) {
            return null;
        }
        com.amap.api.maps.model.PolylineOptions options = AmapModelConverter.toPolylineOptions(polylineOptions);
        com.amap.api.maps.model.Polyline aMapPolyline = amap.addPolyline(options);
        PolylineWrapper wrapper = new PolylineWrapper(aMapPolyline);
        return new com.wellaria.zenverex.map.model.Polyline2(wrapper);
    }

    /**
     * Polygons follow the same path through PolygonWrapper.
     */
    @Override
    public com.wellaria.zenverex.map.model.Polygon2 addPolygon(com.wellaria.zenverex.map.model.PolygonOptions2 polygonOptions) {
        if (amap == null || polygonOptions == null) {
            return null;
        }
        PolygonOptions options = AmapModelConverter.toPolygonOptions(polygonOptions);
        Polygon polygon = amap.addPolygon(options);
        PolygonWrapper wrapper = new PolygonWrapper(polygon);
        return new com.wellaria.zenverex.map.model.Polygon2(wrapper);
    }

    /**
     * Heat maps become an SDK tile overlay built from the converted options. TileOverlayWrapper
     * keeps the map as well as the overlay.
     */
    @Override
    public com.wellaria.zenverex.map.model.HeatMap2 addHeatMap(HeatMapOptions heatMapOptions) {
        if (amap == null || heatMapOptions == null) {
            return null;
        }
        TileOverlayOptions options = AmapModelConverter.toTileOverlayOptions(heatMapOptions);
        TileOverlay tileOverlay = amap.addTileOverlay(options);
        TileOverlayWrapper wrapper = new TileOverlayWrapper(tileOverlay, amap);
        return new com.wellaria.zenverex.map.model.HeatMap2(wrapper);
    }

    /**
     * Converts and applies the style, replacing the LOCATION_TYPE_SHOW default from the
     * constructor. A null argument goes to the converter unchanged.
     */
    @Override
    public void setMyLocationStyle(com.wellaria.zenverex.map.model.MyLocationStyle2 myLocationStyle) {
        if (amap != null) {
            amap.setMyLocationStyle(AmapModelConverter.toMyLocationStyle(myLocationStyle));
        }
    }
}
