/*
 * Binds the same view holder first to a two-stop order and then to a one-stop order, as a recycled
 * row would be. The route block must then show the one-stop order's start name and a dash
 * placeholder as its end, not the earlier order's end station.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.response.PersonalOrderResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A row of my orders shows its own order's route, also when the row is reused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyOrderAdapterTest {

    /**
     * Parses a record from JSON, so only its points list is set and every other field keeps Gson's
     * default.
     */
    private fun order(json: String) = Gson().fromJson(json, PersonalOrderResponse.RecordsData::class.java)

    @Test
    fun reusedRowShowsTheSingleStopOrdersOwnRoute() {
        val twoStops = order("{\"points\":[{\"pointName\":\"南山仓\"},{\"pointName\":\"福田站\"}]}")
        val oneStop = order("{\"points\":[{\"pointName\":\"宝安仓\"}]}")
        val adapter = MyOrderAdapter(R.layout.order_my_order_adapter_item, mutableListOf(twoStops, oneStop), 1)
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        // Rebinding the same holder to position 1 is what scrolling does; the end text must be
        // replaced, not kept from position 0.
        adapter.onBindViewHolder(holder, 1)

        val route = holder.getView<View>(R.id.include_home_item_two_points)
        assertEquals(View.VISIBLE, route.visibility)
        assertEquals("宝安仓", route.findViewById<TextView>(R.id.tv_item_two_points_start_station).text.toString())
        assertEquals("————", route.findViewById<TextView>(R.id.tv_item_two_points_end_station).text.toString())
    }
}
