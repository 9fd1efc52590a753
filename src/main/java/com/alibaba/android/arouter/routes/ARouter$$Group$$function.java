/*
 * Maps the one path "/function/DebugFunctionActivity" to DebugFunctionActivity as an activity
 * route of group "function". Its last path segment equals the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.common.page.ui.DebugFunctionActivity;

import java.util.Map;

/** Route group "function": the debug functions screen. */
public class ARouter$$Group$$function implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/function/DebugFunctionActivity", RouteMeta.build(RouteType.ACTIVITY, DebugFunctionActivity.class, "/function/DebugFunctionActivity", "function", null, -1, Integer.MIN_VALUE));
    }
}
