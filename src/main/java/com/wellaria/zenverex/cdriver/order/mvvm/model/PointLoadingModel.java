/*
 * Adds one network call to the shared point model. It posts the point data and reports back only
 * through the view's callbacks.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.model;

import android.app.Application;

import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.driver.io.net.response.ResponseObserver;
import com.wellaria.zenverex.cdriver.order.entity.request.UploadPointDataRequest;
import com.wellaria.zenverex.cdriver.order.mvvm.contract.PointUploadContract;

/**
 * 货物录入: point detail, photos and uploads as in {@link BasePointModel}, plus submitting the point data.
 */
public class PointLoadingModel extends BasePointModel<PointUploadContract.PointUploadView> {

    public PointLoadingModel(Application application, PointUploadContract.PointUploadView output) {
        super(application, output);
    }

    public void uploadPointData(UploadPointDataRequest request) {
        // The request is posted as is, and the reply's data is read as a String. On a server
        // failure the view first gets the combined text, such as "E100:timeout", then the bare
        // message. A transport error sends the same text to both callbacks. Returning the super
        // result keeps the base observer's own failure handling.
        ApiClient.getInstance().post(request, String.class).subscribe(new ResponseObserver<BaseResponse2<String>>() {
            @Override
            protected void onSuccess(BaseResponse2<String> response) {
                output.uploadPointDataSuccess(response.data);
            }

            @Override
            protected boolean onFailed(String code, String msg) {
                output.uploadPointDataErrorCode(code + ":" + msg);
                output.uploadPointDataFailed(msg);
                return super.onFailed(code, msg);
            }

            @Override
            protected boolean onError(String errorMessage) {
                output.uploadPointDataErrorCode(errorMessage);
                output.uploadPointDataFailed(errorMessage);
                return super.onError(errorMessage);
            }
        });
    }
}
