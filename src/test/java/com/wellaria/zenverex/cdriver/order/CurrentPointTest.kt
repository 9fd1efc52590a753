package com.wellaria.zenverex.cdriver.order

import com.google.gson.Gson
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stop the driver works on is the order's currentPoint, else the second stop of a region order under way, else the first. */
class CurrentPointTest {

    private fun order(fields: String) = Gson().fromJson(
        """{$fields "points":[{"pointNo":"a"},{"pointNo":"b"},{"pointNo":"c"}]}""",
        OrderDetailInfoResponse::class.java
    )

    @Test
    fun currentPointElseRegionSecondElseFirst() {
        assertEquals("c", order(""""currentPoint":"c","freightStatus":2,"deliveryType":1,""").getCurrentPointInfo()?.pointNo)
        assertEquals("b", order(""""freightStatus":2,"deliveryType":1,""").getCurrentPointInfo()?.pointNo)
        assertEquals("a", order(""""freightStatus":2,"deliveryType":0,""").getCurrentPointInfo()?.pointNo)
        assertEquals("a", order(""""currentPoint":"x","freightStatus":1,""").getCurrentPointInfo()?.pointNo)
    }
}
