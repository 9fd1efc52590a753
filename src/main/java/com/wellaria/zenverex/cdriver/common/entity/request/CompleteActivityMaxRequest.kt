package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

/**
 * 获取参与活动最大完单数
 */
@ClassInfo(name = "/outer/sdp/activity/max")
class CompleteActivityMaxRequest : CapacityRequest()
