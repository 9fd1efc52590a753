/*
 * Names the server's freight status codes 1 to 4 as order states.
 */
package com.wellaria.zenverex.cdriver.order.entity.data

/** 运单状态 (OrderDetailInfoResponse.freightStatus) */
enum class FreightStatus(val value: Int) {
    WAIT_START(1),
    UNDER_WAY(2),
    FINISHED(3),
    CANCELED(4)
}
