/*
 * Query for bills of one type, paged by currentPage and pageSize; all three are plain Int fields
 * that default to 0.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/api/bill/billBase/type")
class BillTypeRequest : SettleRequest() {

    /**
     * Not nullable, so an unset type reads as 0 rather than null.
     */
    @FieldOption(name = "billType")
    var billType: Int = 0

    @FieldOption(name = "currentPage")
    var currentPage: Int = 0

    @FieldOption(name = "pageSize")
    var pageSize: Int = 0
}
