/*
 * Registers group "message" with one fragment route, the message tab, and one activity route, the
 * messages list.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.message.page.ui.HomeMessagesActivity;
import com.wellaria.zenverex.cdriver.message.page.ui.MessageMainFragment;

import java.util.Map;

/** Route group "message": the main screen's message tab and the home news list. */
public class ARouter$$Group$$message implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A FRAGMENT route: navigating to it gives a fragment instance to embed rather than
        // starting an activity, unlike the next entry.
        atlas.put("/message/messageMainFragment", RouteMeta.build(RouteType.FRAGMENT, MessageMainFragment.class, "/message/messageMainFragment", "message", null, -1, Integer.MIN_VALUE));
        atlas.put("/message/homeMessages", RouteMeta.build(RouteType.ACTIVITY, HomeMessagesActivity.class, "/message/homeMessages", "message", null, -1, Integer.MIN_VALUE));
    }
}
