/*
 * Fetches the clock-in records for one freight number and hands the list or an error message to
 * the view through its contract callbacks.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model;

import android.app.Application;

import com.wellaria.driver.common.base.BaseModel;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.order.entity.request.PointUpListRequest;
import com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PointUpRecordContract;

import java.util.List;

/**
 * 打卡记录: the point up-records of a freight order.
 */
public class PointRecordModel extends BaseModel<PointUpRecordContract.PointUpRecordView> {

    public PointRecordModel(Application application, PointUpRecordContract.PointUpRecordView output) {
        super(application, output);
    }

    public void getPointUpList(String freightNo) {
        PointUpListRequest request = new PointUpListRequest();
        // freightNo is the only field set on the request, and it is sent as given, even when null.
        request.freightNo = freightNo;
        // getAsList parses the reply's data as a list of PointUpRecordResponse, and success passes
        // that data on unchanged.
        ApiClient.getInstance().getAsList(request, PointUpRecordResponse.class).subscribe(new ResponseObserver<BaseResponse2<List<PointUpRecordResponse>>>() {
            @Override
            protected void onSuccess(BaseResponse2<List<PointUpRecordResponse>> response) {
                output.getPointUpListSuccess(response.data);
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                // Server failures and transport errors both end in getPointUpListFailed with only
                // a message, so the view cannot tell them apart. Each super call keeps the base
                // observer's handling.
                output.getPointUpListFailed(msg);
                return super.onFailed(code, msg);
            }

            @Override
            protected boolean onError(String errorMessage) {
                output.getPointUpListFailed(errorMessage);
                return super.onError(errorMessage);
            }
        });
    }
}
