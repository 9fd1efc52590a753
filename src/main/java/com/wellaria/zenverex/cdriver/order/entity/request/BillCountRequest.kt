/*
 * A SettleRequest subtype with no fields of its own, bound by ClassInfo to the bill count path.
 */
package com.wellaria.zenverex.cdriver.order.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/api/bill/billBase/count")
class BillCountRequest : SettleRequest()
