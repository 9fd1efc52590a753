/*
 * Registers the single path "/task/taskMainFragment" as a fragment route to TaskMainFragment in
 * group "task". Navigating to it yields a fragment instance to embed, not a started activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.task.page.ui.TaskMainFragment;

import java.util.Map;

/** Route group "task": the main screen's task centre tab. */
public class ARouter$$Group$$task implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/task/taskMainFragment", RouteMeta.build(RouteType.FRAGMENT, TaskMainFragment.class, "/task/taskMainFragment", "task", null, -1, Integer.MIN_VALUE));
    }
}
