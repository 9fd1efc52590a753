/*
 * Field-less request whose only addition to FulfillmentRequest is the @ClassInfo path
 * /grabOrderHall/getOrderList.
 */
package com.wellaria.zenverex.cdriver.order.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest;

@ClassInfo(name = "/grabOrderHall/getOrderList")
public class GrabOrderListRequest extends FulfillmentRequest {
}
