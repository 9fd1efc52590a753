/*
 * Request for an organization's drivers with a phone number; the id is marked required, while
 * phoneNo carries a default-field annotation instead.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldDefault;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest;

@ClassInfo(
        name = "/outer/organization/{id}/drivers"
)
public class OrgDriversRequest extends CapacityRequest {

    /**
     * Sets both fields, which are declared below it; either may be null, since nothing here checks
     * them.
     */
    public OrgDriversRequest(String organizationId, String phoneNo) {
        this.organizationId = organizationId;
        this.phoneNo = phoneNo;
    }

    @FieldRequired(
            name = "id"
    )
    public String organizationId;

    @FieldDefault(
            name = "phoneNo"
    )
    public String phoneNo;


}
