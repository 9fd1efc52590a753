/*
 * Picks the route search backend from the map type. The GD type gets an AMap-backed delegate built
 * with the context, and the BD type gets a Baidu-backed one that ignores the context. Any other
 * type, including null, yields null.
 */
package com.wellaria.zenverex.navi.core;

import android.content.Context;

import com.wellaria.zenverex.map.common.model.MapType;
import com.wellaria.zenverex.navi.delegate.AmapRouteSearchDelegate;
import com.wellaria.zenverex.navi.delegate.BmapRouteSearchDelegate;
import com.wellaria.zenverex.navi.interfaces.IRouteSearch;

/**
 * 创建路径规划搜索服务类
 */
public class RouteSearchFactory {

    /**
     * 创建路由搜索对象，不支持的地图类型返回 null
     */
    public static IRouteSearch createRouteSearch(MapType type, Context context) {
        IRouteSearch aRouteSearch = null;
        if (type == MapType.MAP_TYPE_GD) {
            aRouteSearch = new AmapRouteSearchDelegate(context);
        }else if (type == MapType.MAP_TYPE_BD){
            aRouteSearch = new BmapRouteSearchDelegate();
        }

        return aRouteSearch;
    }

}
