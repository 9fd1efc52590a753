/*
 * Adapts a Baidu map to the library's own map delegate contract. Calls on the delegate become
 * Baidu map status updates, overlays and listener registrations, and Baidu callbacks are converted
 * back into the library's model types. Zoom is shifted by one in each direction, so the zoom the
 * library sees is always Baidu's zoom minus one. Each event kind keeps its own list of library
 * listeners, and one dispatcher object per kind is registered with Baidu to fan events out to that
 * list. My-location display combines a compass sensor listener and a Baidu location client that
 * share captured coordinate state.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.util.CollectionUtil;
import com.wellaria.zenverex.map.common.util.DeviceUtils;
import com.wellaria.zenverex.map.model.CameraPosition2;
import com.wellaria.zenverex.map.model.HeatMap2;
import com.wellaria.zenverex.map.model.HeatMapOptions;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocationStyle2;
import com.wellaria.zenverex.map.model.Polygon2;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.map.model.Polyline2;
import com.wellaria.zenverex.map.model.PolylineOptions2;
import com.wellaria.zenverex.map.model.TextOptions;

import java.util.ArrayList;

/**
 * Serves both as the delegate and as Baidu's map status listener, so one instance receives camera
 * events from Baidu and forwards them to the camera-change, stable and one-shot finish callbacks
 * it holds.
 */
public class BaiduMapWrapper2 implements BaiduMap.OnMapStatusChangeListener, MapDelegate {

    /**
     * Nearly every method checks this for null first and then does nothing, or returns null, false
     * or 0.
     */
    public BaiduMap baiduMap;
    /**
     * Supplies the Context used for the sensor service and the location client, and receives the
     * custom style and zoom gesture calls.
     */
    public final MapUiSettings2 contextProvider;
    public boolean enabled = true;
    public UiSettings uiSettings;
    /**
     * Read by both my-location listeners on every update; the accuracy radius is sent only when
     * this is non-null and reports showMyLocation, otherwise 0 is sent.
     */
    public MyLocationStyle2 myLocationStyle;
    /**
     * Last location handed to the my-location listeners; a new fix equal to it is not delivered
     * again.
     */
    public com.wellaria.zenverex.map.model.MyLocation lastMyLocation;
    /**
     * One-shot callback fired at the next status-change finish and then cleared; it holds only the
     * callback passed most recently.
     */
    public HLLMap.OnMapStatusChangeListener statusChangeFinishListener;
    /**
     * Created on the first change of my-location state and kept afterwards.
     */
    public SensorManager sensorManager;//获取系统服务
    /**
     * Created on the first change of my-location state and kept afterwards; it is started and
     * stopped, never replaced.
     */
    public LocationClient locationClient;
    /**
     * Set back to null when my-location is turned off, so the next enable builds a new listener
     * bound to that call's shared arrays.
     */
    public SensorEventListener compassListener;
    /**
     * A new listener is built on each enable and unregistered and cleared on disable.
     */
    private BDLocationListener locationListener;

    public BaiduMapWrapper2(MapUiSettings2 contextProvider, BaiduMap baiduMap) {
        this.contextProvider = contextProvider;
        this.baiduMap = baiduMap;
        // Because this instance is Baidu's status listener from construction on, camera-change and
        // stable listeners only need to be added to their lists, with no further Baidu
        // registration.
        this.baiduMap.setOnMapStatusChangeListener(this);
    }

    @Override
    public CameraPosition2 getCameraPosition() {
        if (baiduMap != null) {
            MapStatus mapStatus = baiduMap.getMapStatus();
            if (mapStatus == null) {
                return null;
            }
            // Baidu's zoom is shifted down by one for the library, e.g. a Baidu zoom of 17 is
            // reported as 16; overlook and rotate pass through unchanged as tilt and bearing.
            return new CameraPosition2(
                    CoordinateConverter.toLatLng(mapStatus.target)
                    , mapStatus.zoom - 1
                    , mapStatus.overlook
                    , mapStatus.rotate);
        }
        return null;
    }

    @Override
    public void setCustomMapStyleEnable(boolean enabled) {
        if (contextProvider != null) {
            contextProvider.setZoomGesturesEnabled(enabled);
        }
    }

    @Override
    public UiSettings getUiSettings() {
        UiSettings uiSettings = null;
        if (baiduMap != null && contextProvider != null) {
            // Built once on first request and reused, so every caller shares the same settings
            // object; without a map or provider this returns null and builds nothing.
            if (this.uiSettings == null) {
                MapUiSettings mapSettings = new MapUiSettings(contextProvider, baiduMap);
                this.uiSettings = new UiSettings(mapSettings);
            }
            uiSettings = this.uiSettings;
        }
        return uiSettings;
    }

    @Override
    public Projection getProjection() {
        // A new projection wrapper is made on each call; it reads the live map, so callers need
        // not cache it.
        ScreenProjection screenProjection = new ScreenProjection(baiduMap);
        return new Projection(screenProjection);
    }

