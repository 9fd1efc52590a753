/*
 * Binds one clock-in record that has only a goods photo category. It then checks the row's texts
 * and which photo sections are visible.
 */
package com.wellaria.zenverex.cdriver.order.page.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.wellaria.zenverex.cdriver.order.entity.response.FileCategory
import com.wellaria.zenverex.cdriver.order.entity.response.PointUpRecordResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A clock-in record row shows its date, time and type, and only the photo sections it has. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointRecordAdapterTest {

    @Test
    fun recordRowShowsTimeTypeAndOnlyItsPhotoSections() {
        val record = PointUpRecordResponse().apply {
            // pointType 1 must show as the loading label 装货.
            pointType = 1
            // completeTime is cut into month-day for the date text and hour-minute for the time
            // text, dropping the year and the seconds.
            completeTime = "2026-03-05 08:07:00"
            recordLocationName = "一号仓"
            fileCategories = listOf(FileCategory().apply {
                fileType = FileCategory.TYPE_GOODS
                // One goods picture gives one child in the goods picture layout.
                fileList = listOf(FileCategory.PicFile("http://127.0.0.1/goods.jpg"))
            })
        }
        val adapter = PointRecordAdapter(listOf(record))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as PointRecordAdapter.ViewHolder
        adapter.onBindViewHolder(holder, 0)

        assertEquals("03-05", holder.dateText.text.toString())
        assertEquals("08:07", holder.timeText.text.toString())
        assertEquals("装货", holder.loadingTypeText.text.toString())
        assertEquals("一号仓", holder.locationText.text.toString())
        assertEquals(View.VISIBLE, holder.goodsLayout.visibility)
        assertEquals(1, holder.goodsPicLayout.childCount)
        // The record has no address or receipt category, so both sections must be gone.
        assertEquals(View.GONE, holder.addressLayout.visibility)
        assertEquals(View.GONE, holder.receiptLayout.visibility)
    }
}
