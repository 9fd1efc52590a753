/*
 * Extends PointView with callbacks for submitting point data: a response string on success, an
 * error message or an error code otherwise.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract;

/**
 * 公共的上传接口
 */
public interface PointUploadContract {

    interface PointUploadView extends PointContract.PointView {

        void uploadPointDataSuccess(String response);

        void uploadPointDataFailed(String error);

        void uploadPointDataErrorCode(String errorCode);


    }


}
