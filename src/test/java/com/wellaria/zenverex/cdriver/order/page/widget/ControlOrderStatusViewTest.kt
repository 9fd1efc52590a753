/*
 * Drives one ControlOrderStatusView through an order's life in a single test, so each visibility
 * check builds on the state the previous call left. setData fills the text rows from the order
 * response, then the waiting, under-way and canceled callbacks each switch step views on or off.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.app.Application
import android.view.View
import android.widget.TextView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.ControlOperator
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The field-control status card follows the order: sign-in deadline, clock-in count, delivering and clock-in steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControlOrderStatusViewTest {

    @Test
    fun statusCardFollowsTheOrderSteps() {
        val view = ControlOrderStatusView(RuntimeEnvironment.getApplication(), null)
        // True only for VISIBLE, so both INVISIBLE and GONE count as hidden.
        fun shown(id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
        // loadGoodsNum feeds the clock-record count and useTime feeds the sign-in deadline.
        view.setData(OrderDetailInfoResponse().apply { loadGoodsNum = 2; useTime = "2026-01-01 10:00:00" })
        assertEquals("打卡记录 2条", view.findViewById<TextView>(R.id.tv_clock_record).text.toString())
        // The deadline keeps only month-day and hour-minute. The year and seconds of useTime are
        // dropped before the sign-in suffix is added.
        assertEquals("01-01 10:00前签到", view.findViewById<TextView>(R.id.tv_sign_date).text.toString())

        view.onControlOrderWaitingStart() // the clock-in step and its tip wait for delivery
        assertEquals(listOf(false, false, true), listOf(shown(R.id.view_clock), shown(R.id.view_clock_tip), shown(R.id.view_sign_tip)))

        view.onControlOrderUnderWay(ControlOperator.TO_FINISH)
        assertEquals(listOf(true, true, false, true),
            listOf(shown(R.id.layout_delivering), shown(R.id.view_clock), shown(R.id.view_sign_tip), shown(R.id.line_delivering)))

        view.onControlOrderCanceled()
        assertEquals(listOf(false, false, false),
            listOf(shown(R.id.layout_delivering), shown(R.id.view_clock), shown(R.id.line_delivering)))
    }
}
