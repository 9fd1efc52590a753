/*
 * Request for the /security/upload/access_token endpoint, with two nullable string fields, token
 * and device_id, whose wire names are set by @FieldDefault.
 */
package com.wellaria.zenverex.cdriver.common.record.api

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.FulfillmentRequest

@ClassInfo(name = "/security/upload/access_token")
class AccessTokenRequest : FulfillmentRequest() {

    @FieldDefault(name = "token")
    var token: String? = null

    @FieldDefault(name = "device_id")
    var deviceId: String? = null

}
