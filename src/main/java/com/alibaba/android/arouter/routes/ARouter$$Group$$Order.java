/*
 * Registers the six Order routes into the map ARouter passes to loadInto. Each key is a path under
 * "/Order/", the same path is given to RouteMeta with group "Order", and every target is an
 * activity. Putting a path a second time would replace the earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.BillDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.ConfirmBillActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.bill.MyBillPageActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.grab.GrabOrderDetailActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.order.PersonalOrderActivity;
import com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail.OrderPaymentDetailActivity;

import java.util.Map;

/** Route group "Order": the order screens that the code opens by path. */
public class ARouter$$Group$$Order implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Paths are matched as written, so the capital "O" in "/Order" is part of every key here.
        atlas.put("/Order/GrabOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GrabOrderDetailActivity.class, "/Order/GrabOrderDetailActivity", "Order", null, -1, Integer.MIN_VALUE));
        atlas.put("/Order/PersonalOrderActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalOrderActivity.class, "/Order/PersonalOrderActivity", "Order", null, -1, Integer.MIN_VALUE));
        atlas.put("/Order/BillDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BillDetailActivity.class, "/Order/BillDetailActivity", "Order", null, -1, Integer.MIN_VALUE));
        atlas.put("/Order/ConfirmBillActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmBillActivity.class, "/Order/ConfirmBillActivity", "Order", null, -1, Integer.MIN_VALUE));
        atlas.put("/Order/MyBillPageActivity", RouteMeta.build(RouteType.ACTIVITY, MyBillPageActivity.class, "/Order/MyBillPageActivity", "Order", null, -1, Integer.MIN_VALUE));
        // The path's last segment, "orderPaymentDetail", differs from the class name, so callers
        // must open this screen by this path, not by the class name.
        atlas.put("/Order/orderPaymentDetail", RouteMeta.build(RouteType.ACTIVITY, OrderPaymentDetailActivity.class, "/Order/orderPaymentDetail", "Order", null, -1, Integer.MIN_VALUE));
    }
}
