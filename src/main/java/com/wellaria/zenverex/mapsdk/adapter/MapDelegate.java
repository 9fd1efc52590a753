package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Rect;

import com.wellaria.zenverex.map.MapCameraUpdate;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.UiSettings;
import com.wellaria.zenverex.map.OnCameraChangeListener;
import com.wellaria.zenverex.map.OnMapClickListener;
import com.wellaria.zenverex.map.OnMapDoubleClickListener;
import com.wellaria.zenverex.map.OnMapLoadedListener;
import com.wellaria.zenverex.map.OnMapStableListener;
import com.wellaria.zenverex.map.OnMapStatusChangeListener;
import com.wellaria.zenverex.map.OnMapTouchListener;
import com.wellaria.zenverex.map.OnMarkerClickListener;
import com.wellaria.zenverex.map.OnMyLocationChangeListener;
import com.wellaria.zenverex.map.SnapshotReadyCallback;
import com.wellaria.zenverex.map.model.CameraPosition2;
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
import com.wellaria.zenverex.map.model.TextOptions;

/**
 * Operations a map implementation provides: listeners, overlays, camera moves, location and
 * layers. It uses this app's own map types, while MapUiSettings2 uses Baidu types.
 */
public interface MapDelegate {
    Projection getProjection2();
    
    /**
     * Only the click, touch and my-location listeners have matching remove methods below. The
     * other listeners can only be set.
     */
    void setOnMapClickListener(OnMapClickListener listener);
    
    void setOnCameraChangeListener(OnCameraChangeListener listener);
    
    void setOnMapStableListener(OnMapStableListener listener);
    
    void setOnMapLoadedListener(OnMapLoadedListener listener);
    
    void setOnMapTouchListener(OnMapTouchListener listener);
    
    void setOnMarkerClickListener(OnMarkerClickListener listener);
    
    void setOnMyLocationChangeListener(OnMyLocationChangeListener listener);
    
    void setOnMapDoubleClickListener(OnMapDoubleClickListener listener);
    
    void setMyLocationEnabled(boolean enable);
    
    UiSettings getUiSettings();
    
    void snapshot(Rect rect, SnapshotReadyCallback callback);
    
    Marker2 addMarker(MarkerOptions2 options);
    
    /**
     * moveCamera, animateCamera, animateCameraWithDuration and resetCamera all take a
     * MapCameraUpdate, not the CameraUpdate class from this package.
     */
    void resetCamera(MapCameraUpdate update);
    
    Polygon2 addPolygon(PolygonOptions2 options);
    
    Polyline2 addPolyline(PolylineOptions2 options);
    
    CameraPosition2 getCameraPosition();
    
    void removeOnMapClickListener(OnMapClickListener listener);
    
    void removeOnMapTouchListener(OnMapTouchListener listener);
    
    void removeOnMyLocationChangeListener(OnMyLocationChangeListener listener);
    
    void addMapItem(TextOptions textOptions);
    
    void clear();
    
    void moveCamera(MapCameraUpdate update);
    
    /**
     * The duration is a long, and status changes during the animation are reported to the given
     * listener.
     */
    void animateCameraWithDuration(MapCameraUpdate update, long duration, OnMapStatusChangeListener mapStatusChangeListener);
    
    void animateCamera(MapCameraUpdate update, OnMapStatusChangeListener mapStatusChangeListener);
    
    MyLocation getMyLocation();
    
    void setBuildingsEnabled(boolean enable);
    
    void setMyLocationStyle(MyLocationStyle2 myLocationStyle);
    
    void setTrafficEnabled(boolean enable);
    
    HeatMap2 addHeatMap(HeatMapOptions heatMapOptions);
    
    void setRotation(float rotation);
    
    void setZoomLevel(float zoomLevel);
}
