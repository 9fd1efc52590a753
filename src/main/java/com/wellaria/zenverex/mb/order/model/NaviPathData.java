package com.wellaria.zenverex.mb.order.model;

import java.util.List;

/**
 * The navigation paths queried for an order (map/navpath/query).
 */
public class NaviPathData {

    public List<NaviInfosData> navInfos;

    public List<NaviInfosData> getNavInfos() {
        return navInfos;
    }
}
