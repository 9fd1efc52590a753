/*
 * Request for one organization QR code: id and qrcodeId carry the names of the two placeholders in
 * the path, while qrcodeTitle is an extra optional field.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/organizations/{id}/qrcode/{qrcodeId}")
class OrganizationQrcodeDetailRequest : CapacityRequest() {

    /**
     * Starts as an empty string, but the setter also accepts null.
     */
    @FieldRequired(name = "id")
    private var id: String? = ""

    @FieldRequired(name = "qrcodeId")
    private var qrcodeId: String? = ""

    @FieldOption(name = "qrcodeTitle")
    private var qrcodeTitle: String? = ""

    fun setId(id: String?) {
        this.id = id
    }

    fun setQrcodeId(qrcodeId: String?) {
        this.qrcodeId = qrcodeId
    }

    fun setQrcodeTitle(qrcodeTitle:String?){
        this.qrcodeTitle = qrcodeTitle
    }


}
