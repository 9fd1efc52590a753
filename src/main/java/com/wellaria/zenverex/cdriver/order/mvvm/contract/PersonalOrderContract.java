/*
 * Declares the view callbacks for loading personal order data. The success path receives the whole
 * BaseResponse2 wrapper rather than only its data, and both paths carry the isClear flag supplied
 * by the caller.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.contract;

import com.wellaria.driver.common.base.Marker2;
import com.wellaria.driver.io.net.response.BaseResponse2;
import com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse;

/**
 *  个人接单宝 接口
 */
public interface PersonalOrderContract {

    interface PersonalOrderView extends Marker2 {
        void getPersonalOrderDataSuccess(BaseResponse2<PersonalOrderResponse> response,boolean isClear);

        void getPersonalOrderDataFailed(String message,boolean isClear);
    }

}
