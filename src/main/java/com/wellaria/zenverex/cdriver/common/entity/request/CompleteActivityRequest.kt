package com.wellaria.zenverex.cdriver.common.entity.request

import com.wellaria.driver.io.net.annotation.ClassInfo
import com.wellaria.zenverex.cdriver.common.api.CapacityRequest

/**
 * 司机完单列表活动信息
 */
@ClassInfo(name = "/outer/sdp/activities")
class CompleteActivityRequest : CapacityRequest()
