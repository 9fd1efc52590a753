/*
 * Shows a vertical list that, once the adapter holds more items than a threshold, is cut down to
 * its first items under a gradient shade, with a toggle text to switch to the full list and back.
 * setAdapter and setNewData both end in resetView. resetView copies the adapter's data into
 * allData before cutting it down, so the full list survives while the adapter holds only the
 * visible part. A click on the toggle runs doExpandSwitch, which hands the adapter either allData
 * or its head and flips expanded.
 */
package com.wellaria.zenverex.cdriver.order.page.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.driver.common.extension.doOnClick
import com.wellaria.zenverex.cdriver.common.utils.DrawableUtils
import com.wellaria.zenverex.cdriver.order.R

/**
 * 内容折叠展开布局
 */
class RecycleViewExpandLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // 是否展开状态
    private var expanded = false

    // 折叠状态展示的内容数量，内容数超过这个值默认折叠，否则全展示
    private var recycleExpandNum = 3

    // 所有的数据内容，展开状态下展示这些数据
    private var allData: ArrayList<Any> = ArrayList()

    // 展开部分展示的内容，收起时只展示部分内容，展开则展示所有内容。
    private var recyclerView: RecyclerView? = null

    // 查看更多部分，在内容超过阈值的情况时才展示。
    private var expandText: TextView? = null

    // 阴影部分
    private var shadeView: View? = null

    /**
     * Holds only the items now shown, while allData keeps the full list when it is over the
     * threshold.
     */
    private var adapter: BaseQuickAdapter<Any, BaseViewHolder>? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.recycleview_expand_layout, this)
        recyclerView = view.findViewById(R.id.rv_content)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView!!.layoutManager = linearLayoutManager

        expandText = view.findViewById(R.id.tv_expand)
        expandText!!.doOnClick(500, false) {
            doExpandSwitch()
        }

        shadeView = view.findViewById(R.id.view_shade)
        // Top-to-bottom gradient between the two colours, used as the shade's background.
        val shadeBg = DrawableUtils.getTopToBottomDrawable(
            Color.parseColor("#00ffffff"),
            Color.parseColor("#ffffff"),
            0F)
        shadeView!!.background = shadeBg
    }

    fun setRecycleExpandNum(num: Int) {
        // The new threshold is only applied at the next setAdapter or setNewData call.
        recycleExpandNum = num
    }

    fun setAdapter(adapter: BaseQuickAdapter<Any, BaseViewHolder>?) {
        this.adapter = adapter
        recyclerView?.adapter = adapter
        resetView()
    }

    /**
     * 设置新数据后重新计算数据内容
     */
    fun setNewData(data: List<Any>) {
        adapter?.setNewData(data)
        resetView()
    }

    /**
     * 根据内容设置视图显示，主要是处理阴影部分的动作
     */
    private fun resetView() {
        // 超过折叠数量的情况，需要显示阴影以及展开按钮，否则不显示
        if((adapter?.data?.size ?: 0) > recycleExpandNum){
            allData.clear()
            // Must run before doRetract, which checks and slices allData; with threshold 3 and 5
            // items, allData keeps all 5 and the adapter then gets items 0 to 2.
            allData.addAll(adapter!!.data)
            expandText?.visibility = VISIBLE
            doRetract()
            // A new data set always starts collapsed, even if the previous one was expanded.
            expanded = false
        }else{
            shadeView?.visibility = GONE
            expandText?.visibility = GONE
        }
    }

    fun setShadeHeight(height: Int) {
        // Changes the height in the existing layout params and does nothing if the shade has none.
        shadeView?.layoutParams?.height = height
    }

    /**
     * 切换展开收起状态
     */
    private fun doExpandSwitch() {
        if (expanded) {
            doRetract()
        } else {
            doExpand()
        }
        // Flipped after the switch, so the flag matches what is now on screen.
        expanded = !expanded
    }

    /**
     * 展开
     */
    private fun doExpand() {
        // Puts back the full list that resetView stored.
        adapter?.setNewData(allData)
        expandText?.text = "收起"
        val upDrawable = ContextCompat.getDrawable(context, R.drawable.order_ic_arrow_up)!!
        // setCompoundDrawables draws nothing unless bounds are set, so they are sized here from
        // the drawable's minimum size.
        upDrawable.setBounds(0, 0, upDrawable.minimumWidth, upDrawable.minimumHeight)
        expandText?.setCompoundDrawables(upDrawable, null, null, null)
        shadeView?.visibility = GONE
    }

    /**
     * 收起
     */
    private fun doRetract() {
        // When the full list fits within the threshold, nothing is changed.
        if (allData.size > recycleExpandNum) {
            // The end index is exclusive, so exactly recycleExpandNum items stay visible.
            adapter!!.setNewData(allData.subList(0, recycleExpandNum));
            expandText?.text = "展开"
            val downDrawable = ContextCompat.getDrawable(context, R.drawable.order_ic_arrow_down)!!
            downDrawable.setBounds(0, 0, downDrawable.minimumWidth, downDrawable.minimumHeight)
            expandText?.setCompoundDrawables(downDrawable, null, null, null)
            shadeView?.visibility = VISIBLE
        }
    }
}
