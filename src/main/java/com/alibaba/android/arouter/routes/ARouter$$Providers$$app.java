/*
 * Fills the provider index that ARouter reads when code asks for a service by its interface. Each
 * entry maps the interface's fully qualified name, written as a plain string, to a RouteMeta
 * naming the implementing class and its path. ARouter calls loadInto with its own map, and lookups
 * then match on the requested class's name, so a key that drifts from the real interface name only
 * shows up as a missing service at run time. Every entry sits in the group "provider", the same
 * group name the route root registers.
 */
package com.alibaba.android.arouter.routes;

import com.wellaria.zenverex.cdriver.grab.abi.GrabAbiImpl;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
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

/** The services that the code looks up by interface (navigation(Class)), each at its provider path. */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The arguments to RouteMeta.build are route type, implementing class, path, group,
        // parameter types (none here), priority -1 and extra Integer.MIN_VALUE; the path's first
        // segment, provider, matches the group.
        providers.put("com.wellaria.driver.common.provider.OnDynamicHeaderProvider", RouteMeta.build(RouteType.PROVIDER, HllDynamicHeaderProvider.class, "/provider/dynamicHeader", "provider", null, -1, Integer.MIN_VALUE));
        // This key is ARouter's own SerializationService interface, which the library looks up
        // when it has to turn object parameters into strings and back.
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, HllGsonSerialization.class, "/provider/serialization", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.driver.common.provider.OnHdidProvider", RouteMeta.build(RouteType.PROVIDER, HllHdidProvider.class, "/provider/hdid", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.zenverex.cdriver.ucenter.abi.service.LoginAbi", RouteMeta.build(RouteType.PROVIDER, LoginAbiImpl.class, "/provider/loginAbi", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.zenverex.cdriver.message.abi.MessageAbi", RouteMeta.build(RouteType.PROVIDER, MessageAbiImpl.class, "/provider/messageAbi", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.zenverex.cdriver.order.abi.OrderClassAbi", RouteMeta.build(RouteType.PROVIDER, OrderAbiImpl.class, "/provider/orderClassAbi", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.driver.common.provider.OnNonPlanedCallPhoneProvider", RouteMeta.build(RouteType.PROVIDER, OrderNonPlanedCallPhoneProvider.class, "/provider/nonPlanedCallPhone", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.zenverex.cdriver.ucenter.abi.UCenterClassAbi", RouteMeta.build(RouteType.PROVIDER, UCenterAbiImpl.class, "/provider/uCenterAbi", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.zenverex.cdriver.map.abi.MapAbi", RouteMeta.build(RouteType.PROVIDER, MapAbiImpl.class, "/provider/mapAbi", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.zenverex.cdriver.grab.abi.GrabAbi", RouteMeta.build(RouteType.PROVIDER, GrabAbiImpl.class, "/provider/grabAbi", "provider", null, -1, Integer.MIN_VALUE));
        providers.put("com.wellaria.driver.common.app.config.AppAbi", RouteMeta.build(RouteType.PROVIDER, AppAbiImpl.class, "/provider/appAbi", "provider", null, -1, Integer.MIN_VALUE));
    }
}
