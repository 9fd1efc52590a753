/*
 * Declares the operations a host uses to drive the heat-map screen. These are init with options
 * and listener, lifecycle callbacks inherited from IBusinessLifecycle, and methods that read map
 * state, add map objects, move the camera and toggle parts of the UI.
 */
package com.wellaria.zenverex.mb.heatmap;

import android.view.ViewGroup;

import com.wellaria.zenverex.map.CameraUpdate;
import com.wellaria.zenverex.map.Projection;
import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.MarkerOptions2;
import com.wellaria.zenverex.map.model.MyLocation;
import com.wellaria.zenverex.map.model.PolygonOptions2;
import com.wellaria.zenverex.mb.api.IBusinessLifecycle;

public interface IHeatMapBusiness extends IBusinessLifecycle {

    /**
     * Interface fields are implicitly public, static and final, so this raw Class constant names
     * HeatMapBusiness as the implementation of this interface.
     */
    Class IMPLEMENT_CLASS = HeatMapBusiness.class;

    /**
     * 初始化要素
     * 1.业务参数
     * 2.监听器
     */
    void init(final HeatMapBusinessOptions option, IHeatMapBusinessListener listener);

    /**
     * 获取地图上的底部空部件父布局，便于添加自定义view（可以是布局，如果添加多个view，在此之前请加上LinearLayout 布局）
     */
    ViewGroup getBottomRootView();

    /**
     * 获取当前定位点信息
     */
    MyLocation getMyLocation();

    /**
     * 获取地图投影，能够转换屏幕座标与经纬度
     */
    Projection getProjection();

    /**
     * 模板webView 任务回调
     */
    void getTaskWebCallBack(int isRegister);

    /**
     * 移动地图视角
     */
    void animateCamera(CameraUpdate update);

    /**
     * 增加一个marker
     */
    Marker2 addMarker(MarkerOptions2 options);

    /**
     * 绘制一个polygon
     */
    com.wellaria.zenverex.map.model.Polygon2 addPolygon(PolygonOptions2 options);

    /**
     * 设置热力图层显示或隐藏
     */
    void setHeatMapVisible(final boolean visible);

    /**
     * 设置地图中心icon显示或隐藏
     */
    void setMapCenterVisible(boolean isVisible);

    /**
     * 设置地图刷新按钮是否显示
     */
    void setRefreshBtnVisible(boolean isVisible);
}
