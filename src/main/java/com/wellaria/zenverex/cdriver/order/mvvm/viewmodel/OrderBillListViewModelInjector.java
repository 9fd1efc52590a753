/*
 * Assigns the order id LiveData directly to OrderBillListViewModel's orderId field, which must be
 * visible within this package.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class OrderBillListViewModelInjector {
    public static void setOrderId(OrderBillListViewModel orderBillListViewModel, MutableLiveData<String> orderId) {
        orderBillListViewModel.orderId = orderId;
    }
}
