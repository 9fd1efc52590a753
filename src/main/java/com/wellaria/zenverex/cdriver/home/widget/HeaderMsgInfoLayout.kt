/*
 * A home-page header view that inflates its layout on first becoming non-GONE, then lets the host
 * push in contract status, news items, order count and the exam-entry config through its setters.
 * Every setter reaches views through the nullable binding, so each does nothing until inflation
 * has happened. News clicks and the "more" link record a tracking event and route to the message
 * centre. The contract and exam entries open web pages or, for the exam, a limit dialog.
 */
package com.wellaria.zenverex.cdriver.home.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.extension.setVisible
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog
import com.wellaria.zenverex.cdriver.common.resident.DriverTrainingExamConfig
import com.wellaria.zenverex.cdriver.common.web.addToken
import com.wellaria.zenverex.cdriver.home.R
import com.wellaria.zenverex.cdriver.home.binding.HomeHeaderMsgInfoBinding
import com.wellaria.zenverex.cdriver.home.entity.response.GetDriverInfoResponse
import com.wellaria.zenverex.cdriver.home.entity.response.HomeNewsListResponse
import com.wellaria.zenverex.cdriver.home.entity.response.HomeOrderDataResponse
import com.wellaria.zenverex.cdriver.home.page.main.MainActivity
import com.wellaria.zenverex.cdriver.home.page.main.adapter.HomeMsgInfoAdapter
import com.wellaria.zenverex.cdriver.home.page.main.track.HomeTrackAPI

/**
 * 头条信息自定义View
 */
class HeaderMsgInfoLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Stays null until the view is first made non-GONE. The setters below rely on safe calls on
     * it.
     */
    private var binding: HomeHeaderMsgInfoBinding? = null
    private var adapter: HomeMsgInfoAdapter? = null

    /**
     * Lazy, so the empty view is inflated once, only when the adapter is built.
     */
    private val emptyView: View by lazy {
        generateEmptyView()
    }

    init {
        // Goes through the override below, so the layout is inflated during construction.
        visibility = View.VISIBLE
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The null check limits inflation to one time, and later calls only change visibility. A
        // GONE request never inflates.
        if (binding == null && visibility != View.GONE) {
            binding = HomeHeaderMsgInfoBinding.inflate(LayoutInflater.from(context), this, true)
            binding?.tvHomeMoreMessage?.setOnClickListener {
                enterMsgCenter("查看全部", null, null)
            }
            adapter = HomeMsgInfoAdapter().apply {
                setEmptyView(this@HeaderMsgInfoLayout.emptyView)
                // getOrNull covers a position outside the data. A missing item sends null ids to
                // tracking but still navigates.
                setOnItemClickListener { _, _, position ->
                    val item = data.getOrNull(position) as HomeNewsListResponse?
                    enterMsgCenter("消息资讯", item?.inboxId, item?.title)
                }
            }
            binding?.rvHomeNewsList?.adapter = adapter
        }
    }

    /**
     * The route is fixed, so every caller reaches the same message page. The ids only feed
     * tracking.
     */
    private fun enterMsgCenter(clickElementContent: String, noticeId: String?, jumpId: String?) {
        if (context is MainActivity) {
            (context as MainActivity).trackHomePageTP()
        }
        HomeTrackAPI.trackHomePageNewsClick(clickElementContent, noticeId, jumpId)
        // 跳转到消息中心
        ARouter.getInstance().build("/message/homeMessages").navigation()
    }

    /**
     * Inflated without a parent, so the root's XML layout params are not applied.
     */
    private fun generateEmptyView(): View {
        return LayoutInflater.from(context).inflate(R.layout.home_news_empty, null)
    }

    fun setSignContract(contractInfoBean: GetDriverInfoResponse?) {
        // A null bean hides the contract banner, and the let below is skipped.
        if (contractInfoBean == null) binding?.includeSignContract?.root?.visibility = View.GONE
        contractInfoBean?.let {
            // Order matters: an invalid account hides the banner whatever the contract state, and
            // an unsigned contract wins over an invalid one.
            if (!it.isAccountValidate()) {
                binding?.includeSignContract?.root?.visibility = View.GONE
            } else if (it.isContractNoSign()) {
                binding?.includeSignContract?.root?.visibility = View.VISIBLE
                binding?.includeSignContract?.tvContractTitle?.text =
                    context.getString(R.string.home_contract_no_sign)
            } else if (it.isContractInvalid()) {
                binding?.includeSignContract?.root?.visibility = View.VISIBLE
                binding?.includeSignContract?.tvContractTitle?.text =
                    context.getString(R.string.home_contract_invalid)
            } else binding?.includeSignContract?.root?.visibility = View.GONE
            // The listener is set even when the banner is hidden. A null or empty URL makes the
            // click do nothing.
            binding?.includeSignContract?.root?.setOnClickListener {
                val url = contractInfoBean.contractSignUrl
                if (!url.isNullOrEmpty()) {
                    CommonNavigation.launchCommonWebActivity(
                        url.addToken(),
                        context.getString(R.string.home_electronic_contract)
                    )
                }
            }
        }
    }

    fun setMsgInfo(list: List<HomeNewsListResponse>?) {
        // 首页只显示最多3条消息
        val listPart = if (list != null && list.size > 3) {
            list.subList(0, 3)
        } else list
        adapter?.setNewData(listPart)

        // Joins the shown ids with commas. For ids a, b, c this gives "a,b,c,", and the trailing
        // comma is cut below.
        val sb = StringBuilder().apply {
            adapter?.data?.let {
                for (res in it) {
                    append((res as HomeNewsListResponse).inboxId).append(",")
                }
            }
        }
        val inboxIds = sb.toString()
        // Empty when the adapter holds no items, so no exposure event is sent.
        if (inboxIds.isNotEmpty()) {
            HomeTrackAPI.trackHomePageNewsExpo(inboxIds.substring(0, inboxIds.length - 1))
        }
    }

    fun setOrderTotalInfo(list: List<HomeOrderDataResponse>?) {
        // A null or empty list hides the order title.
        if (!list.isNullOrEmpty()) {
            binding?.tvHomeOrderTitle?.visibility = View.VISIBLE
            // Only the first order is passed to exposure tracking.
            if (context is MainActivity) {
                (context as MainActivity).trackHomePageOrderExpo(list[0], "展示曝光")
            }
            // Puts the count in blue between two resource strings. For 2 orders the middle becomes
            // `<font color='#3377FF'>2</font>`, which Html.fromHtml renders as coloured text.
            val st = "${resources.getString(R.string.home_text_has_order_title_part_one)}" +
                    " <font color='#3377FF'>${list.size}</font> ${
                        resources.getString(
                            R.string.home_text_has_order_title_part_two
                        )
                    }"
            binding?.tvHomeOrderTitle?.text = Html.fromHtml(st)
        } else {
            binding?.tvHomeOrderTitle?.visibility = View.GONE
        }
    }

    /**
     * 司机在线模拟考试入口
     */
    fun setDriverTrainingExamInfo(config: DriverTrainingExamConfig?) {
        // A null config leaves the entry's visibility and click handling unchanged.
        config?.let {
            // showEntrance is nullable, and only true shows the entry. Exposure is tracked on each
            // such call.
            if (it.showEntrance == true) {
                binding?.includeExamOnline?.root?.setVisible(true)
                HomeTrackAPI.trackDriverTrainingExpo()
            } else {
                binding?.includeExamOnline?.root?.setVisible(false)
            }
            binding?.includeExamOnline?.root?.setOnClickListener {
                HomeTrackAPI.trackDriverTrainingClick()
                // Missing counts count as 0. Attempts left open the exam page. If none are left
                // but a daily maximum exists, a dialog shows that maximum. Otherwise the click
                // only tracks.
                if ((config?.examCountPerDayLeft ?: 0) > 0) {
                    // 跳转在线模拟考试
                    val url = ApiRoute.getInstance().getExamOnlineUrl()
                    val title = ResourceUtils.getString(R.string.home_exam_online_title)
                    CommonNavigation.launchCommonWebActivity(url, title)
                } else if ((config?.examCountPerDayMax ?: 0) > 0) {
                    // The dialog needs MainActivity as host, so in any other context nothing is
                    // shown.
                    val activity = if (context is MainActivity) {
                        context as MainActivity
                    } else null
                    activity?.let { mainActivity ->
                        CommonDialog.show(
                            mainActivity,
                            "",
                            String.format(
                                ResourceUtils.getString(R.string.home_exam_online_unpass_after_again),
                                config?.examCountPerDayMax.toString()
                            ),
                            "",
                            "知道了",
                            true
                        ).subscribe { }
                    }
                }
            }
        }
    }

    /**
     * Adds no behaviour beyond the superclass.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
