/*
 * Declares the view callbacks for the point upload record list: a list of PointUpRecordResponse on
 * success, or an error string on failure.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract;

import com.wellaria.driver.common.base.Marker2;
import com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse;

import java.util.List;

public interface PointUpRecordContract {

    interface PointUpRecordView extends Marker2 {

        void getPointUpListSuccess(List<PointUpRecordResponse> response);

        void getPointUpListFailed(String error);
    }

}
