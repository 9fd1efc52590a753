package com.wellaria.zenverex.mb.selectpoi.ioc;

import com.wellaria.zenverex.mb.selectpoi.model.VanOpenCity;

import java.util.List;

/**
 * What the host app does for the route list: its open cities, and where a tapped route goes.
 */
public interface IRouteDelegate {

    String findCityStr(int cityId);

    List<VanOpenCity> findVanOpenCity2();

    /** The vehicle type the user picked last (5 for the van that needs the city check). */
    int getLastSelectType();

    /** Keeps the route's stops (JSON) as the order's stops in the city. */
    void saveOrderInfo(String stops, String city);

    void naviToMainPage();

    /** The route's stops (JSON) are in other cities than the selected one (city infos JSON). */
    void executeDifferentCity(String stops, String cityInfos);
}
