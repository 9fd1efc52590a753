/*
 * Registers two activity routes in group "home": "/home/settings" to HomeSideSettingActivity and
 * "/home/permission_settings" to PermissionSettingActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.home.page.main.home.HomeSideSettingActivity;
import com.wellaria.zenverex.cdriver.home.page.ui.PermissionSettingActivity;

import java.util.Map;

/** Route group "home": the settings screen and its system permission settings. */
public class ARouter$$Group$$home implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/home/settings", RouteMeta.build(RouteType.ACTIVITY, HomeSideSettingActivity.class, "/home/settings", "home", null, -1, Integer.MIN_VALUE));
        // Neither path repeats its class name, and the two classes sit in different packages, so
        // look them up by these paths.
        atlas.put("/home/permission_settings", RouteMeta.build(RouteType.ACTIVITY, PermissionSettingActivity.class, "/home/permission_settings", "home", null, -1, Integer.MIN_VALUE));
    }
}
