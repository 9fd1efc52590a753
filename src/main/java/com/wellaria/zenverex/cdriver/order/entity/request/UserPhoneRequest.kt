/*
 * Phone lookup for one user; both path segments, userFid and businessType, are named after this
 * class's two required fields.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/base/getUserPhone/{userFid}/{businessType}")
class UserPhoneRequest : FulfillmentRequest() {

    /**
     * Unlike the other request fields, this is a non-null String, so it always holds some text.
     */
    @FieldRequired(name = "userFid")
    var userFid: String = ""

    /**
     * Nullable but starting at 0, so it holds a value for its path segment unless a caller clears
     * it.
     */
    @FieldRequired(name = "businessType")
    var businessType: Int? = 0
}
