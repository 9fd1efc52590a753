package com.wellaria.zenverex.cdriver.order.page.ui.orderbill;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter finds this injector by its class name: the "params" extra, a JSON object, becomes the
 * activity's Params through the app's SerializationService.
 */
public class OrderBillListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderBillListActivity substitute = (OrderBillListActivity) target;
        String params = substitute.getIntent().getStringExtra("params");
        OrderBillListActivity.Params parsed = params == null || serializationService == null ? null
                : serializationService.parseObject(params, OrderBillListActivity.Params.class);
        // A missing or unreadable extra still leaves a Params, whose serial number is null.
        substitute.orderId = parsed != null ? parsed : new OrderBillListActivity.Params(null);
    }
}
