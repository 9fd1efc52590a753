/*
 * Request for the bill count path; its body is empty, so every parameter comes from SettleRequest.
 */
package com.wellaria.zenverex.cdriver.grab.data.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

@ClassInfo(name = "/outer/api/bill/billBase/count")
class BillCountRequest : SettleRequest()
