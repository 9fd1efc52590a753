/*
 * Extends the user pick-location delegate with what the page asks its host for: vehicle size and
 * truck flag, search city and coordinates, order id, the city-picker route and car type.
 */
package com.wellaria.zenverex.mb.edselectpoi;

import com.wellaria.zenverex.mb.uselectpoi.IUserPickLocDelegate;

public interface IEdPickLocDelegate extends IUserPickLocDelegate {

    //获取当前车辆高度
    float getVehicleHeight();
    //获取当前车辆长度
    float getVehicleLength();
    //获取当前车辆宽度
    float getVehicleWidth();
    //是否大车
    boolean truckNavi();
    //当前搜索城市id
    int getCityId();
    //当前搜索纬度
    double getLatitude();
    //当前搜索经度
    double getLongitude();
    //当前搜索城市名
    String getCityName();
    //获取当前订单id
    String getOrderId();
    //获取选择城市界面路由路径
    String getSelectCityPageRouterPath();

    int getCarType();
}
