/*
 * Registers the eleven routes of group "provider". Each is a path under "/provider/" mapped to an
 * implementing class with RouteType.PROVIDER, not to an activity or fragment. In every entry the
 * map key and the path given to RouteMeta are the same string, so a lookup by path finds the class
 * registered here. Several paths differ from their class names, as noted beside those entries.
 */
package com.alibaba.android.arouter.routes;

import com.wellaria.zenverex.cdriver.grab.abi.GrabAbiImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.common.arouter.HllDynamicHeaderProvider;
import com.wellaria.zenverex.cdriver.common.arouter.HllGsonSerialization;
import com.wellaria.zenverex.cdriver.common.arouter.HllHdidProvider;
import com.wellaria.zenverex.cdriver.map.MapAbiImpl;
import com.wellaria.zenverex.cdriver.message.service.MessageAbiImpl;
import com.wellaria.zenverex.cdriver.order.page.provider.OrderNonPlanedCallPhoneProvider;
import com.wellaria.zenverex.cdriver.order.service.OrderAbiImpl;
import com.wellaria.zenverex.cdriver.ucenter.page.state.LoginAbiImpl;
import com.wellaria.zenverex.cdriver.ucenter.service.UCenterAbiImpl;
import com.wellaria.zenverex.cdriver.service.AppAbiImpl;

import java.util.Map;

/** Route group "provider": the paths of the services ARouter hands out by interface. */
public class ARouter$$Group$$provider implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The first three entries register classes from the common.arouter package.
        atlas.put("/provider/dynamicHeader", RouteMeta.build(RouteType.PROVIDER, HllDynamicHeaderProvider.class, "/provider/dynamicHeader", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/serialization", RouteMeta.build(RouteType.PROVIDER, HllGsonSerialization.class, "/provider/serialization", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/hdid", RouteMeta.build(RouteType.PROVIDER, HllHdidProvider.class, "/provider/hdid", "provider", null, -1, Integer.MIN_VALUE));
        // "loginAbi" registers LoginAbiImpl from the ucenter page state package, while
        // "uCenterAbi" below uses UCenterAbiImpl from the ucenter service package.
        atlas.put("/provider/loginAbi", RouteMeta.build(RouteType.PROVIDER, LoginAbiImpl.class, "/provider/loginAbi", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/messageAbi", RouteMeta.build(RouteType.PROVIDER, MessageAbiImpl.class, "/provider/messageAbi", "provider", null, -1, Integer.MIN_VALUE));
        // "orderClassAbi" opens OrderAbiImpl; the "Class" in the path does not appear in the class
        // name.
        atlas.put("/provider/orderClassAbi", RouteMeta.build(RouteType.PROVIDER, OrderAbiImpl.class, "/provider/orderClassAbi", "provider", null, -1, Integer.MIN_VALUE));
        // "nonPlanedCallPhone" maps to OrderNonPlanedCallPhoneProvider, which comes from the order
        // page provider package rather than the order service package.
        atlas.put("/provider/nonPlanedCallPhone", RouteMeta.build(RouteType.PROVIDER, OrderNonPlanedCallPhoneProvider.class, "/provider/nonPlanedCallPhone", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/uCenterAbi", RouteMeta.build(RouteType.PROVIDER, UCenterAbiImpl.class, "/provider/uCenterAbi", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/mapAbi", RouteMeta.build(RouteType.PROVIDER, MapAbiImpl.class, "/provider/mapAbi", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/grabAbi", RouteMeta.build(RouteType.PROVIDER, GrabAbiImpl.class, "/provider/grabAbi", "provider", null, -1, Integer.MIN_VALUE));
        atlas.put("/provider/appAbi", RouteMeta.build(RouteType.PROVIDER, AppAbiImpl.class, "/provider/appAbi", "provider", null, -1, Integer.MIN_VALUE));
    }
}
