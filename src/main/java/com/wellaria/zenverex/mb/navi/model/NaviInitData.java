/*
 * Carries a start coordinate, a destination point, order details and car details as one value, set
 * once through the constructor and read back through the getters.
 */
package com.wellaria.zenverex.mb.navi.model;

import com.wellaria.zenverex.map.common.model.CarInfo;
import com.wellaria.zenverex.map.common.model.LatLng;
import com.wellaria.zenverex.navi.model.NaviPoi;

public class NaviInitData {

    /**
     * The fields are public, so a direct write here also changes what the matching getter returns
     * afterwards.
     */
    public LatLng startLatlng;
    public NaviPoi destination;
    public NaviOrderInfo orderInfo;
    public CarInfo carInfo;

    /**
     * Stores each argument reference as given, with no null check or copy, so later changes to a
     * passed object show through this one.
     */
    public NaviInitData(LatLng startLatlng, NaviPoi destination, NaviOrderInfo orderInfo, CarInfo carInfo) {
        this.startLatlng = startLatlng;
        this.destination = destination;
        this.orderInfo = orderInfo;
        this.carInfo = carInfo;
    }

    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public NaviPoi getDestination() {
        return destination;
    }

    public NaviOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }
}
