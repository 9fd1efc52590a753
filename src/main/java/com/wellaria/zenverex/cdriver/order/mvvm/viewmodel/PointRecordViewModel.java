/*
 * Fetches and publishes the upload-status records of loading/unloading points for a freight
 * number. getPointUpList raises loading and asks a PointRecordModel built with this object as its
 * PointUpRecordView. The success or failure callback then turns the answer into either the
 * getPointUpListResult event or the inherited error path.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import com.wellaria.driver.common.base.BaseViewModel;
import com.wellaria.driver.common.base.IModel;
import com.wellaria.driver.common.jetpack.SingleLiveEvent;
import com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PointUpRecordContract;
import com.wellaria.zenverex.cdriver.order.mvvm.model.PointRecordModel;
import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.List;

/**
 * 装卸点状态详情
 */

public class PointRecordViewModel extends BaseViewModel implements PointUpRecordContract.PointUpRecordView {

    /**
     * Receives only non-empty lists, because an empty result goes to error instead. Observers
     * therefore never need an empty-list case.
     */
    public SingleLiveEvent<List<PointUpRecordResponse>> getPointUpListResult;

    @Override
    protected IModel createModel() {
        MethodTraceHelper.MethodTracer.start(4795498, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.createModel");
        PointRecordModel model = createRecordModel();
        MethodTraceHelper.MethodTracer.end(4795498, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.createModel ()Lcom.wellaria.driver.common.base.IModel;");
        return model;
    }

    public PointRecordViewModel() {
        MethodTraceHelper.MethodTracer.start(4839861, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.<init>");
        getPointUpListResult = new SingleLiveEvent<>();
        MethodTraceHelper.MethodTracer.end(4839861, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.<init> ()V");
    }

    /**
     * Hands the model this instance as its callback target. getPointUpList casts mModel back to
     * PointRecordModel, so an override must still return one.
     */
    protected PointRecordModel createRecordModel() {
        MethodTraceHelper.MethodTracer.start(4796794, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.createModel");
        PointRecordModel model = new PointRecordModel(getApplication(), this);
        MethodTraceHelper.MethodTracer.end(4796794, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.createModel ()Lcom.wellaria.zenverex.cdriver.order.mvvm.model.PointRecordModel;");
        return model;
    }

    @Override
    public void getPointUpListSuccess(List<PointUpRecordResponse> value) {
        MethodTraceHelper.MethodTracer.start(4462596, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.getPointUpListSuccess");
        // Hides the loading raised by getPointUpList before either branch, so both the data case
        // and the no-data case end it.
        hideLoading();
        // The list is dereferenced directly, so the model must not report null. Zero records
        // produce the fixed no-data error message instead of an event.
        if (value.isEmpty()) {
            error("暂无数据");
        } else {
            getPointUpListResult.setValue(value);
        }
        MethodTraceHelper.MethodTracer.end(4462596, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.getPointUpListSuccess (Ljava.util.List;)V");
    }

    @Override
    public void getPointUpListFailed(String msg) {
        MethodTraceHelper.MethodTracer.start(4597540, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.getPointUpListFailed");
        // Unlike the success path, this makes no hideLoading call; the message goes straight to
        // the inherited error handler.
        error(msg);
        MethodTraceHelper.MethodTracer.end(4597540, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.getPointUpListFailed (Ljava.lang.String;)V");
    }

    /**
     * 获取装卸点上传状态详情
     */
    public void getPointUpList(String freightNo) {
        MethodTraceHelper.MethodTracer.start(1907293858, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.getPointUpList");
        // Loading is raised before the request, so the success callback's hideLoading has an
        // indicator to clear.
        showLoading();
        ((PointRecordModel) mModel).getPointUpList(freightNo);
        MethodTraceHelper.MethodTracer.end(1907293858, "com.wellaria.zenverex.cdriver.order.mvvm.viewmodel.PointRecordViewModel.getPointUpList (Ljava.lang.String;)V");
    }
}
