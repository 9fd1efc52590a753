/*
 * Declares the map UI controls: logo placement, a custom style applied with a callback using
 * com.baidu.mapapi.map types, zoom, scroll and rotate gesture toggles, and access to a Context.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.content.Context;

import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapCustomStyleOptions;

public interface MapUiSettings2 {

    void setLogoPosition(LogoPosition position);

    void setCustomMapStyle(MapCustomStyleOptions mapCustomStyleOptions, CustomMapStyleCallBack callback);

    void setZoomGesturesEnabled(boolean enable);
    
    void setScrollGesturesEnabled(boolean enable);

    Context getContext();

    void setRotateGesturesEnabled(boolean enable);
}
