/*
 * Registers the two location activities of group "im", keyed by paths under "/im/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.common.im.location.IMParseLocationActivity;
import com.wellaria.zenverex.cdriver.common.im.location.IMShowPositionActivity;

import java.util.Map;

/** Route group "im": the chat's location screens (send my location, show a shared one). */
public class ARouter$$Group$$im implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The path spells "ImParseLocationActivity" with a lower-case "m", while the class is
        // IMParseLocationActivity; the path string is the one that must be used.
        atlas.put("/im/ImParseLocationActivity", RouteMeta.build(RouteType.ACTIVITY, IMParseLocationActivity.class, "/im/ImParseLocationActivity", "im", null, -1, Integer.MIN_VALUE));
        atlas.put("/im/IMShowPositionActivity", RouteMeta.build(RouteType.ACTIVITY, IMShowPositionActivity.class, "/im/IMShowPositionActivity", "im", null, -1, Integer.MIN_VALUE));
    }
}
