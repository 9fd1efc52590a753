/*
 * Paged request for driver information of one organization, built by one constructor call that
 * sets the id and both paging values.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldOption;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest;

@ClassInfo(
        name = "/outer/organization/{id}/driver_info"
)
public class OrgDriverInfoRequest extends CapacityRequest {

    @FieldRequired(name = "id")
    public String organizationId;
    /**
     * currentPage and pageSize hold whatever the caller passes; nothing here checks their range,
     * so zero or negative values are stored unchanged.
     */
    @FieldOption(
            name = "currentPage"
    )
    public int currentPage;
    @FieldOption(
            name = "pageSize"
    )
    public int pageSize;


    public OrgDriverInfoRequest(String organizationId, int currentPage, int pageSize) {
        this.organizationId = organizationId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
}
