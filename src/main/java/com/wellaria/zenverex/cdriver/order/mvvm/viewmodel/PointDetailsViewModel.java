/*
 * Loads one point's detail through the shared point model, showing a loading state from the
 * request until a reply arrives. The detail is then published through a live event.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.IModel;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.zenverex.cdriver.order.entity.response.PointDetailResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PointContract;
import com.wellaria.zenverex.cdriver.order.mvvm.model.BasePointModel;

/**
 * 货物详情
 */
public class PointDetailsViewModel extends BaseViewModel implements PointContract.PointView {

    public SingleLiveEvent<PointDetailResponse> pointDetailResponseSingleLiveEvent;

    public PointDetailsViewModel() {
        pointDetailResponseSingleLiveEvent = new SingleLiveEvent<>();
    }

    @Override
    protected IModel createModel() {
        // The view model passes itself as the model's output, so the model's results come back to
        // getPointDetailSuccess and getPointDetailFailed.
        return new BasePointModel<PointContract.PointView>(getApplication(), this);
    }

    @Override
    public void getPointDetailSuccess(PointDetailResponse value) {
        hideLoading();
        pointDetailResponseSingleLiveEvent.setValue(value);
    }

    @Override
    public void getPointDetailFailed(String msg) {
        error(msg);
    }

    public void getPointDetails(String pointNo) {
        // showLoading runs before the request. The cast throws if mModel was not made by
        // createModel as a BasePointModel.
        showLoading();
        ((BasePointModel<?>) mModel).getPointDetails(pointNo);
    }
}
