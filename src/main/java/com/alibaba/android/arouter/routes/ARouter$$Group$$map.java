/*
 * Registers two activity routes of group "map", keyed by paths under "/map/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.map.EdPickLocationActivity;
import com.wellaria.zenverex.cdriver.map.cityselector.CitySelectorActivity;

import java.util.Map;

/** Route group "map": the city selector and the search-and-navigate page. */
public class ARouter$$Group$$map implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/map/citySelector", RouteMeta.build(RouteType.ACTIVITY, CitySelectorActivity.class, "/map/citySelector", "map", null, -1, Integer.MIN_VALUE));
        // "/map/mapNavigation" opens EdPickLocationActivity, whose name shares nothing with the
        // path; this entry is the only link between the two.
        atlas.put("/map/mapNavigation", RouteMeta.build(RouteType.ACTIVITY, EdPickLocationActivity.class, "/map/mapNavigation", "map", null, -1, Integer.MIN_VALUE));
    }
}
