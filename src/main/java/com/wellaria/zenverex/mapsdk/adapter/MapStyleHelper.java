/*
 * Provides static helpers over Baidu map SDK views and markers: apply or toggle a custom map style
 * on a MapView or TextureMapView, and show, hide or query a marker's info window. Only setMapStyle
 * checks its view for null; the other helpers call straight through, so their view or marker
 * argument must be non-null. No state is kept between calls.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class MapStyleHelper {

    public static void setMapStyle(MapView mapView, MapCustomStyleOptions styleOptions, CustomMapStyleCallBack callBack){
        MethodTracer.enter(115651945, "com.wellaria.zenverex.mapsdk.a.o0.a");
        // A null view skips the SDK call, so the callback is not handed to the SDK in that case.
        if(mapView != null){
            mapView.setMapCustomStyle(styleOptions,callBack);
        }
        MethodTracer.exit(115651945, "com.wellaria.zenverex.mapsdk.a.o0.a (Lcom.baidu.mapapi.map.MapView;Lcom.baidu.mapapi.map.MapCustomStyleOptions;Lcom.baidu.mapapi.map.CustomMapStyleCallBack;)V");
    }

    public static boolean isInfoWindowEnabled(Marker marker){
        MethodTracer.enter(4826447, "com.wellaria.zenverex.mapsdk.a.o0.b");
        // The marker must be non-null; the answer comes straight from the SDK marker.
        boolean result = marker.isInfoWindowEnabled();
        MethodTracer.exit(4826447, "com.wellaria.zenverex.mapsdk.a.o0.b (Lcom.baidu.mapapi.map.Marker;)Z");
        return result;
    }

    public static void setMapStyleEnabled(MapView mapView, boolean enabled){
        MethodTracer.enter(4785874, "com.wellaria.zenverex.mapsdk.a.o0.a");
        // Switches the custom style on or off separately from setMapStyle, which supplies the
        // style options; the view must be non-null.
        mapView.setMapCustomStyleEnable(enabled);
        MethodTracer.exit(4785874, "com.wellaria.zenverex.mapsdk.a.o0.a (Lcom.baidu.mapapi.map.MapView;Z)V");
    }

    public static void setTextureMapStyle(TextureMapView textureMapView, MapCustomStyleOptions styleOptions, CustomMapStyleCallBack callBack){
        MethodTracer.enter(553546548, "com.wellaria.zenverex.mapsdk.a.o0.a");
        // TextureMapView counterpart of setMapStyle, but with no null check, so the view must be
        // non-null.
        textureMapView.setMapCustomStyle(styleOptions,callBack);
        MethodTracer.exit(553546548, "com.wellaria.zenverex.mapsdk.a.o0.a (Lcom.baidu.mapapi.map.TextureMapView;Lcom.baidu.mapapi.map.MapCustomStyleOptions;Lcom.baidu.mapapi.map.CustomMapStyleCallBack;)V");
    }

    public static void setTextureMapStyleEnabled(TextureMapView textureMapView, boolean enabled){
        MethodTracer.enter(4800801, "com.wellaria.zenverex.mapsdk.a.o0.a");
        textureMapView.setMapCustomStyleEnable(enabled);
        MethodTracer.exit(4800801, "com.wellaria.zenverex.mapsdk.a.o0.a (Lcom.baidu.mapapi.map.TextureMapView;Z)V");
    }

    public static void showInfoWindow(BaiduMap map, Marker marker, InfoWindow infoWindow){
        MethodTracer.enter(4835590, "com.wellaria.zenverex.mapsdk.a.o0.a");
        // The info window is attached through the marker itself; the marker must be non-null.
        marker.showInfoWindow(infoWindow);
        MethodTracer.exit(4835590, "com.wellaria.zenverex.mapsdk.a.o0.a (Lcom.baidu.mapapi.map.BaiduMap;Lcom.baidu.mapapi.map.Marker;Lcom.baidu.mapapi.map.InfoWindow;)V");
    }
    public static void hideInfoWindow(BaiduMap map, Marker marker){
        MethodTracer.enter(4457901, "com.wellaria.zenverex.mapsdk.a.o0.a");
        // Hidden through the marker as well, which must be non-null.
        marker.hideInfoWindow();
        MethodTracer.exit(4457901, "com.wellaria.zenverex.mapsdk.a.o0.a (Lcom.baidu.mapapi.map.BaiduMap;Lcom.baidu.mapapi.map.Marker;)V");
    }


}
