/*
 * Declares the operations a map backend must provide: camera queries and moves, listener
 * registration, overlay creation, snapshots and display toggles, expressed in the
 * com.wellaria.zenverex.map types. The camera methods take com.wellaria.zenverex.map.CameraUpdate,
 * which is a different type from the CameraUpdate class in this adapter package. The overlay
 * methods take option objects and return the created Marker2, Polygon2, Polyline2 or HeatMap2, so
 * callers hold those handles instead of the options.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.graphics.Rect;

import com.wellaria.zenverex.map.CameraUpdate;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.UiSettings;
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

public interface MapDelegate {
    Projection getProjection();
    
    /**
     * Listeners are added rather than set. Matching remove methods exist only for the click,
     * camera-change, touch and my-location listeners.
     */
    void addOnMapClickListener(HLLMap.OnMapClickListener listener);
    
    void addOnCameraChangeListener(HLLMap.OnCameraChangeListener listener);
    
    void removeOnCameraChangeListener(HLLMap.OnCameraChangeListener listener);
    
    void addOnMapStableListener(HLLMap.OnMapStableListener listener);
    
    /**
     * The map-loaded listener is the only listener here taken through a set method rather than an
     * add method.
     */
    void setOnMapLoadedListener(HLLMap.OnMapLoadedListener listener);
    
    void addOnMapTouchListener(HLLMap.OnMapTouchListener listener);
    
    void addOnMarkerClickListener(HLLMap.OnMarkerClickListener listener);
    
    void addOnMyLocationChangeListener(HLLMap.OnMyLocationChangeListener listener);
    
    void addOnMapDoubleClickListener(HLLMap.OnMapDoubleClickListener listener);
    
    void setMyLocationEnabled(boolean enable);
    
    UiSettings getUiSettings();
    
    /**
     * Returns nothing; the snapshot result comes back only through the callback.
     */
    void snapshot(Rect rect, HLLMap.SnapshotReadyCallback callback);
    
    Marker2 addMarker(MarkerOptions2 options);
    
    Polygon2 addPolygon(PolygonOptions2 options);
    
    Polyline2 addPolyline(PolylineOptions2 options);
    
    CameraPosition2 getCameraPosition();
    
    void removeOnMapClickListener(HLLMap.OnMapClickListener listener);
    
    void removeOnMapTouchListener(HLLMap.OnMapTouchListener listener);
    
    void removeOnMyLocationChangeListener(HLLMap.OnMyLocationChangeListener listener);
    
    void clear();
    
    /**
     * moveCamera has no listener parameter. The animateCamera overloads can optionally take a
     * duration in milliseconds-typed long and an OnMapStatusChangeListener.
     */
    void moveCamera(CameraUpdate update);
    
    void animateCamera(CameraUpdate update);
    
    void animateCameraWithDuration(CameraUpdate update, long duration, HLLMap.OnMapStatusChangeListener mapStatusChangeListener);
    
    void animateCamera(CameraUpdate update, HLLMap.OnMapStatusChangeListener mapStatusChangeListener);
    
    MyLocation getMyLocation();
    
    void setBuildingsEnabled(boolean enable);
    
    void setTrafficEnabled(boolean enable);
    
    void setMyLocationStyle(MyLocationStyle2 myLocationStyle);
    
    HeatMap2 addHeatMap(HeatMapOptions heatMapOptions);
    
    void setMinZoomLevel(float zoomLevel);
    
    void setMaxZoomLevel(float zoomLevel);
    
    void setCustomMapStyle(TextOptions options);
    
    void setCustomMapStyleEnable(boolean enable);
}
