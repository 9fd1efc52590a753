/*
 * Tests two pieces of the waiting-fee UI. The first runs a two-link DialogChain twice for the same
 * order. On the first run StartWaitingFeeDialog shows and the chain stops. On the second run the
 * dialog is skipped and the counting interceptor is reached. The second test sets WaitingFeeConfig
 * values on a BillingRuleView and reads back its three texts.
 */
package com.wellaria.zenverex.cdriver.order.page.dialog

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.zenverex.cdriver.common.chain.DialogChain
import com.wellaria.zenverex.cdriver.common.chain.DialogInterceptor
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.entity.data.WaitingFeeConfig
import com.wellaria.zenverex.cdriver.order.entity.response.OrderDetailInfoResponse
import com.wellaria.zenverex.cdriver.order.page.widget.BillingRuleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The waiting-fee prompts: start timing is asked once per order, and the billing rules read from the config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaitingFeePromptsTest {

    @Before
    fun initKv() {
        // KvEngine is initialised on each test's fresh application before any dialog or view is
        // built.
        KvEngine.getInstance().init(RuntimeEnvironment.getApplication(), true)
    }

    @Test
    fun startTimingIsAskedOnceThenTheChainMovesOn() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, so it applies to everything
        // inflated later.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val order = OrderDetailInfoResponse().apply {
            freightNo = "F-1001"
            useTime = "2026-01-01 10:00:00"
            currentTime = "2026-01-01 10:05:00"
        }
        var passedOn = 0
        // A new chain is built for each run, so only stored state, not the chain object, can carry
        // the first run's outcome into the second.
        fun chain() = DialogChain.create(2).setActivity(activity)
            .addInterceptor(StartWaitingFeeDialog().apply { setActivity(activity); orderDetail = order })
            .addInterceptor(object : DialogInterceptor {
                // Counts the runs that get past the start-timing dialog.
                override fun intercept(chain: DialogChain) { passedOn++ }
            })
            .build()

        chain().process()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("IsStartWaitingFeeDialog"))
        // While the dialog is showing, the chain has not moved on.
        assertEquals(0, passedOn)

        chain().process()
        // The second run for order F-1001 skips the prompt right away and reaches the counter.
        assertEquals(1, passedOn)
    }

    @Test
    fun billingRulesShowMinutesPriceAndCap() {
        val view = BillingRuleView(RuntimeEnvironment.getApplication(), null)
        view.setRuleData(WaitingFeeConfig().apply {
            // Times are in seconds and prices in fen: 600 s is 10 minutes, 300 s is 5 minutes, and
            // 250 fen is 2.5 yuan.
            freeWaitTime = 600
            valuationUnitTime = 300
            unitTimePrice = 250
            // A cappedPrice of 0 gives the no-cap wording in the note.
            cappedPrice = 0
        })
        assertEquals("10分钟", view.findViewById<TextView>(R.id.tv_waiting_time_free).text.toString())
        assertEquals("每5分钟2.5元", view.findViewById<TextView>(R.id.tv_waiting_fee_timeout).text.toString())
        assertEquals("注：不足5分钟按5分钟计算，等候费没有上限", view.findViewById<TextView>(R.id.tv_annotation).text.toString())

        // 3000 fen shows as a 30 yuan cap; the other fields keep their defaults.
        view.setRuleData(WaitingFeeConfig().apply { valuationUnitTime = 300; cappedPrice = 3000 })
        assertEquals("注：不足5分钟按5分钟计算，等候费上限为30元", view.findViewById<TextView>(R.id.tv_annotation).text.toString())
    }
}
