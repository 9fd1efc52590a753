/*
 * Writes LiveData handles directly into OrderPaymentDetailViewModel's orderId and billId fields.
 * Each setter replaces the field's current value without checking the argument.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class OrderPaymentDetailViewModelInjector {
    public static void setOrderId(OrderPaymentDetailViewModel orderPaymentDetailViewModel, MutableLiveData<String> orderId) {
        orderPaymentDetailViewModel.orderId = orderId;
    }

    public static void setBillId(OrderPaymentDetailViewModel orderPaymentDetailViewModel, MutableLiveData<String> billId) {
        orderPaymentDetailViewModel.billId = billId;
    }
}
