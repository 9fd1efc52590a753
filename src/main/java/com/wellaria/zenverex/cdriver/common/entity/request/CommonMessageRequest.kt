/*
 * Builds a paged message-list request: driverId goes into the {id} path placeholder, and pageSize
 * and currentPage default to 20 and page 1.
 */
package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/homepage/drivers/{id}/messages")
class CommonMessageRequest : CapacityRequest() {
    /**
     * Starts as "0", so it is never null even when the caller leaves it unset.
     */
    @FieldRequired(name = "id")
    var driverId: String = "0"

    //每页的条数
    @FieldDefault(name = "pageSize")
    var pageSize = 20

    //当前页
    @FieldDefault(name = "currentPage")
    var currentPage = 1 // 默认1
}
