package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, in the form ARouter's loader reads (the app has no route compiler):
 * each group names the paths the code navigates to. AppRoutes hands this class's name to ARouter.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("app", ARouter$$Group$$app.class);
        routes.put("main", ARouter$$Group$$main.class);
        routes.put("uCenter", ARouter$$Group$$uCenter.class);
        routes.put("home", ARouter$$Group$$home.class);
        routes.put("function", ARouter$$Group$$function.class);
        routes.put("app_common", ARouter$$Group$$app_common.class);
        routes.put("provider", ARouter$$Group$$provider.class);
        routes.put("Order", ARouter$$Group$$Order.class);
        routes.put("map", ARouter$$Group$$map.class);
        routes.put("grab", ARouter$$Group$$grab.class);
        routes.put("im", ARouter$$Group$$im.class);
        routes.put("message", ARouter$$Group$$message.class);
        routes.put("task", ARouter$$Group$$task.class);
    }
}
