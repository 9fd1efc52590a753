/*
 * Requests one freight's point list; the path's {freightNo} placeholder shares its name with the
 * required freightNo field.
 */
package com.wellaria.zenverex.cdriver.order.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest;

@ClassInfo(name = "/query/freightPoint/getPointUpList/{freightNo}")
public class PointUpListRequest extends FulfillmentRequest {


    @FieldRequired(name = "freightNo")
    public String freightNo;

}
