/*
 * Describes a paged request for one driver's home-page messages. The path carries an {id}
 * placeholder that matches the required id field, and page size and current page go along as
 * defaulted fields.
 */
package com.wellaria.zenverex.cdriver.message.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.driver.io.net.annotation.FieldRequired
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

@ClassInfo(name = "/outer/homepage/drivers/{id}/messages")
class GetHomeMessagesRequest : CapacityRequest() {
    @FieldRequired(name = "id")
    private var driverId: String = "0"
    @FieldDefault(name = "pageSize")
    private var pageSize = 20
    @FieldDefault(name = "currentPage")
    private var currentPage = 1
    fun setDriverId(driverId: String) {
        this.driverId =driverId
    }
    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }
}
