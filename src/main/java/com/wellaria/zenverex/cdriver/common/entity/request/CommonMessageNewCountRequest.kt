/*
 * Builds the new-count request for one driver inbox: the {id} and {inboxId} path placeholders
 * match the names of the two required fields, and the token is read once from AccountManager when
 * the object is created.
 */
package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest
import com.wellaria.zenverex.cdriver.common.manager.AccountManager

@ClassInfo(name = "/outer/drivers/{id}/inbox/messages/{inboxId}/newCount")
class CommonMessageNewCountRequest : CapacityRequest() {
    /**
     * The annotation name, not the property name, must match the path placeholder.
     */
    @FieldRequired(name = "id")
    var driverId: String? = null

    @FieldRequired(name = "inboxId")
    var boxId: String? = null

    @FieldDefault(name = "token")
    val token: String? = AccountManager.getToken()
}
