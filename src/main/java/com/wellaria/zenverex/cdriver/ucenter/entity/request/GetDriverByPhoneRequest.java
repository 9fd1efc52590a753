/*
 * Request for looking up an organization driver by phone number; the number sits in a field whose
 * annotation name matches the {phoneNo} placeholder in the class path.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest;

@ClassInfo(name = "/outer/organization/drivers/{phoneNo}")
public class GetDriverByPhoneRequest extends CapacityRequest {

    @FieldRequired(name = "phoneNo")
    private String phoneNo;

    public GetDriverByPhoneRequest(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
