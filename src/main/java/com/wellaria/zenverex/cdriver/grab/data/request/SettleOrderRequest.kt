/*
 * Paged request for bills of the listed types, which extends SettleRequest and adds only the type
 * filter and paging fields.
 */
package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldOption
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/api/bill/billBase/type")
data class SettleOrderRequest(
        @FieldOption(name = "billTypeList")
        var billTypeList: List<Int>? = null,
        @FieldOption(name = "currentPage")
        var currentPage: Int = 0,
        @FieldOption(name = "pageSize")
        var pageSize: Int = 0
) : SettleRequest()
