/*
 * Builds a driver's push registration request from device client id, app and OS details and phone
 * number, sent to the annotated path through the CapacityRequest base.
 */
package com.wellaria.zenverex.cdriver.message.pushreceiver.entity

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

/**
 * The path's {id} placeholder shares its name with driverId, the only field marked required.
 */
@ClassInfo(name = "/outer/drivers/{id}/cid")
data class PushClientIdRequest(
        @FieldRequired(name = "id")
        val driverId: String?,
        @FieldOption(name = "accountId")
        val accountId: String? = driverId, //账户id
        @FieldOption(name = "appVersion")
        val appVersion: String,
        @FieldOption(name = "gtCid")
        val cid: String,
        @FieldOption(name = "deviceToken")
        val deviceToken: String = cid,
        @FieldOption(name = "hpkgName")
        val packageName: String,
        @FieldOption(name = "os")
        val os: Int = 1,//设备类型，默认1
        @FieldOption(name = "osVersion")
        val osVersion: String,
        @FieldOption(name = "phoneNo")
        val phoneNo: String?,
) : CapacityRequest()
