/*
 * Request for the freight order list path named in its class annotation, sending the order type
 * under the parameter name type.
 */
package com.wellaria.zenverex.cdriver.home.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldDefault;
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest;

/**
 * 订单列表接口
 */

@ClassInfo(name = "/query/freightOrder/getOrderList")
public class FreightOrderListRequest extends FulfillmentRequest {

    @FieldDefault(name = "type")
    public String orderType;

}
