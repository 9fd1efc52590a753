/*
 * setViewPager builds one equal-width TextView per adapter page and listens to the pager. Tapping
 * a tab sets the pager's page, or reports a reselect if that page is already shown. The pager's
 * page-selected event marks the tab and calls onTabSelect, so the listener hears about taps and
 * swipes alike. currentTab reads and writes the pager's current item. The adapter must be set
 * before setViewPager.
 */
package com.wellaria.driver.common.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles: a tap shows its page, and
 * the tab of the page shown is the selected one.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var viewPager: ViewPager? = null
    private var listener: OnTabSelectListener? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            markSelected(position)
            listener?.onTabSelect(position)
        }
    }

    /**
     * Reads 0 when no pager is set; writing it without a pager does nothing.
     */
    var currentTab: Int
        get() = viewPager?.currentItem ?: 0
        set(value) {
            viewPager?.currentItem = value
        }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    fun setViewPager(pager: ViewPager) {
        // Detaching from the previous pager first means a second setViewPager call does not leave
        // two pagers driving these tabs.
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        removeAllViews()
        // Without an adapter, the pager is kept but gets no tabs and no listener; calling again
        // once the adapter is set builds both.
        val adapter = pager.adapter ?: return
        for (index in 0 until adapter.count) {
            addView(TextView(context).apply {
                text = adapter.getPageTitle(index)
                gravity = Gravity.CENTER
                setOnClickListener {
                    // Changing the page here does not call onTabSelect directly; that call comes
                    // from pageListener when the pager reports the new page.
                    if (pager.currentItem == index) listener?.onTabReselect(index) else pager.currentItem = index
                }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        pager.addOnPageChangeListener(pageListener)
        // The page already shown fires no page-selected event, so its tab is marked here.
        markSelected(pager.currentItem)
    }

    /**
     * Tab positions match adapter indices, because setViewPager adds the children in page order.
     */
    fun getTitleView(position: Int): TextView = getChildAt(position) as TextView

    private fun markSelected(position: Int) {
        for (index in 0 until childCount) {
            getTitleView(index).apply {
                isSelected = index == position
                // The selected flag and the colour are both set on every tab on each pass, so
                // exactly one tab is marked whenever position is in range.
                setTextColor(if (index == position) Color.parseColor("#3377FF") else Color.parseColor("#646B7A"))
            }
        }
    }
}
