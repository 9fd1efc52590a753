/*
 * Adds order-detail and navigation-path callbacks to the driver-location callback, so one receiver
 * gets all three.
 */
package com.wellaria.zenverex.businesss.order;

import com.wellaria.zenverex.mb.order.model.FindOneData;
import com.wellaria.zenverex.mb.order.model.NaviPathData;
import com.wellaria.zenverex.mb.order.model.OrderPathData;

import java.util.List;

public interface OrderRouteCallback extends LocateDriverCallback{
        void onFindOneData(int orderInfoSetState, FindOneData findOneData);
        /**
         * The route arrives with the driver status, the history path list and an error text.
         */
        void onNaviPath(int driverStatus,NaviPathData naviPathData, List<OrderPathData> historyPathList, String errorInfo);

}
