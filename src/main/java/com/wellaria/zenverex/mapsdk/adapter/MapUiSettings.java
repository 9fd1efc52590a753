/*
 * Implements IUiSetting for the Baidu map by routing each setting to one of two targets. Gesture,
 * compass and double-click settings go to the BaiduMap's UiSettings, while logo position, zoom
 * buttons and scale display go through a MapUiSettings2. Each method checks its target for null
 * first and does nothing when it is missing, so a partly built instance ignores calls instead of
 * throwing. The two boolean fields record the last zoom-control and scale-control values, but only
 * when the MapUiSettings2 call is actually made.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.wellaria.zenverex.map.interfaces.IUiSetting;
import com.wp.apm.evilMethod.trace.MethodTracerGlobalCache;

public class MapUiSettings implements IUiSetting {

    public boolean scaleControlsEnabled;
    public boolean zoomControlsEnabled;
    public MapUiSettings2 mapControls;
    public BaiduMap baiduMap;

    /**
     * Either argument may be null, which is why every setter checks its target, and this class
     * never reassigns them.
     */
    public MapUiSettings(MapUiSettings2 mapUiSettings2, BaiduMap baiduMap) {
        MethodTracerGlobalCache.initAsyncTrace(4578966, "com.wellaria.zenverex.mapsdk.a.b0.<init>");
        // Both flags start true and change only in setZoomControlsEnabled and
        // setScaleControlsEnabled.
        this.scaleControlsEnabled = true;
        this.zoomControlsEnabled = true;
        this.mapControls = mapUiSettings2;
        this.baiduMap = baiduMap;
        MethodTracerGlobalCache.exitUtil(4578966, "com.wellaria.zenverex.mapsdk.a.b0.<init> (Lcom.wellaria.zenverex.mapsdk.a.d0;Lcom.baidu.mapapi.map.BaiduMap;)V");
    }

    @Override
    public void setLogoPosition(int position) {
        MethodTracerGlobalCache.initAsyncTrace(4831751, "com.wellaria.zenverex.mapsdk.a.b0.setLogoPosition");
        // The logo is set only while mapControls is present. 0 is left-bottom, 1 is center-bottom,
        // 2 is right-bottom; any other value is ignored and the logo stays where it was.
        if (this.mapControls != null) {
            if (position != 0) {
                if (position != 1) {
                    if (position == 2) {
                        this.mapControls.setLogoPosition(LogoPosition.logoPostionRightBottom);
                    }
                } else {
                    this.mapControls.setLogoPosition(LogoPosition.logoPostionCenterBottom);
                }
            } else {
                this.mapControls.setLogoPosition(LogoPosition.logoPostionleftBottom);
            }
        }
        MethodTracerGlobalCache.exitUtil(4831751, "com.wellaria.zenverex.mapsdk.a.b0.setLogoPosition (I)V");
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(4837554, "com.wellaria.zenverex.mapsdk.a.b0.setZoomGesturesEnabled");
        BaiduMap baiduMap = this.baiduMap;
        if (baiduMap != null) {
            baiduMap.getUiSettings().setZoomGesturesEnabled(enabled);
        }
        MethodTracerGlobalCache.exitUtil(4837554, "com.wellaria.zenverex.mapsdk.a.b0.setZoomGesturesEnabled (Z)V");
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(4371783, "com.wellaria.zenverex.mapsdk.a.b0.setRotateGesturesEnabled");
        BaiduMap baiduMap = this.baiduMap;
        if (baiduMap != null) {
            baiduMap.getUiSettings().setRotateGesturesEnabled(enabled);
        }
        MethodTracerGlobalCache.exitUtil(4371783, "com.wellaria.zenverex.mapsdk.a.b0.setRotateGesturesEnabled (Z)V");
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(4837143, "com.wellaria.zenverex.mapsdk.a.b0.setTiltGesturesEnabled");
        BaiduMap baiduMap = this.baiduMap;
        if (baiduMap != null) {
            // The SDK's name for tilt is overlooking, so this toggles the overlooking gesture.
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(enabled);
        }
        MethodTracerGlobalCache.exitUtil(4837143, "com.wellaria.zenverex.mapsdk.a.b0.setTiltGesturesEnabled (Z)V");
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(1855050208, "com.wellaria.zenverex.mapsdk.a.b0.setAllGesturesEnabled");
        BaiduMap baiduMap = this.baiduMap;
        if (baiduMap != null) {
            // This sets every gesture at once, so it overrides values set earlier by the
            // single-gesture methods, and later single-gesture calls override it in turn.
            baiduMap.getUiSettings().setAllGesturesEnabled(enabled);
        }
        MethodTracerGlobalCache.exitUtil(1855050208, "com.wellaria.zenverex.mapsdk.a.b0.setAllGesturesEnabled (Z)V");
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(4837458, "com.wellaria.zenverex.mapsdk.a.b0.setZoomControlsEnabled");
        MapUiSettings2 controls = this.mapControls;
        if (controls != null) {
            // The zoom buttons are reached through MapUiSettings2.setRotateGesturesEnabled; in the
            // MapUiSettings2 built by BaiduMapView, that method shows or hides the view's zoom
            // controls.
            controls.setRotateGesturesEnabled(enabled);
            this.zoomControlsEnabled = enabled;
        }
        MethodTracerGlobalCache.exitUtil(4837458, "com.wellaria.zenverex.mapsdk.a.b0.setZoomControlsEnabled (Z)V");
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(4791473, "com.wellaria.zenverex.mapsdk.a.b0.setCompassEnabled");
        BaiduMap baiduMap = this.baiduMap;
        if (baiduMap != null) {
            baiduMap.getUiSettings().setCompassEnabled(enabled);
        }
        MethodTracerGlobalCache.exitUtil(4791473, "com.wellaria.zenverex.mapsdk.a.b0.setCompassEnabled (Z)V");
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(886631221, "com.wellaria.zenverex.mapsdk.a.b0.setScaleControlsEnabled");
        MapUiSettings2 controls = this.mapControls;
        if (controls != null) {
            this.scaleControlsEnabled = enabled;
            // Through BaiduMapView's MapUiSettings2, setScrollGesturesEnabled toggles the scale
            // control display. Map panning itself is set by this class's own
            // setScrollGesturesEnabled.
            controls.setScrollGesturesEnabled(enabled);
        }
        MethodTracerGlobalCache.exitUtil(886631221, "com.wellaria.zenverex.mapsdk.a.b0.setScaleControlsEnabled (Z)V");
    }

    @Override
    public void setGestureScaleByMapCenter(boolean enabled) {
        MethodTracerGlobalCache.initAsyncTrace(4507305, "com.wellaria.zenverex.mapsdk.a.b0.setGestureScaleByMapCenter");
        BaiduMap baiduMap = this.baiduMap;
        if (baiduMap != null) {
            // Passes the flag to the SDK's double-click enlarge-at-center setting; no other
            // gesture is changed.
            baiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(enabled);
        }
        MethodTracerGlobalCache.exitUtil(4507305, "com.wellaria.zenverex.mapsdk.a.b0.setGestureScaleByMapCenter (Z)V");
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        // Toggles actual map panning on the BaiduMap; unlike the other setters, it has no
        // MethodTracerGlobalCache entry and exit calls.
        if (this.baiduMap != null) {
            this.baiduMap.getUiSettings().setScrollGesturesEnabled(enabled);
        }
    }
}
