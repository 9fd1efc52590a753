/*
 * Adapts a Baidu MapView to the module's MapDelegate2 interface and hands out HLLMap objects that
 * drive it. The constructor initializes the Baidu SDK, saves its current coordinate type, switches
 * it to match HLLMapView.defaultCoordinateType and then creates the view. The lifecycle methods
 * forward to the view, and onDestroy puts the saved coordinate type back.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapView;
import com.wellaria.zenverex.map.HLLMap;
import com.wellaria.zenverex.map.HLLMapView;
import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * Hosts a Baidu MapView and restores the SDK's previous coordinate type when destroyed.
 */
public class BaiduMapWrapper implements MapDelegate2 {
    /**
     * Assigned near the end of the constructor, after settings, so settings methods must not be
     * called before construction finishes.
     */
    public MapView mapView;
    /**
     * Coordinate type that SDKInitializer reported before this wrapper changed it; onDestroy skips
     * restoring it when it is null.
     */
    public CoordType coordType;
    /**
     * Shared by every HLLMap that getMap creates, and its methods read mapView when they are
     * called, not when the object is created.
     */
    public MapUiSettings2 settings;

    public BaiduMapWrapper(Context context, Bundle bundle) {
        MethodTracer.begin(4470689, "com.wellaria.zenverex.mapsdk.a.c0.<init>");
        this.settings = new MapUiSettings2() {
            {
                MethodTracer.begin(4334203, "com.wellaria.zenverex.mapsdk.a.c0$a.<init>");
                MethodTracer.end(4334203, "com.wellaria.zenverex.mapsdk.a.c0$a.<init> (Lcom.wellaria.zenverex.mapsdk.a.c0;)V");
            }

            @Override
            public Context getContext() {
                MethodTracer.begin(4502919, "com.wellaria.zenverex.mapsdk.a.c0$a.a");
                Context context = mapView.getContext();
                MethodTracer.end(4502919, "com.wellaria.zenverex.mapsdk.a.c0$a.a ()Landroid.content.Context;");
                return context;
            }

            @Override
            public void setZoomGesturesEnabled(boolean enabled) {
                MethodTracer.begin(4314556, "com.wellaria.zenverex.mapsdk.a.c0$a.c");
                MapStyleHelper.setMapStyleEnabled(mapView, enabled);
                MethodTracer.end(4314556, "com.wellaria.zenverex.mapsdk.a.c0$a.c (Z)V");
            }

            @Override
            public void setRotateGesturesEnabled(boolean enabled) {
                MethodTracer.begin(4314551, "com.wellaria.zenverex.mapsdk.a.c0$a.b");
                mapView.showZoomControls(enabled);
                MethodTracer.end(4314551, "com.wellaria.zenverex.mapsdk.a.c0$a.b (Z)V");
            }

            @Override
            public void setCustomMapStyle(MapCustomStyleOptions mapCustomStyleOptions, CustomMapStyleCallBack customMapStyleCallBack) {
                MethodTracer.begin(4471565, "com.wellaria.zenverex.mapsdk.a.c0$a.a");
                MapStyleHelper.setMapStyle(mapView, mapCustomStyleOptions, customMapStyleCallBack);
                MethodTracer.end(4471565, "com.wellaria.zenverex.mapsdk.a.c0$a.a (Lcom.baidu.mapapi.map.MapCustomStyleOptions;Lcom.baidu.mapapi.map.CustomMapStyleCallBack;)V");
            }

            @Override
            public void setScrollGesturesEnabled(boolean enabled) {
                MethodTracer.begin(4314567, "com.wellaria.zenverex.mapsdk.a.c0$a.a");
                mapView.showScaleControl(enabled);
                MethodTracer.end(4314567, "com.wellaria.zenverex.mapsdk.a.c0$a.a (Z)V");
            }

            @Override
            public void setLogoPosition(LogoPosition logoPosition) {
                MethodTracer.begin(4570959, "com.wellaria.zenverex.mapsdk.a.c0$a.a");
                mapView.setLogoPosition(logoPosition);
                MethodTracer.end(4570959, "com.wellaria.zenverex.mapsdk.a.c0$a.a (Lcom.baidu.mapapi.map.LogoPosition;)V");
            }
        };
        // The SDK is initialized with the application context before the MapView is constructed
        // below.
        SDKInitializer.initialize(context.getApplicationContext());
        // Remember the SDK's coordinate type so onDestroy can restore it
        this.coordType = SDKInitializer.getCoordType();
        // There are only two outcomes: GCJ02 when the module default is GCJ02, and BD09LL for any
        // other default. The value lives in SDKInitializer's static state, so it applies SDK-wide,
        // not just to this view.
        SDKInitializer.setCoordType(HLLMapView.defaultCoordinateType == CoordinateType.GCJ02 ? CoordType.GCJ02 : CoordType.BD09LL);
        this.mapView = new MapView(context);
        // The bundle given to the constructor is passed on to onCreate, so state written by
        // onSaveInstanceState can come back here.
        this.mapView.onCreate(context, bundle);
        MethodTracer.end(4470689, "com.wellaria.zenverex.mapsdk.a.c0.<init> (Landroid.content.Context;Landroid.os.Bundle;)V");
    }

