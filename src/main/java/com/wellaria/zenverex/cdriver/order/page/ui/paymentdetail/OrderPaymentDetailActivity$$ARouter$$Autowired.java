package com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter finds this injector by its class name: copies the "orderId" and "params" (bill id)
 * extras into the activity; a missing extra becomes an empty string.
 */
public class OrderPaymentDetailActivity$$ARouter$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        OrderPaymentDetailActivity substitute = (OrderPaymentDetailActivity) target;
        String orderId = substitute.getIntent().getStringExtra("orderId");
        String billId = substitute.getIntent().getStringExtra("params");
        substitute.orderId = orderId == null ? "" : orderId;
        substitute.billId = billId == null ? "" : billId;
    }
}
