/*
 * Paged query for the order-record list, carrying the order type, page number, page size and
 * project number, each bound to a wire name by its annotation.
 */
package com.wellaria.zenverex.cdriver.order.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldDefault;
import com.wellaria.driver.io.net.annotation.FieldOption;
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest;

/**
 * 订单记录列表接口的请求对象
 */
@ClassInfo(name = "/query/freightOrder/getOrderPage")
public class OrderPageRequest extends FulfillmentRequest {

    /**
     * Sent under the key "type", not under the Java name orderType.
     */
    @FieldOption(name = "type")
    public long orderType;

    @FieldOption(name = "currentPage")
    public long currentPage;

    @FieldOption(name = "pageSize")
    public long pageSize;

    @FieldOption(name = "orderProjectNo")
    public String orderProjectNo;

    @FieldDefault(name = "token")
    public String token;

}
