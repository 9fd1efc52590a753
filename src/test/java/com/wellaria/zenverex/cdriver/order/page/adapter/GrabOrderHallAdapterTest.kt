/*
 * Binds one hall row twice. The adapter must ask its distance callback for the pickup distance
 * only while the order has no cached value. The bound row must show the driver amount in yuan and
 * the names of the first and last stops.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.app.Application
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.GrabOrderInfoResponse
import com.wellaria.zenverex.cdriver.order.entity.response.RoutePoint
import com.wellaria.zenverex.map.common.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A hall row asks the distance to its pickup point until one is cached, and shows the driver's price in yuan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GrabOrderHallAdapterTest {

    @Test
    fun rowAsksPickupDistanceUntilCachedAndShowsPrice() {
        val order = GrabOrderInfoResponse().apply {
            // 12350 fen divided by 100 is 123.5, and the price text must start with that.
            driverAmountFen = 12350
            // pointLatlon is written longitude first: 114.05,22.54 must reach the callback as
            // latitude 22.54 and longitude 114.05.
            routePoints = listOf(RoutePoint(pointName = "南山仓", pointLatlon = "114.05,22.54"), RoutePoint(pointName = "福田站"))
        }
        val asked = mutableListOf<LatLng>()
        val adapter = GrabOrderHallAdapter(mutableListOf(order), Typeface.DEFAULT)
        adapter.setStartLatLng(LatLng(22.50, 114.00))
        // Only the end point of each request is recorded; the other two arguments are ignored.
        adapter.setDistanceCallback { _, end, _ -> asked.add(end) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        // A cached distance set between the two binds means the second bind must not ask again,
        // which leaves exactly one request.
        order.cachePickupPlaceDistance = 1500
        adapter.onBindViewHolder(holder, 0)

        assertEquals(1, asked.size)
        assertEquals(22.54, asked[0].latitude, 1e-9)
        assertEquals(114.05, asked[0].longitude, 1e-9)
        val price = holder.getView<TextView>(R.id.tv_price_num)
        assertEquals(View.VISIBLE, price.visibility)
        assertTrue(price.text.toString().startsWith("123.5"))
        // The start and end texts come from the first and last route points.
        assertEquals("南山仓", holder.getView<TextView>(R.id.tv_location_start_point).text.toString())
        assertEquals("福田站", holder.getView<TextView>(R.id.tv_location_end_point).text.toString())
    }
}
