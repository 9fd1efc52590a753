package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.LoginActivity;
import com.wellaria.zenverex.cdriver.ucenter.page.ui.VerifySmsCodeActivity;

import java.util.Map;

/** Route group "uCenter": login by phone and SMS code. */
public class ARouter$$Group$$uCenter implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/uCenter/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/uCenter/login", "uCenter", null, -1, Integer.MIN_VALUE));
        atlas.put("/uCenter/verifySmsCode", RouteMeta.build(RouteType.ACTIVITY, VerifySmsCodeActivity.class, "/uCenter/verifySmsCode", "uCenter", null, -1, Integer.MIN_VALUE));
    }
}
