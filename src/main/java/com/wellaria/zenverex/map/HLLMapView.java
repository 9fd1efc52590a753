/*
 * A FrameLayout that hosts a map view created by MapDelegateFactory for the chosen map type. The
 * host must call initMapView or onCreate first; until then mapDelegate is null and the lifecycle
 * methods do nothing. onResume, onPause, onDestroy and onSaveInstanceState forward to the
 * delegate, and getMap fetches the map from the delegate once and caches it.
 */
package com.wellaria.zenverex.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wellaria.zenverex.map.common.model.CoordinateType;
import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.mapsdk.adapter.BaiduMapWrapper;
import com.wellaria.zenverex.mapsdk.adapter.MapDelegate2;
import com.wellaria.zenverex.mapsdk.adapter.MapDelegateFactory;

public class HLLMapView extends FrameLayout {
    /**
     * Null before initialization or when the factory returns null; every forwarding method checks
     * for that.
     */
    public MapDelegate2 mapDelegate;

    public HLLMapView(Context context) {
        this(context, null);
    }

    public HLLMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 底图默认使用的坐标系
     */
    @Deprecated
    public static CoordinateType defaultCoordinateType = CoordinateType.GCJ02;

    public HLLMap map;

    /**
     * 设置百度内部样式为 5-3 版本的
     *
     * @param filePath 定制方案文件路径
     */
    @Deprecated
    public static void setCustomMapStylePathForBD5_3(String filePath) {
        BaiduMapWrapper.applyLocalCustomStyle(filePath);
    }

    /**
     * 初始化控件
     */
    public final void onCreate(Bundle savedInstanceState, MapType mapType) {
        // Same as initMapView with debug mode off.
        initMapView(savedInstanceState, mapType, false);
    }

    /**
     * 初始化控件
     */
    public final void initMapView(Bundle savedInstanceState, MapType mapType, boolean isDebugMode) {
        // Calling this again creates another delegate and adds its view beside the earlier one,
        // since no existing child is removed.
        mapDelegate = MapDelegateFactory.create(getContext(), savedInstanceState, mapType,isDebugMode);
        if (mapDelegate != null) {
            addView(mapDelegate.getView());
        }
        notifyMapReady();
    }

    public final void notifyMapReady() {
    }

    /**
     * 必须要调用的方法
     * 重绘地图界面
     */
    public final void onResume() {
        if (mapDelegate != null) {
            mapDelegate.onResume();
        }
    }

    /**
     * 必须要调用的方法
     * 暂停地图界面
     */
    public final void onPause() {
        if (mapDelegate != null) {
            mapDelegate.onPause();
        }
    }

    /**
     * 必须要调用的方法
     * 销毁地图界面
     */
    public final void onDestroy() {
        if (mapDelegate != null){
            mapDelegate.onDestroy();
        }
        // Dropping the cached map means a later getMap asks the delegate again.
        this.map = null;
    }

    /**
     * 保存MapView的状态时，必须要调用的方法
     */
    public final void onSaveInstanceState(Bundle outState) {
        if (mapDelegate != null) {
            mapDelegate.onSaveInstanceState(outState);
        }
    }

    /**
     * 获取HLLMap
     */
    public final HLLMap getMap() {
        // Returns null while no delegate exists; otherwise the first call stores the delegate's
        // map and later calls reuse it.
        if (map != null) {
            return map;
        }
        if (mapDelegate != null) {
            map = mapDelegate.getMap();
        }
        return map;
    }

}
