package com.wellaria.zenverex.map.interfaces;

/**
 * 地图UI相关的一些地图常用操作入口
 */
public interface IUiSetting {
    /**
     * 设置logo相对于地图的位置
     * @param position
     */
    void setLogoPosition(int position);
    /**
     * 设置是否支持缩放手势
     */
    void setZoomGesturesEnabled(boolean enabled);
    /**
     * 设置是否支持旋转手势
     */
    void setRotateGesturesEnabled(boolean enabled);
    /**
     * 设置是否支持倾斜手势
     */
    void setTiltGesturesEnabled(boolean enabled);
    /**
     * 设置所有手势总开关
     */
    void setAllGesturesEnabled(boolean enabled);
    /**
     * 设置缩放控件开关
     */
    void setZoomControlsEnabled(boolean enabled);
    /**
     * 设置指南针是否可见
     */
    void setCompassEnabled(boolean enabled);
    /**
     * 设置比例尺是否可见
     */
    void setScaleControlsEnabled(boolean enabled);

    /**
     * 设置两指缩放的基准点是否为地图中心。当为true的时候，双指缩放为以地图中心点为基准；当为false的时候，双指缩放以双指中心为基准
     */
    void setGestureScaleByMapCenter(boolean enabled);

    /**
     * 设置拖动手势是否可用
     */
    void setScrollGesturesEnabled(boolean enabled);
}
