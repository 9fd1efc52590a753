/*
 * Requests one point's detail; the @ClassInfo path holds a {pointNo} placeholder whose name
 * matches the required pointNo field.
 */
package com.wellaria.zenverex.cdriver.order.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest;

@ClassInfo(name = "/query/freightPoint/getPointDetail/{pointNo}")
public class PointDetailRequest extends FulfillmentRequest {


    @FieldRequired(name = "pointNo")
    public String pointNo;

}