    @Override
    public HLLMap getMap() {
        MethodTracer.begin(4826421, "com.wellaria.zenverex.mapsdk.a.c0.e");
        // Each call builds a new HLLMap and BaiduMapWrapper2, but all of them share this settings
        // object and the same underlying map.
        HLLMap hLLMap = new HLLMap(new BaiduMapWrapper2(this.settings, this.mapView.getMap()));
        MethodTracer.end(4826421, "com.wellaria.zenverex.mapsdk.a.c0.e ()Lcom.wellaria.zenverex.map.HLLMap;");
        return hLLMap;
    }

    @Override
    public View getView() {
        return this.mapView;
    }

    /**
     * The host must forward its lifecycle callbacks; each one passes straight to the MapView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        MethodTracer.begin(1880842936, "com.wellaria.zenverex.mapsdk.a.c0.a");
        this.mapView.onSaveInstanceState(outState);
        MethodTracer.end(1880842936, "com.wellaria.zenverex.mapsdk.a.c0.a (Landroid.os.Bundle;)V");
    }

    @Override
    public void onPause() {
        MethodTracer.begin(86020348, "com.wellaria.zenverex.mapsdk.a.c0.a");
        this.mapView.onPause();
        MethodTracer.end(86020348, "com.wellaria.zenverex.mapsdk.a.c0.a ()V");
    }

    @Override
    public void onResume() {
        MethodTracer.begin(86943869, "com.wellaria.zenverex.mapsdk.a.c0.b");
        this.mapView.onResume();
        MethodTracer.end(86943869, "com.wellaria.zenverex.mapsdk.a.c0.b ()V");
    }

    @Override
    public void onDestroy() {
        MethodTracer.begin(88790911, "com.wellaria.zenverex.mapsdk.a.c0.d");
        this.mapView.onDestroy();
        CoordType savedCoordType = this.coordType;
        // The saved type is restored only when it exists and differs from the current one. Because
        // the setting is SDK-wide, destroying one wrapper also undoes the value set by any wrapper
        // created after it.
        if (!(savedCoordType == null || savedCoordType == SDKInitializer.getCoordType())) {
            SDKInitializer.setCoordType(this.coordType);
        }
        MethodTracer.end(88790911, "com.wellaria.zenverex.mapsdk.a.c0.d ()V");
    }

    @Deprecated
    public static void applyLocalCustomStyle(String stylePath) {
        MethodTracer.begin(4500105, "com.wellaria.zenverex.mapsdk.a.c0.a");
        MapStyleHelper.setMapStyle((MapView) null, new MapCustomStyleOptions().localCustomStylePath(stylePath), (CustomMapStyleCallBack) null);
        MethodTracer.end(4500105, "com.wellaria.zenverex.mapsdk.a.c0.a (Ljava.lang.String;)V");
    }
}
