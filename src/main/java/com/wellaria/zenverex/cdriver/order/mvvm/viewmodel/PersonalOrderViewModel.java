/*
 * Builds a paged order request, posts it, and routes the reply into one of four LiveData fields.
 * The isRefresh flag the caller passed chooses the field, and the response handlers capture it.
 * The view model is also its own contract view, so its success and failure methods are what the
 * network callbacks call. Observers tell a refresh from a load-more by which field changes, not by
 * the data.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.common.manager.AccountManager;
import com.wellaria.zenverex.cdriver.order.entity.request.OrderPageRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PersonalOrderContract;

/**
 * 我的订单: one page of personal (type 1) or team (type 2) orders. A refresh replaces the list, a
 * load-more appends to it, and each has its own failure signal.
 */
public class PersonalOrderViewModel extends BaseViewModel implements PersonalOrderContract.PersonalOrderView {

    /**
     * Each field holds only the latest reply, so an observer that subscribes later, such as after
     * a configuration change, receives that last page again.
     */
    public MutableLiveData<BaseResponse<PersonalOrderResponse>> orderRefreshReusable = new MutableLiveData<>();
    public MutableLiveData<BaseResponse<PersonalOrderResponse>> orderLoadMoreReusable = new MutableLiveData<>();
    /**
     * setValue notifies observers on every call, so the same failure message set twice is
     * delivered twice.
     */
    public MutableLiveData<String> refreshFailed = new MutableLiveData<>();
    public MutableLiveData<String> refreshLoadMoreFailed = new MutableLiveData<>();

    public void getPersonalOrderList(int type, int page, int size, String orderProjectNo, boolean isRefresh) {
        OrderPageRequest request = new OrderPageRequest();
        request.orderType = type;
        request.currentPage = page;
        request.pageSize = size;
        request.orderProjectNo = orderProjectNo;
        // The current account token is read on each call and sent in the request body.
        request.token = AccountManager.INSTANCE.getToken();
        ApiClient.getInstance().post(request, PersonalOrderResponse.class)
                .subscribe(new ResponseObserver<BaseResponse2<PersonalOrderResponse>>() {
                    @Override
                    protected void onSuccess(BaseResponse2<PersonalOrderResponse> response) {
                        // isRefresh is captured per request, so overlapping refresh and load-more
                        // calls each land in their own field, in whatever order the replies
                        // arrive.
                        getPersonalOrderDataSuccess(response, isRefresh);
                    }

                    @Override
                    protected boolean onFailed(String code, String msg) {
                        getPersonalOrderDataFailed(msg, isRefresh);
                        return super.onFailed(code, msg);
                    }

                    @Override
                    protected boolean onError(String errorMessage) {
                        getPersonalOrderDataFailed(errorMessage, isRefresh);
                        return super.onError(errorMessage);
                    }
                });
    }

    /**
     * A true isClear, passed through from isRefresh, sends the reply to orderRefreshReusable;
     * false sends it to orderLoadMoreReusable.
     */
    @Override
    public void getPersonalOrderDataSuccess(BaseResponse2<PersonalOrderResponse> response, boolean isClear) {
        (isClear ? orderRefreshReusable : orderLoadMoreReusable).setValue(response);
    }

    /**
     * Failures follow the same split, so a failed load-more leaves refreshFailed untouched.
     */
    @Override
    public void getPersonalOrderDataFailed(String message, boolean isClear) {
        (isClear ? refreshFailed : refreshLoadMoreFailed).setValue(message);
    }
}
