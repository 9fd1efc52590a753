/*
 * Request for one organization by id; the public organizationId field is annotated with the name
 * id, matching the {id} placeholder in the path declared on the class.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request;

import com.wellaria.driver.io.net.annotation.ClassInfo;
import com.wellaria.driver.io.net.annotation.FieldRequired;
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest;

@ClassInfo(name = "/outer/organizations/{id}")
public class GetOrganizationRequest extends CapacityRequest {

    @FieldRequired(name = "id")
    public String organizationId;

    public GetOrganizationRequest(String organizationId) {
        this.organizationId = organizationId;
    }
}
