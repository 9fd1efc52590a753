/*
 * Callback type that receives a count together with a point status.
 */
package com.wellaria.zenverex.cdriver.order.page.container.delegate

import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus

typealias PointStatusListener = (times: Int, pointStatus: PointStatus) -> Unit
