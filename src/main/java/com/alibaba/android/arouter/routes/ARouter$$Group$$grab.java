/*
 * Registers "/grab/home" to HomeMainFragment as a fragment route, not an activity, so navigating
 * to the path yields a fragment for the caller to place rather than starting a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.grab.ui.HomeMainFragment;

import java.util.Map;

/** Route group "grab": the main screen's first tab. */
public class ARouter$$Group$$grab implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/grab/home", RouteMeta.build(RouteType.FRAGMENT, HomeMainFragment.class, "/grab/home", "grab", null, -1, Integer.MIN_VALUE));
    }
}
