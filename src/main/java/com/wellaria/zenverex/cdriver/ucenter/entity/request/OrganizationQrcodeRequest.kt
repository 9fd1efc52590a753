/*
 * Request for an organization's QR codes; its only field, id, bears the name of the path's {id}
 * placeholder and is set through setId.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/organizations/{id}/qrcode")
class  OrganizationQrcodeRequest: CapacityRequest() {

    @FieldRequired(name = "id")
    private var id: String? = ""


    fun setId(id: String?) {
        this.id = id
    }

}
