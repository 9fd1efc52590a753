/*
 * Builds a vertical layout holding one text view. onPointFlow fills that text from a point-flow
 * record, one line per field.
 */
package com.wellaria.zenverex.cdriver.order.page.container.overlay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.wellaria.driver.common.utils.DateUtils
import com.wellaria.zenverex.cdriver.order.entity.data.PointFlow
import com.wellaria.zenverex.cdriver.order.entity.data.PointStatus
import com.wellaria.zenverex.cdriver.order.page.container.base.OrderOverlayPage

/**
 * 管控订单操作记录: shows one point-flow record (sign-in or loading) with its time, place and files.
 */
class ControlOperateRecordOverlayView : OrderOverlayPage() {

    /**
     * Stays null until contentView runs. A call to onPointFlow before that builds the lines but
     * shows nothing.
     */
    private var recordText: TextView? = null

    override fun contentView(context: Context, parent: ViewGroup): View {
        recordText = TextView(context).apply { setPadding(48, 48, 48, 48) }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(recordText)
        }
        return contentView
    }

    override fun onPointFlow(point: PointFlow?, operate: String?) {
        // flowRecordType is matched against point status codes: 2 labels the record as sign-in, 4
        // as loading. Anything else, including a null point, gets the generic operation label.
        val kind = when (point?.flowRecordType) {
            PointStatus.HAVE_REACHED.value -> "签到"
            PointStatus.HAVE_FINISHED.value -> "装货"
            else -> "操作"
        }
        // A missing createdAt is passed to the formatter as -1.
        val lines = mutableListOf("${kind}时间：${DateUtils.timestampToStringTime("MM-dd HH:mm", point?.createdAt ?: -1L)}")
        // The use-time line appears only when operate is non-empty.
        if (!operate.isNullOrEmpty()) lines.add("用车时间：$operate")
        lines.add("${kind}地点：${point?.recordLocationName.orEmpty()}")
        lines.add("详细地址：${point?.detailAddress.orEmpty()}")
        // Files from all categories are flattened into one list, one line per file. Each line
        // shows the file name, or the URL when the name is null, so three files give three
        // attachment lines.
        point?.fileCategorys?.flatMap { it.fileList.orEmpty() }?.forEach { lines.add("附件：${it.fileName ?: it.fileURL.orEmpty()}") }
        recordText?.text = lines.joinToString("\n")
    }
}
