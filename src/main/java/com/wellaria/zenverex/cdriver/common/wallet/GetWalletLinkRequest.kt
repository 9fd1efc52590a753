package com.wellaria.zenverex.cdriver.common.wallet

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.driver.io.net.annotation.FieldDefault
import com.wellaria.zenverex.cdriver.common.api.SettleRequest

/**
 * 获取钱包h5链接
 */
@ClassInfo(name = "/outer/api/driver/getH5Url")
class GetWalletLinkRequest(
    @field:FieldDefault(name = "routingKey") private val routingKey: String? = null
) : SettleRequest()