    @Override
    public com.wellaria.zenverex.map.model.MyLocation getMyLocation() {
        if (baiduMap == null) {
            return null;
        }
        // Reflects whatever the listeners in setMyLocationEnabled last passed to
        // setMyLocationData, converted to the library model.
        return CoordinateConverter.toMyLocation(baiduMap.getLocationData());
    }

    public float getMaxZoomLevel() {
        // Shifted by one like every zoom here, e.g. a Baidu maximum of 21 is reported as 20; 0
        // when no map is set.
        return baiduMap != null ? baiduMap.getMaxZoomLevel() - 1 : 0;
    }

    public float getMinZoomLevel() {
        return baiduMap != null ? baiduMap.getMinZoomLevel() - 1 : 0;
    }

    @Override
    public void setMyLocationEnabled(boolean MyLocationEnabled) {
        if (baiduMap != null) {
            // Returning when the state is unchanged keeps a repeated enable from registering a
            // second set of listeners.
            if (MyLocationEnabled == baiduMap.isMyLocationEnabled()) {
                return;
            }
            baiduMap.setMyLocationEnabled(MyLocationEnabled);
            if (sensorManager == null) {
                sensorManager = (SensorManager) contextProvider.getContext().getSystemService(Context.SENSOR_SERVICE);
            }
            if (locationClient == null) {
                locationClient = new LocationClient(contextProvider.getContext());
            }
            // One-element arrays let the anonymous listeners below share and change the latest
            // heading and fix: the location listener writes position and accuracy, the compass
            // listener writes bearing, and each rebuilds the full MyLocationData from all of them.
            // Until the first fix arrives, latitude and longitude stay 0.
            final Double[] lastBearing = {0.0};
            final int[] bearing = {0};
            final double[] latitude = {0.0};
            final double[] longitude = {0.0};
            final float[] accuracy = {0.0f};

            if (compassListener == null) {
                compassListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent sensorEvent) {
                        // For the orientation sensor, values[0] is the azimuth in degrees.
                        final double d = sensorEvent.values[0];
                        // Only a change of more than one degree pushes new data to the map, e.g.
                        // from 90.0 a reading of 90.8 sends nothing, while 91.5 sends direction 91
                        // (truncated to int).
                        if (Math.abs(d - lastBearing[0]) > 1.0) {
                            bearing[0] = (int) d;
                            baiduMap.setMyLocationData(new MyLocationData.Builder()
                                    .accuracy((myLocationStyle != null
                                            && myLocationStyle.isShowMyLocation()) ? accuracy[0] : 0)
                                    .direction(bearing[0])
                                    .latitude(latitude[0])
                                    .longitude(longitude[0])
                                    .build());
                        }
                        // Updated on every event, so each reading is compared with the previous
                        // reading rather than with the last heading sent to the map.
                        lastBearing[0] = d;
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {

                    }
                };
            }

            if (MyLocationEnabled) {
                // The compass listener is registered only on the enable path; it is unregistered
                // in the else branch and in clear.
                sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

                locationListener = new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Fixes can arrive after the map is gone; they are dropped then.
                        if (bdLocation == null || baiduMap == null) {
                            return;
                        }
                        // No usable fix from Baidu: fall back to the system's last known location
                        if (Math.abs(bdLocation.getLatitude()) < 0.000001 && Math.abs(bdLocation.getLongitude()) < 0.000001) {
                            if (contextProvider == null) {
                                return;
                            }
                            // Android's Location is in WGS84, so the system fix is converted to
                            // the default coordinate type before use. If there is no system
                            // location or the conversion yields null, the fix is dropped and
                            // nothing is sent to the map.
                            Location location = DeviceUtils.getSystemLastLocation(contextProvider.getContext());
                            if (location != null) {
                                com.wellaria.zenverex.map.common.model.LatLng latLng = com.wellaria.zenverex.map.CoordinateConverter.convert(CoordinateType.WGS84, HLLMapView.defaultCoordinateType, new com.wellaria.zenverex.map.common.model.LatLng(location.getLatitude(), location.getLongitude()));
                                if (latLng != null) {
                                    latitude[0] = latLng.getLatitude();
                                    longitude[0] = latLng.getLongitude();
                                    accuracy[0] = location.getAccuracy();
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            // Baidu already returns coordinates in the type requested through
                            // setCoorType below, so no conversion is needed here; the fix radius
                            // becomes the accuracy.
                            latitude[0] = bdLocation.getLatitude();
                            longitude[0] = bdLocation.getLongitude();
                            accuracy[0] = bdLocation.getRadius();
                        }
                        // Uses the latest bearing written by the compass listener, so position
                        // updates keep the current heading.
                        MyLocationData myLocationData = new MyLocationData.Builder()
                                .accuracy((myLocationStyle != null
                                        && myLocationStyle.isShowMyLocation()) ? accuracy[0] : 0)
                                .direction(bearing[0])
                                .latitude(latitude[0])
                                .longitude(longitude[0])
                                .build();
                        baiduMap.setMyLocationData(myLocationData);
                        // Conversion and duplicate checking happen only while listeners exist, so
                        // lastMyLocation is not updated when the list is empty.
                        if (!CollectionUtil.isEmpty(myLocationChangeListeners)) {
                            // lastMyLocation is shared by all listeners and is set once per fix.
                            // A fix equal to the last delivered one is not delivered again.
                            com.wellaria.zenverex.map.model.MyLocation myLocation = CoordinateConverter.toMyLocation(myLocationData);
                            if (lastMyLocation != null && lastMyLocation.equals(myLocation)) {
                                return;
                            }
                            lastMyLocation = myLocation;
                            for (HLLMap.OnMyLocationChangeListener myLocationChangeListener : myLocationChangeListeners) {
                                if (myLocationChangeListener != null) {
                                    myLocationChangeListener.onMyLocationChange(lastMyLocation);
                                }
                            }
                        }
                    }
                };
                locationClient.registerLocationListener(locationListener);
                // Asks for GPS and a new fix every 1000 ms.
                LocationClientOption locationClientOption = new LocationClientOption();
                locationClientOption.setOpenGps(true);
                locationClientOption.setScanSpan(1000);
                // Requests the coordinate type that matches the library default, bd09ll for BD09
                // and gcj02 for any other value, so Baidu fixes can be used without conversion.
                String coorType = HLLMapView.defaultCoordinateType == CoordinateType.BD09 ? "bd09ll" : "gcj02";
                locationClientOption.setCoorType(coorType);
                locationClient.setLocOption(locationClientOption);
                // The options are set before start so the first fix already uses them.
                locationClient.start();
            } else {
                // The location listener is removed from the client and updates stop.
                locationClient.stop();
                // Guarded because a disable can follow an enable whose listener was already
                // cleared.
                if (locationListener != null) {
                    locationClient.unRegisterLocationListener(locationListener);
                    locationListener = null;
                }
                sensorManager.unregisterListener(compassListener);
                // Cleared so that the next enable builds a new compass listener over that call's
                // fresh shared arrays.
                compassListener = null;
            }
        }
    }

    @Override
    public void clear() {
        // Removes all overlays, then stops location and compass updates; the fields keep their
        // objects and the map's my-location flag is not changed here.
        if (this.baiduMap != null) {
            this.baiduMap.clear();
        }
        if (this.locationClient != null) {
            this.locationClient.stop();
        }
        if (this.sensorManager != null && this.compassListener != null) {
            this.sensorManager.unregisterListener(this.compassListener);
        }
    }

    @Override
    public void animateCamera(com.wellaria.zenverex.map.CameraUpdate cameraUpdate) {
        // Duration 0 selects Baidu's default animation in applyCameraUpdate.
        applyCameraUpdate(cameraUpdate, true, 0);
    }

    @Override
    public void setMinZoomLevel(float rotation) {
        if (baiduMap == null) {
            return;
        }
        // The value named rotation becomes the new minimum, and the current maximum is kept by
        // shifting it back to Baidu's scale, e.g. a reported max of 20 and rotation 3 set Baidu's
        // range to max 21, min 4.
        baiduMap.setMaxAndMinZoomLevel(getMaxZoomLevel() + 1, rotation + 1);
    }

    @Override
    public void setCustomMapStyle(TextOptions options) {
        if (contextProvider != null) {
            MapCustomStyleOptions mapCustomStyleOptions = new MapCustomStyleOptions();
            // TextUtils.isEmpty treats null as empty, so either text may be missing; the options
            // object itself must not be null. The primary text is used as a style id and the
            // secondary text as a local style file path.
            if (!TextUtils.isEmpty(options.getPrimaryText())) {
                mapCustomStyleOptions.customStyleId(options.getPrimaryText());
            }
            if (!TextUtils.isEmpty(options.getSecondaryText())) {
                mapCustomStyleOptions.localCustomStylePath(options.getSecondaryText());
            }
            // Both the id and the path may be set on the same options object before they are
            // handed over.
            contextProvider.setCustomMapStyle(mapCustomStyleOptions, null);
        }
    }

    /**
     * Map click listeners; the Baidu click dispatcher is registered only while this list is
     * non-empty.
     */
    public final ArrayList<HLLMap.OnMapClickListener> mapClickListeners = new ArrayList<>();

    @Override
    public void removeOnMapClickListener(HLLMap.OnMapClickListener listener) {
        if (baiduMap == null || listener == null) {
            return;
        }
        // Removing the last listener unregisters the dispatcher from Baidu; a later add registers
        // it again because the list is empty at that point.
        mapClickListeners.remove(listener);
        if (mapClickListeners.isEmpty()) {
            baiduMap.setOnMapClickListener(null);
        }
    }

    /**
     * Stable listeners need no Baidu registration because onMapStatusChangeFinish, received by
     * this instance, notifies them.
     */
    public final ArrayList<HLLMap.OnMapStableListener> mapStableListeners = new ArrayList<>();

    @Override
    public void addOnMapStableListener(HLLMap.OnMapStableListener listener) {
        // Null and duplicate listeners are ignored, so a listener is notified once per event
        // however often it is added.
        if (baiduMap == null || listener == null || mapStableListeners.contains(listener)) {
            return;
        }
        //默认添加在最后
        mapStableListeners.add(listener);
    }

    @Override
    public void setBuildingsEnabled(boolean buildingsEnabled) {
        if (baiduMap != null) {
            baiduMap.setBuildingsEnabled(buildingsEnabled);
        }
    }

    public final ArrayList<HLLMap.OnMapDoubleClickListener> mapDoubleClickListeners = new ArrayList<>();

    @Override
    public void addOnMapDoubleClickListener(HLLMap.OnMapDoubleClickListener listener) {
        if (baiduMap == null || listener == null || mapDoubleClickListeners.contains(listener)) {
            return;
        }
        // Emptiness is captured before the add so the dispatcher is registered only on the change
        // from zero listeners to one.
        boolean isEmpty = mapDoubleClickListeners.isEmpty();
        //默认添加在最后
        mapDoubleClickListeners.add(listener);
        if (isEmpty) {
            baiduMap.setOnMapDoubleClickListener(mapDoubleClickDispatcher);
        }
    }

    /**
     * Read by mapLongClickDispatcher for each long press.
     */
    public final ArrayList<HLLMap.OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();

    @Override
    public void animateCamera(com.wellaria.zenverex.map.CameraUpdate cameraUpdate, HLLMap.OnMapStatusChangeListener callback) {
        // Replaces any pending callback; a callback from an earlier call that has not yet fired is
        // never called.
        statusChangeFinishListener = callback;
        applyCameraUpdate(cameraUpdate, true, 0);
    }

    /**
     * Map touch listeners; the touch dispatcher is registered only while this list is non-empty.
     */
    public final ArrayList<HLLMap.OnMapTouchListener> mapTouchListeners = new ArrayList<>();

    @Override
    public void animateCameraWithDuration(com.wellaria.zenverex.map.CameraUpdate cameraUpdate, long duration, HLLMap.OnMapStatusChangeListener callback) {
        statusChangeFinishListener = callback;
        // The duration is passed to Baidu cast to int, and a value of 0 or less falls back to the
        // default animation.
        applyCameraUpdate(cameraUpdate, true, duration);
    }

    @Override
    public void moveCamera(com.wellaria.zenverex.map.CameraUpdate cameraUpdate) {
        // Applies the update at once with no animation.
        applyCameraUpdate(cameraUpdate, false, 0);
    }

    /**
     * Converts the library camera update into a Baidu MapStatusUpdate and applies it: not animated
     * uses setMapStatus, animated with a positive duration uses that duration, and animated
     * otherwise uses Baidu's default animation. The update must be non-null, and absolute zoom
     * values are raised by one to Baidu's scale.
     */
    public final void applyCameraUpdate(com.wellaria.zenverex.map.CameraUpdate cameraUpdate, boolean isAnimated, long duration) {
        if (baiduMap == null) {
            return;
        }
        // The adapter-side update carries the type and all the parameters read below.
        CameraUpdate baiduCameraUpdate = cameraUpdate.getImpl();
        CameraUpdateType cameraUpdateType = baiduCameraUpdate.getType();
        MapStatus mapStatus;
        MapStatusUpdate mapStatusUpdate;
        // Types without a case have no branch here and change nothing.
        switch (cameraUpdateType) {
            case CAMERA_POSITION:
                CameraPosition2 cameraPosition = baiduCameraUpdate.getCameraPosition();
                // A null position leaves the camera unchanged.
                if (cameraPosition != null) {
                    mapStatus = new MapStatus.Builder()
                            .overlook(cameraPosition.getTilt())
                            .rotate(cameraPosition.getBearing())
                            .zoom(cameraPosition.getZoom() + 1)
                            .target(MapModelConverter2.convertLatLng(cameraPosition.getTarget()))
                            .build();
                    if (isAnimated) {
                        if (duration > 0) {
                            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                            baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                        } else {
                            mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                            baiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    } else {
                        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case TILT:
                // Only overlook is set on the builder.
                float tilt = baiduCameraUpdate.getOverlook();
                mapStatus = new MapStatus.Builder()
                        .overlook(tilt)
                        .build();
                if (isAnimated) {
                    if (duration > 0) {
                        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                        baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                    } else {
                        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                        baiduMap.animateMapStatus(mapStatusUpdate);
                    }
                } else {
                    mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                    baiduMap.setMapStatus(mapStatusUpdate);
                }
                break;
            case BEARING:
                // The rotation is applied as the map's rotate value.
                float bearing = baiduCameraUpdate.getRotation();
                mapStatus = new MapStatus.Builder()
                        .rotate(bearing)
                        .build();
                if (isAnimated) {
                    if (duration > 0) {
                        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                        baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                    } else {
                        mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                        baiduMap.animateMapStatus(mapStatusUpdate);
                    }
                } else {
                    mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
                    baiduMap.setMapStatus(mapStatusUpdate);
                }
                break;
            case LAT_LNG:
                com.wellaria.zenverex.map.common.model.LatLng latLng = baiduCameraUpdate.getCenter();
                if (latLng != null) {
                    // A null center leaves the camera unchanged.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLng(MapModelConverter2.convertLatLng(latLng));
                    if (isAnimated) {
                        if (duration > 0) {
                            baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                        } else {
                            baiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    } else {
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case LAT_LNG_ZOOM:
                latLng = baiduCameraUpdate.getCenter();
                // Shifted to Baidu's scale before the null check; it goes unused when the center
                // is null.
                float zoom = baiduCameraUpdate.getZoom() + 1;
                if (latLng != null) {
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(MapModelConverter2.convertLatLng(latLng), zoom);
                    if (isAnimated) {
                        if (duration > 0) {
                            baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                        } else {
                            baiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    } else {
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case BOUNDS_PADDING:
                // A null result from the converter leaves the camera unchanged.
                LatLngBounds latLngBounds = MapModelConverter2.convertLatLngBounds(baiduCameraUpdate.getBounds());
                int padding = baiduCameraUpdate.getPadding();
                if (latLngBounds != null) {
                    // The one padding value is applied to all four sides, e.g. 40 gives 40 px
                    // left, top, right and bottom.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, padding, padding, padding, padding);
                    if (isAnimated) {
                        if (duration > 0) {
                            baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                        } else {
                            baiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    } else {
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case BOUNDS_RECT:
                latLngBounds = MapModelConverter2.convertLatLngBounds(baiduCameraUpdate.getBounds());
                // A null padding rect becomes an empty Rect, which means zero padding on every
                // side.
                Rect rect = baiduCameraUpdate.getPaddingRect() != null ? baiduCameraUpdate.getPaddingRect() : new Rect();
                if (latLngBounds != null) {
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, rect.left, rect.top, rect.right, rect.bottom);
                    if (isAnimated) {
                        if (duration > 0) {
                            baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                        } else {
                            baiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    } else {
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case BOUNDS_WD:
                latLngBounds = MapModelConverter2.convertLatLngBounds(baiduCameraUpdate.getBounds());
                int height = baiduCameraUpdate.getViewHeight();
                int width = baiduCameraUpdate.getViewWidth();
                if (latLngBounds != null) {
                    // Fits the bounds into the given view width and height instead of using
                    // padding.
                    mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, width, height);
                    if (isAnimated) {
                        if (duration > 0) {
                            baiduMap.animateMapStatus(mapStatusUpdate, (int) duration);
                        } else {
                            baiduMap.animateMapStatus(mapStatusUpdate);
                        }
                    } else {
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
                break;
            case SCROLL:
                // Offsets are truncated toward zero, e.g. 12.7 becomes 12 px.
                int x = (int) baiduCameraUpdate.getOffsetX();
                int y = (int) baiduCameraUpdate.getOffsetY();
                if (isAnimated) {
                    if (duration > 0) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.scrollBy(x, y), (int) duration);
                    } else {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.scrollBy(x, y));
                    }
                } else {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.scrollBy(x, y));
                }
                break;
            case ZOOM_TO:
                // Absolute zoom, so it is shifted like the others, e.g. 10 becomes 11.
                zoom = baiduCameraUpdate.getZoom() + 1;
                if (isAnimated) {
                    if (duration > 0) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom), (int) duration);
                    } else {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                    }
                } else {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
                }
                break;
            case ZOOM_BY_AMOUNT:
                // The amount is relative, so it needs no shift: the offset of one cancels out,
                // e.g. +2 from library zoom 15 gives 17, which is Baidu 18.
                float amount = baiduCameraUpdate.getAngle();
                if (isAnimated) {
                    if (duration > 0) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(amount), (int) duration);
                    } else {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(amount));
                    }
                } else {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(amount));
                }
                break;
            case ZOOM_BY_AMOUNT_AND_FOCUS:
                amount = baiduCameraUpdate.getAngle();
                // The screen point is the focus the zoom is centred on.
                Point p = baiduCameraUpdate.getScreenPoint();
                if (isAnimated) {
                    if (duration > 0) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(amount, p), (int) duration);
                    } else {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(amount, p));
                    }
                } else {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(amount, p));
                }
                break;
        }
    }

    @Override
    public void removeOnMapTouchListener(HLLMap.OnMapTouchListener listener) {
        if (baiduMap == null || listener == null) {
            return;
        }
        mapTouchListeners.remove(listener);
        // Unregisters the touch dispatcher once no listener is left.
        if (mapTouchListeners.isEmpty()) {
            baiduMap.setOnMapTouchListener(null);
        }
    }

    @Override
    public void addOnMyLocationChangeListener(HLLMap.OnMyLocationChangeListener listener) {
        // The list is read by the location listener built in setMyLocationEnabled; null and
        // duplicate entries are ignored.
        if (baiduMap == null || listener == null || myLocationChangeListeners.contains(listener)) {
            return;
        }
        myLocationChangeListeners.add(listener);
    }

    @Override
    public void snapshot(Rect rect, HLLMap.SnapshotReadyCallback callback) {
        if (baiduMap == null || callback == null) {
            return;
        }
        // A null rect captures the whole map; otherwise only the given screen area is captured,
        // and either way the bitmap is handed to the callback unchanged.
        if (rect == null) {
            baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    callback.onSnapshotReady(bitmap);
                }
            });
        } else {
            baiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    callback.onSnapshotReady(bitmap);
                }
            });
        }
    }

    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        if (baiduMap == null) {
            return;
        }
        // The current minimum is kept by shifting it back to Baidu's scale, e.g. a reported min of
        // 3 and zoomLevel 18 set Baidu's range to max 19, min 4.
        baiduMap.setMaxAndMinZoomLevel(zoomLevel + 1, getMinZoomLevel() + 1);
    }

    /**
     * Starts of status changes need no handling here.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Runs on each intermediate status change; each listener gets its own CameraPosition2
        // built with the zoom shifted down by one.
        if (CollectionUtil.isEmpty(cameraChangeListeners)) {
            return;
        }
        for (HLLMap.OnCameraChangeListener listener : cameraChangeListeners) {
            if (listener != null) {
                listener.onCameraChange(new CameraPosition2(CoordinateConverter.toLatLng(mapStatus.target)
                        , mapStatus.zoom - 1
                        , mapStatus.overlook
                        , mapStatus.rotate));
            }
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Fires on the next finish event whatever started the change, and is cleared afterwards so
        // it runs at most once.
        if (statusChangeFinishListener != null) {
            statusChangeFinishListener.onStatusChangeFinish();
            statusChangeFinishListener = null;
        }
        // Order on finish: the one-shot callback first, then stable listeners, then camera-change
        // finish listeners.
        for (HLLMap.OnMapStableListener listener : mapStableListeners) {
            if (listener != null) {
                listener.onMapStable();
            }
        }

        // Each listener gets its own CameraPosition2, with the zoom shifted down by one as in
        // getCameraPosition.
        if (!CollectionUtil.isEmpty(cameraChangeListeners)) {
            for (HLLMap.OnCameraChangeListener listener : cameraChangeListeners) {
                if (listener != null) {
                    listener.onCameraChangeFinish(new CameraPosition2(CoordinateConverter.toLatLng(mapStatus.target)
                            , mapStatus.zoom - 1
                            , mapStatus.overlook
                            , mapStatus.rotate));
                }
            }
        }
    }

    @Override
    public Marker2 addMarker(MarkerOptions2 options) {
        Marker2 marker = null;
        if (baiduMap != null && options != null) {
            // The cast relies on addOverlay returning a Marker for marker options; null options or
            // no map return null.
            MarkerOptions markerOptions = MapModelConverter2.convertMarkerOptions(options);
            Marker mMarker = (Marker) baiduMap.addOverlay(markerOptions);
            // Every marker overlay shares the one info-window dispatcher, so an info-window click
            // on any marker reaches all listeners in infoWindowClickListeners.
            MarkerOverlay markerOverlay = new MarkerOverlay(baiduMap, mMarker, options);
            markerOverlay.setInfoWindowClickListener(infoWindowClickDispatcher);
            marker = new Marker2(markerOverlay);
        }
        return marker;
    }

    @Override
    public Polyline2 addPolyline(PolylineOptions2 options) {
        Polyline2 polyline = null;
        if (baiduMap != null && options != null) {
            PolylineOptions polylineOptions = MapModelConverter2.convertPolylineOptions(options);
            Polyline mPolyLine = (Polyline) baiduMap.addOverlay(polylineOptions);
            // The library options are kept with the Baidu polyline in the overlay wrapper.
            PolylineOverlay polylineOverlay = new PolylineOverlay(mPolyLine, options);
            polyline = new Polyline2(polylineOverlay);
        }
        return polyline;
    }

    @Override
    public Polygon2 addPolygon(PolygonOptions2 options) {
        Polygon2 polygon = null;
        if (baiduMap != null && options != null) {
            PolygonOptions polygonOptions = MapModelConverter2.convertPolygonOptions(options);
            Polygon mPolygon = (Polygon) baiduMap.addOverlay(polygonOptions);
            // Wraps the Baidu polygon returned for the converted options; null options or no map
            // return null.
            PolygonOverlay polygonOverlay = new PolygonOverlay(mPolygon);
            polygon = new Polygon2(polygonOverlay);
        }
        return polygon;
    }

    @Override
    public HeatMap2 addHeatMap(HeatMapOptions options) {
        HeatMap2 heatMap = null;
        if (baiduMap != null && options != null) {
            // The converter builds the Baidu heat map itself, which is then added and wrapped
            // together with the map.
            HeatMap mHeatMap = MapModelConverter2.convertHeatMapOptions(options);
            baiduMap.addHeatMap(mHeatMap);
            HeatMapOverlay heatMapOverlay = new HeatMapOverlay(mHeatMap, baiduMap);
            heatMap = new HeatMap2(heatMapOverlay);
        }
        return heatMap;
    }

    @Override
    public void setMyLocationStyle(MyLocationStyle2 myLocationStyle) {
        // Stored even without a map, because the location listeners read it on every update to
        // decide whether to send the accuracy radius.
        this.myLocationStyle = myLocationStyle;
        if (baiduMap != null) {
            baiduMap.setMyLocationConfiguration(MapModelConverter2.convertMyLocationConfiguration(myLocationStyle));
        }
    }

    /**
     * Null and duplicate listeners are ignored; the dispatcher is registered only when the first
     * listener is added.
     */
    @Override
    public void addOnMapClickListener(HLLMap.OnMapClickListener listener) {
        if (baiduMap == null || listener == null || mapClickListeners.contains(listener)) {
            return;
        }
        boolean isEmpty = mapClickListeners.isEmpty();
        //默认添加在最后
        mapClickListeners.add(listener);
        if (isEmpty) {
            baiduMap.setOnMapClickListener(mapClickDispatcher);
        }
    }

    /**
     * My-location listeners, notified by the location listener built in setMyLocationEnabled; no
     * Baidu registration is involved.
     */
    public final ArrayList<HLLMap.OnMyLocationChangeListener> myLocationChangeListeners = new ArrayList<>();

    @Override
    public void addOnMapTouchListener(HLLMap.OnMapTouchListener listener) {
        if (baiduMap == null || listener == null || mapTouchListeners.contains(listener)) {
            return;
        }
        // Emptiness is captured before the add so the touch dispatcher is registered only on the
        // change from zero listeners to one.
        boolean isEmpty = mapTouchListeners.isEmpty();
        //默认添加在最后
        mapTouchListeners.add(listener);
        if (isEmpty) {
            baiduMap.setOnMapTouchListener(mapTouchDispatcher);
        }
    }

    @Override
    public void removeOnMyLocationChangeListener(HLLMap.OnMyLocationChangeListener listener) {
        if (baiduMap == null || listener == null) {
            return;
        }
        // Only the list changes, since the location listener reads it directly on each fix.
        myLocationChangeListeners.remove(listener);
    }

    /**
     * Marker click listeners; the marker dispatcher is registered when the first one is added.
     */
    public final ArrayList<HLLMap.OnMarkerClickListener> markerClickListeners = new ArrayList<>();

    @Override
    public void addOnMarkerClickListener(HLLMap.OnMarkerClickListener listener) {
        if (baiduMap == null || listener == null || markerClickListeners.contains(listener)) {
            return;
        }
        boolean isEmpty = markerClickListeners.isEmpty();
        //默认添加在最后
        markerClickListeners.add(listener);
        if (isEmpty) {
            baiduMap.setOnMarkerClickListener(markerClickDispatcher);
        }
    }

    /**
     * Notified through onFinish by infoWindowClickDispatcher on each info-window click.
     */
    public final ArrayList<HLLMap.CameraAnimationCallback> infoWindowClickListeners = new ArrayList<>();

    @Override
    public void addOnCameraChangeListener(HLLMap.OnCameraChangeListener listener) {
        // Null and duplicate listeners are ignored; the status callbacks of this instance read the
        // list directly.
        if (baiduMap == null || listener == null || cameraChangeListeners.contains(listener)) {
            return;
        }
        //默认添加在最后
        cameraChangeListeners.add(listener);
    }

    /**
     * Read by polylineClickDispatcher on each polyline click.
     */
    public final ArrayList<HLLMap.OnPolylineClickListener> polylineClickListeners = new ArrayList<>();

    @Override
    public void setOnMapLoadedListener(HLLMap.OnMapLoadedListener listener) {
        if (baiduMap == null || listener == null) {
            return;
        }
        // Each call replaces Baidu's loaded callback, so only the listener passed last is
        // notified.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The compass is turned on before the listener runs, so the listener sees it
                // already enabled.
                baiduMap.getUiSettings().setCompassEnabled(true);
                listener.onMapLoaded();
            }
        });
    }

    /**
     * Read by onMapStatusChange and onMapStatusChangeFinish; no Baidu registration is needed.
     */
    public final ArrayList<HLLMap.OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();

    @Override
    public void setTrafficEnabled(boolean enable) {
        if (baiduMap != null) {
            baiduMap.setTrafficEnabled(enable);
        }
    }

    @Override
    public void removeOnCameraChangeListener(HLLMap.OnCameraChangeListener listener) {
        // ArrayList.remove accepts null and absent entries, so no guard is needed here.
        cameraChangeListeners.remove(listener);
    }

    /**
     * Forwards each Baidu map click, with the point converted to the library LatLng, to every
     * listener in mapClickListeners.
     */
    public final BaiduMap.OnMapClickListener mapClickDispatcher = new MapClickAdapter() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Null points are dropped.
            if (latLng == null || CollectionUtil.isEmpty(mapClickListeners)) {
                return;
            }
            for (HLLMap.OnMapClickListener listener : mapClickListeners) {
                if (listener != null) {
                    listener.onMapClick(CoordinateConverter.toLatLng(latLng));
                }
            }
        }
    };

    /**
     * Forwards each double click, with the point converted, to every listener in
     * mapDoubleClickListeners.
     */
    public final BaiduMap.OnMapDoubleClickListener mapDoubleClickDispatcher = new BaiduMap.OnMapDoubleClickListener() {
        @Override
        public void onMapDoubleClick(LatLng latLng) {
            if (latLng == null || CollectionUtil.isEmpty(mapDoubleClickListeners)) {
                return;
            }
            for (HLLMap.OnMapDoubleClickListener listener : mapDoubleClickListeners) {
                if (listener != null) {
                    listener.onMapDoubleClick(CoordinateConverter.toLatLng(latLng));
                }
            }
        }
    };

    /**
     * Forwards each long press, with the point converted, to every listener in
     * mapLongClickListeners.
     */
    public final BaiduMap.OnMapLongClickListener mapLongClickDispatcher = new BaiduMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            if (latLng == null || CollectionUtil.isEmpty(mapLongClickListeners)) {
                return;
            }
            for (HLLMap.OnMapLongClickListener listener : mapLongClickListeners) {
                if (listener != null) {
                    listener.onMapLongClick(CoordinateConverter.toLatLng(latLng));
                }
            }
        }
    };

    /**
     * Passes the raw MotionEvent unchanged to every listener in mapTouchListeners.
     */
    public final BaiduMap.OnMapTouchListener mapTouchDispatcher = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent == null || CollectionUtil.isEmpty(mapTouchListeners)) {
                return;
            }
            for (HLLMap.OnMapTouchListener listener : mapTouchListeners) {
                if (listener != null) {
                    listener.onTouch(motionEvent);
                }
            }
        }
    };

    /**
     * Maps the clicked Baidu marker to its library marker through OverlayCache and returns whether
     * a listener consumed the click.
     */
    public final BaiduMap.OnMarkerClickListener markerClickDispatcher = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker == null || CollectionUtil.isEmpty(markerClickListeners)) {
                return false;
            }
            boolean callback = false;
            // The key is built from the Baidu marker id; a marker with no cache entry is not
            // reported and false is returned.
            Marker2 sdkMarker = OverlayCache.getInstance().getMarker("bmap_marker_" + marker.getId());
            if (sdkMarker == null) {
                return false;
            }
            // Stop notifying once a listener has consumed the click
            for (HLLMap.OnMarkerClickListener listener : markerClickListeners) {
                if (listener != null) {
                    // Once a listener returns true, later listeners are skipped while the loop
                    // still finishes.
                    if (callback) {
                        continue;
                    }
                    callback = listener.onMarkerClick(sdkMarker);
                }
            }
            // False when no non-null listener returned true.
            return callback;
        }
    };

    /**
     * Calls onFinish on each listener in infoWindowClickListeners for every info-window click on a
     * marker added through addMarker.
     */
    public final InfoWindow.OnInfoWindowClickListener infoWindowClickDispatcher = new InfoWindow.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick() {
            if (CollectionUtil.isEmpty(infoWindowClickListeners)) {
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
     * Maps the clicked Baidu polyline to its library polyline through the id stored in its extra
     * info.
     */
    public final BaiduMap.OnPolylineClickListener polylineClickDispatcher = new BaiduMap.OnPolylineClickListener() {
        @Override
        public boolean onPolylineClick(Polyline polyline) {
            if (polyline == null || polyline.getExtraInfo() == null || CollectionUtil.isEmpty(polylineClickListeners)) {
                return false;
            }
            // The id is read from the extra-info Bundle under this key and used to build the cache
            // key.
            int id = polyline.getExtraInfo().getInt("hll_bmap_polyline_id");
            Polyline2 sdkPolyline = OverlayCache.getInstance().getPolyline("bmap_polyline_" + id);
            if (sdkPolyline == null) {
                return false;
            }
            for (HLLMap.OnPolylineClickListener listener : polylineClickListeners) {
                if (listener != null) {
                    listener.onPolylineClick(sdkPolyline);
                }
            }
            // Returns true whenever a cached polyline was found, after all listeners have been
            // notified.
            return true;
        }
    };

}
