/*
 * A horizontal strip of recruit cards with a "view all" link in its header, a position indicator
 * under the list, exposure tracking, and a trailing "more" footer. setNewData loads the adapter,
 * sets the indicator count and registers this view as a global layout listener. That listener runs
 * once per call: it reports the cards visible on first layout and then, only once, adds a footer
 * sized to fill the space after the first card. The scroll listener moves the indicator by a
 * fractional offset and reports newly visible cards. All exposure reports share expoList, which is
 * keyed by image URL and emptied on each layout pass.
 */
package com.wellaria.zenverex.cdriver.home.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.binding.HeaderDriverRecruitBinding
import com.wellaria.zenverex.cdriver.home.entity.response.RecruitItem
import com.wellaria.zenverex.cdriver.home.page.main.adapter.HomeDriverRecruitAdapter
import com.wellaria.zenverex.cdriver.home.page.main.adapter.HorizontalItemDecoration
import com.wellaria.zenverex.cdriver.home.page.main.track.HomeTrackAPI

/**
 * @description: 司机招募
 */
class HeaderDriverRecruitLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The card gap in pixels. The item decoration, the indicator offset and the footer width all
     * use this value, so they stay in step.
     */
    private val itemSpace: Int by lazy {
        DensityUtil.dp2px(16f)
    }

    private val driverRecruitAdapter: HomeDriverRecruitAdapter by lazy {
        HomeDriverRecruitAdapter()
    }
    /**
     * Image URLs already reported for exposure. The same card is not reported twice until
     * onGlobalLayout clears the list.
     */
    private val expoList: ArrayList<String> by lazy {
        arrayListOf()
    }

    private var binding: HeaderDriverRecruitBinding? = null

    init {
        // Passing this as the parent attaches the inflated views directly into this
        // ConstraintLayout.
        binding = HeaderDriverRecruitBinding.inflate(LayoutInflater.from(context), this)

        binding?.tvRecruitDriverMore?.setOnClickListener {
            jumpRecruitList("标题-查看全部")
        }
        binding?.rvRecruitDriver?.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            //禁用闪烁
            itemAnimator = null
           addItemDecoration(HorizontalItemDecoration(itemSpace))
            adapter = driverRecruitAdapter
            // The cast holds because layoutManager was assigned a LinearLayoutManager just above.
            setScrollListener(layoutManager as LinearLayoutManager)
        }
        driverRecruitAdapter.run {
            setEmptyView(LayoutInflater.from(context).inflate(R.layout.home_recruit_empty_layout, null))
            setOnItemClickListener { _, _, position ->
                (driverRecruitAdapter.data[position] as RecruitItem).let {
                    // The click is tracked before the detail page opens, using the card's task id.
                    HomeTrackAPI.trackHomePageRecruitClick(
                        "招募卡片",
                        it.recruitTaskId
                    )
                    jumpRecruitDetail(it)
                }

            }
        }
    }

    private fun setScrollListener(manager: LinearLayoutManager) {
        // Clearing first means calling this again never stacks duplicate listeners.
        binding?.rvRecruitDriver?.clearOnScrollListeners()
        binding?.rvRecruitDriver?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Events with no horizontal movement are skipped, so vertical-only callbacks
                // neither move the indicator nor report exposure.
                if (dx == 0 || binding?.rvRecruitDriver?.layoutManager !is LinearLayoutManager) {
                    return
                }
                val firstPosition = manager.findFirstVisibleItemPosition()
                // Scroll offset as a fraction of one card plus its gap. For example, left -100
                // with width 300 and a 48px gap gives 100/348, about 0.29 past firstPosition.
                val firstView = manager.findViewByPosition(firstPosition) ?: return
                //已滑动的距离
                val mLeft = -firstView.left.toFloat() / (firstView.width + itemSpace)
                //更新位置
                binding?.indicatorView?.setIndicatorIndex(
                    firstPosition, mLeft
                )
                // Every horizontal scroll step re-checks the visible cards, and expoList filters
                // out repeats.
                trackExpoRecyclerView(manager, "滑动曝光")
            }
        })
    }

    /**
     * 统计当前屏幕显示的列表
     */
    private fun trackExpoRecyclerView(manager: LinearLayoutManager, type: String) {
        val firstPosition = manager.findFirstVisibleItemPosition()
        val lastPosition = manager.findLastVisibleItemPosition()
        if (manager.orientation == RecyclerView.HORIZONTAL) {
            val itemRect = Rect()
            for (i in firstPosition..lastPosition) {
                manager.findViewByPosition(i)?.run {
                    val view = this
                    // A card counts as seen when at least 45% of its width is on screen. A 300px
                    // card needs 135px visible.
                    if (view.getGlobalVisibleRect(itemRect) && itemRect.width() >= (view.width * 0.45)) {
                        (driverRecruitAdapter.getItem(i) as RecruitItem?)?.run {
                            val url = this.recruitImage
                            // Entries are deduplicated by recruitImage, so two cards sharing an
                            // image URL are reported once.
                            if (!expoList.contains(url)) {
                                expoList.add(url)
                                HomeTrackAPI.trackHomePageRecruitExpo(url, type)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 招募列表
     */
    private fun jumpRecruitList(entName: String) {
        HomeTrackAPI.trackHomePageRecruitClick(
            entName,
            ""
        )
        // The list page URL carries the current account token and opens in the common web
        // activity.
        val recruitListUrl = ApiRoute.getInstance().getRecruitList(AccountManager.getToken())
        CommonNavigation.launchCommonWebActivity(recruitListUrl, "", false, false)
    }

    /**
     * 招募详情
     */
    private fun jumpRecruitDetail(entity: RecruitItem) {
        // The detail URL is built from the token, the task id and the task type of the clicked
        // card.
        val recruitDetailUrl = ApiRoute.getInstance().getRecruitDetail(
            AccountManager.getToken(), entity.recruitTaskId,
            entity.recruitTaskType
        )
        CommonNavigation.launchCommonWebActivity(recruitDetailUrl, "", false, false)
    }

    /**
     * 设置新的数据
     * @param list List<RecruitItem>
     */
    fun setNewData(list: List<RecruitItem>?) {
        // Data arriving while the view is detached is queued and applied once it is attached.
        if (!isAttachedToWindow) {
            post { setNewData(list) }
            return
        }
        driverRecruitAdapter.setNewData(list)
        if (list.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
            // when the data empties.
            binding?.indicatorView?.visibility = View.INVISIBLE
        } else {
            binding?.indicatorView?.visibility = View.VISIBLE
            binding?.indicatorView?.setIndicatorCount(list.size)
            // Registered only when there are items. onGlobalLayout then runs after the cards have
            // been measured.
            binding?.rvRecruitDriver?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }

    }

    /**
     * 计算底部查看更多视图的宽高位置信息
     */
    override fun onGlobalLayout() {
        // Removed first, so each setNewData produces exactly one layout pass of work.
        binding?.rvRecruitDriver?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        // Emptying the list lets a new data set report exposure again from the start.
        expoList.clear()
        binding?.let {
            val layoutManager = binding?.rvRecruitDriver?.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                trackExpoRecyclerView(layoutManager, "展示曝光")
            }
        }

        // The footer is added once. Later layout passes only do the exposure step above.
        if (driverRecruitAdapter.footerLayoutCount > 0) return
        binding?.rvRecruitDriver?.getChildAt(0)?.let {
            val rvWidth = binding?.rvRecruitDriver?.measuredWidth ?: 0
            // The footer fills the width left after one card and its gap. For example, an RV of
            // 1080, a card of 900 and a gap of 48 give 1080 - 948 = 132px.
            val singleTotalWidth = it.measuredWidth + itemSpace
            inflate(context, R.layout.home_recruit_driver_more, null).apply {
                val titleView = findViewById<TextView>(R.id.tv_recruit_more)
                ContextCompat.getDrawable(this@HeaderDriverRecruitLayout.context, R.mipmap.home_recruit_driver_arrow_more)?.run {
                    // The arrow is a 32dp square drawn above the footer title.
                    val drawableWidth = DensityUtil.dp2px(32f)
                    setBounds(0, 0, drawableWidth, drawableWidth)
                    titleView.setCompoundDrawables(null, this, null, null)
                }
                layoutParams = ViewGroup.LayoutParams(
                    (rvWidth - singleTotalWidth),
                    it.measuredHeight
                )
                // The item count is read before the footer is added, so position - 1 points at the
                // last item before the footer, which is then refreshed.
                val position = driverRecruitAdapter.itemCount
                driverRecruitAdapter.addFooterView(this)
                driverRecruitAdapter.notifyItemChanged(position - 1)
                //底部视图设置宽高
                driverRecruitAdapter.footerLayout.layoutParams.let { footerLayoutParam ->
                    footerLayoutParam.width = (rvWidth - singleTotalWidth)
                    // The adapter's footer container is given the same size as the footer view, so
                    // the wrapper does not override it.
                    footerLayoutParam.height = it.measuredHeight
                }
                // A footer click reports under its own label, separate from the header link.
                setOnClickListener {
                    jumpRecruitList("底部-查看全部")
                }
            }
        }
    }
}
