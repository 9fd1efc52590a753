/*
 * Adapts a Baidu TextureMapView to the app's MapDelegate2 interface. The constructor sets up the
 * Baidu SDK and its coordinate type, then creates the view and calls its onCreate; after that, the
 * host's lifecycle calls are forwarded to that one view. An anonymous MapUiSettings2 gives
 * UI-setting code indirect access to the view's scale and zoom controls, logo and custom style.
 * getMap packages that object with the view's BaiduMap into an HLLMap. Every method except getView
 * brackets its body with MethodTracerGlobalCache entry and exit calls that share one id.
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
import com.baidu.mapapi.map.TextureMapView;
import com.wellaria.zenverex.map.HLLMap;
import com.wp.apm.evilMethod.trace.MethodTracerGlobalCache;

public class BaiduMapView implements MapDelegate2 {

    /**
     * Each getMap call hands this same instance to its BaiduMapWrapper2, so every HLLMap returned
     * shares it.
     */
    public MapUiSettings2 mapControls;
    /**
     * Created once in the constructor and never replaced here; the lifecycle methods, getMap and
     * getView all act on this instance.
     */
    public TextureMapView mapView;

    public BaiduMapView(Context context, Bundle bundle) {
        MethodTracerGlobalCache.initAsyncTrace(4481653, "com.wellaria.zenverex.mapsdk.a.a0.<init>");
        // This object is built before mapView is assigned, and each override reads
        // BaiduMapView.this.mapView only when called. Calling one before the constructor finishes
        // would therefore hit a null mapView.
        this.mapControls = new MapUiSettings2() {
            {
                MethodTracerGlobalCache.initAsyncTrace(4805355, "com.wellaria.zenverex.mapsdk.a.a0$a.<init>");
                MethodTracerGlobalCache.exitUtil(4805355, "com.wellaria.zenverex.mapsdk.a.a0$a.<init> (Lcom.wellaria.zenverex.mapsdk.a.a0;)V");
            }

            @Override
            public Context getContext() {
                MethodTracerGlobalCache.initAsyncTrace(1605061169, "com.wellaria.zenverex.mapsdk.a.a0$a.a");
                Context mapViewContext = BaiduMapView.this.mapView.getContext();
                MethodTracerGlobalCache.exitUtil(1605061169, "com.wellaria.zenverex.mapsdk.a.a0$a.a ()Landroid.content.Context;");
                return mapViewContext;
            }

            @Override
            public void setScrollGesturesEnabled(boolean enabled) {
                MethodTracerGlobalCache.initAsyncTrace(4314531, "com.wellaria.zenverex.mapsdk.a.a0$a.a");
                // Shows or hides the view's scale control; no gesture setting is changed here.
                BaiduMapView.this.mapView.showScaleControl(enabled);
                MethodTracerGlobalCache.exitUtil(4314531, "com.wellaria.zenverex.mapsdk.a.a0$a.a (Z)V");
            }

            @Override
            public void setRotateGesturesEnabled(boolean enabled) {
                MethodTracerGlobalCache.initAsyncTrace(4314522, "com.wellaria.zenverex.mapsdk.a.a0$a.b");
                // Shows or hides the view's on-screen zoom buttons;
                // MapUiSettings.setZoomControlsEnabled reaches this method when it holds this
                // object.
                BaiduMapView.this.mapView.showZoomControls(enabled);
                MethodTracerGlobalCache.exitUtil(4314522, "com.wellaria.zenverex.mapsdk.a.a0$a.b (Z)V");
            }

            @Override
            public void setZoomGesturesEnabled(boolean enabled) {
                MethodTracerGlobalCache.initAsyncTrace(4314534, "com.wellaria.zenverex.mapsdk.a.a0$a.c");
                // Delegates to MapStyleHelper to switch the custom map style on or off for this
                // particular view.
                MapStyleHelper.setTextureMapStyleEnabled(BaiduMapView.this.mapView, enabled);
                MethodTracerGlobalCache.exitUtil(4314534, "com.wellaria.zenverex.mapsdk.a.a0$a.c (Z)V");
            }

            @Override
            public void setCustomMapStyle(MapCustomStyleOptions mapCustomStyleOptions, CustomMapStyleCallBack callBack) {
                MethodTracerGlobalCache.initAsyncTrace(4454144, "com.wellaria.zenverex.mapsdk.a.a0$a.a");
                // Passes the style options and callBack to MapStyleHelper together with this view.
                MapStyleHelper.setTextureMapStyle(BaiduMapView.this.mapView, mapCustomStyleOptions, callBack);
                MethodTracerGlobalCache.exitUtil(4454144, "com.wellaria.zenverex.mapsdk.a.a0$a.a (Lcom.baidu.mapapi.map.MapCustomStyleOptions;Lcom.baidu.mapapi.map.CustomMapStyleCallBack;)V");
            }

            @Override
            public void setLogoPosition(LogoPosition logoPosition) {
                MethodTracerGlobalCache.initAsyncTrace(2146107664, "com.wellaria.zenverex.mapsdk.a.a0$a.a");
                BaiduMapView.this.mapView.setLogoPosition(logoPosition);
                MethodTracerGlobalCache.exitUtil(2146107664, "com.wellaria.zenverex.mapsdk.a.a0$a.a (Lcom.baidu.mapapi.map.LogoPosition;)V");
            }
        };
        // The SDK is initialized and its coordinate type set before the TextureMapView is
        // constructed; keep this order so the view is created against a configured SDK.
        SDKInitializer.initialize(context.getApplicationContext());
        // GCJ02 applies to coordinates exchanged with the SDK, and CoordinateConverter copies
        // those values without transforming them.
        SDKInitializer.setCoordType(CoordType.GCJ02);
        this.mapView = new TextureMapView(context);
        // The view receives the constructor's bundle here; it is the counterpart of
        // onSaveInstanceState below.
        this.mapView.onCreate(context, bundle);
        MethodTracerGlobalCache.exitUtil(4481653, "com.wellaria.zenverex.mapsdk.a.a0.<init> (Landroid.content.Context;Landroid.os.Bundle;)V");
    }

    @Override
    public void onResume() {
        MethodTracerGlobalCache.initAsyncTrace(896290495, "com.wellaria.zenverex.mapsdk.a.a0.b");
        // Nothing else in this class drives the view's lifecycle, so this method and the pause,
        // save and destroy methods must be called from the host's matching callbacks.
        this.mapView.onResume();
        MethodTracerGlobalCache.exitUtil(896290495, "com.wellaria.zenverex.mapsdk.a.a0.b ()V");
    }

    @Override
    public void onDestroy() {
        MethodTracerGlobalCache.initAsyncTrace(898137537, "com.wellaria.zenverex.mapsdk.a.a0.d");
        // After this call mapView is destroyed but still referenced, and getMap and getView keep
        // returning objects built on it.
        this.mapView.onDestroy();
        MethodTracerGlobalCache.exitUtil(898137537, "com.wellaria.zenverex.mapsdk.a.a0.d ()V");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MethodTracerGlobalCache.initAsyncTrace(85077995, "com.wellaria.zenverex.mapsdk.a.a0.a");
        this.mapView.onSaveInstanceState(outState);
        MethodTracerGlobalCache.exitUtil(85077995, "com.wellaria.zenverex.mapsdk.a.a0.a (Landroid.os.Bundle;)V");
    }

    @Override
    public void onPause() {
        MethodTracerGlobalCache.initAsyncTrace(895366974, "com.wellaria.zenverex.mapsdk.a.a0.a");
        this.mapView.onPause();
        MethodTracerGlobalCache.exitUtil(895366974, "com.wellaria.zenverex.mapsdk.a.a0.a ()V");
    }

    @Override
    public HLLMap getMap() {
        MethodTracerGlobalCache.initAsyncTrace(4526076, "com.wellaria.zenverex.mapsdk.a.a0.e");
        // Each call builds a fresh BaiduMapWrapper2 and HLLMap, but all of them share mapControls
        // and the view's BaiduMap. Settings applied through one are therefore applied to the same
        // underlying map as the others.
        HLLMap hLLMap = new HLLMap(new BaiduMapWrapper2(this.mapControls, this.mapView.getMap()));
        MethodTracerGlobalCache.exitUtil(4526076, "com.wellaria.zenverex.mapsdk.a.a0.e ()Lcom.wellaria.zenverex.map.HLLMap;");
        return hLLMap;
    }

    @Override
    public View getView() {
        // Returns the same view the lifecycle methods act on, so this is the instance to place in
        // a layout.
        return this.mapView;
    }
}
