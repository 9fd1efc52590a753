/*
 * Exposes map UI switches (gestures, controls, compass, scale bar, logo position) and forwards
 * each call unchanged to the IUiSetting delegate given at construction. No method checks the
 * delegate, so it must be non-null before any setter runs, or the call throws
 * NullPointerException.
 */
package com.wellaria.zenverex.map;

import com.wellaria.zenverex.map.interfaces.IUiSetting;

public class UiSettings {

    /**
     * Public and replaceable. Every setter reads it at call time, so a swapped delegate takes
     * effect on the next call.
     */
    public IUiSetting delegate;

    public UiSettings(IUiSetting delegate){
        this.delegate=delegate;
    }

    /**
     * api：设置logo相对于地图的位置
     * @param position logo位置
     */
    public void setLogoPosition(int position){
        delegate.setLogoPosition(position);
    }
    /**
     * 设置是否支持缩放手势
     */
    public void setZoomGesturesEnabled(boolean enabled){
        delegate.setZoomGesturesEnabled(enabled);
    }
    /**
     * 设置是否支持旋转手势
     */
    public void setRotateGesturesEnabled(boolean enabled){
        delegate.setRotateGesturesEnabled(enabled);
    }
    /**
     * 设置是否支持倾斜手势
     */
    public void setTiltGesturesEnabled(boolean enabled){
        delegate.setTiltGesturesEnabled(enabled);
    }
    /**
     * 设置所有手势总开关
     */
    public void setAllGesturesEnabled(boolean enabled){
        delegate.setAllGesturesEnabled(enabled);
    }
    /**
     * 设置缩放控件开关
     */
    public void setZoomControlsEnabled(boolean enabled){
        delegate.setZoomControlsEnabled(enabled);
    }
    /**
     * 设置指南针是否可见
     */
    public void setCompassEnabled(boolean enabled){
        delegate.setCompassEnabled(enabled);
    }
    /**
     * 设置比例尺是否可见
     */
    public void setScaleControlsEnabled(boolean enabled){
        delegate.setScaleControlsEnabled(enabled);
    }

    /**
     * 设置两指缩放的基准点是否为地图中心。当为true的时候，双指缩放为以地图中心点为基准；当为false的时候，双指缩放以双指中心为基准
     */
    public void setGestureScaleByMapCenter(boolean enabled){
        delegate.setGestureScaleByMapCenter(enabled);
    }

    /**
     * Toggles drag panning of the map by forwarding to the delegate's setScrollGesturesEnabled.
     */
    public void setScrollGesturesEnabled(boolean enabled){
        delegate.setScrollGesturesEnabled(enabled);
    }
}
