/*
 * Builds a stop list with setupPointRecycleView for an under-way order. The list holds a recorded
 * loading stop and an on-the-way unload stop. It is laid out so both rows get bound. Only the
 * first row may show the record link, and tapping it must hand the click callback a
 * RecordClickLoadDetail.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter.binder

import android.app.Application
import android.view.View
import android.widget.TextView
import com.wellaria.driver.common.widget.recyclerview.HllRecyclerView
import com.wellaria.zenverex.cdriver.order.R
import com.wellaria.zenverex.cdriver.order.RecordClickEvent
import com.wellaria.zenverex.cdriver.order.RecordClickLoadDetail
import com.wellaria.zenverex.cdriver.order.entity.data.FreightStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointData
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.entity.data.PointType
import com.wellaria.zenverex.cdriver.order.setupPointRecycleView
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stop list links a recorded first stop to its load record; a stop on the way has no link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderPointItemViewBinderTest {

    /**
     * Makes a stop on order F-1 whose name and address carry its number; only status and type
     * vary, and the other fields stay at null or 0.
     */
    private fun point(no: String, status: Int, type: Int) =
        PointData("F-1", null, 1, "站$no", no, status, type, "地址$no", 0, null, 0, null)

    @Test
    fun recordedFirstStopLinksToItsLoadRecord() {
        val context = RuntimeEnvironment.getApplication()
        val list = HllRecyclerView(context)
        val clicks = mutableListOf<RecordClickEvent>()
        list.setupPointRecycleView(context, freightStatus = FreightStatus.UNDER_WAY.value, adapter = MultiTypeAdapter(),
            dataList = listOf(point("1", PointStatus.HAVE_RECORDED.value, PointType.LOADING.value),
                point("2", PointStatus.ON_THE_WAY.value, PointType.UNLOAD.value))) { clicks.add(it) }
        // RecyclerView binds rows only during layout, so an exact 1080 by 1920 measure and layout
        // must run before findViewHolderForAdapterPosition can return the holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_record_info)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_record_info)
        assertEquals("装货记录", first.text.toString())
        // The stop on the way has no record yet, so its link text must be gone.
        assertEquals(View.GONE, second.visibility)
        first.performClick()
        // single() also fails if the tap sent more than one event.
        assertTrue(clicks.single() is RecordClickLoadDetail)
    }
}
