package com.wellaria.zenverex.cdriver.order.page.ui.paymentdetail;

import com.wellaria.zenverex.cdriver.order.page.adapter.OrderPaymentDetailAdapter;

/**
 * Member injection of {@link OrderPaymentDetailActivity}: sets its {@code @Inject} adapter.
 */
public final class PaymentDetailAdapterBinder {

    private PaymentDetailAdapterBinder() {
    }

    public static void bindAdapter(OrderPaymentDetailActivity instance, OrderPaymentDetailAdapter adapter) {
        instance.setPaymentAdapter(adapter);
    }
}
