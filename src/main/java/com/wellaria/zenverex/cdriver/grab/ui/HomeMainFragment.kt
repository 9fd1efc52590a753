/*
 * Hosts a three-page tab screen (grab hall, recruit list, ongoing) in a view pager linked to a tab
 * layout, where the selected tab's title is drawn larger. initView builds the tabs right away, or
 * on the tab layout's next post when the config value "home_main_fragment_post" is true, which is
 * its default. The tabAdapter field is assigned only at that point. Besides taps, the page can be
 * changed by the cityStatus live data, by switchFragment, or by a one-time "subFragmentIndex"
 * argument that is read on each visibility event, which also refreshes data.
 */
package com.wellaria.zenverex.cdriver.grab.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.app.binding.AppBindingFragment
import com.wellaria.driver.common.foundation.binding.BaseBindingFragment
import com.wellaria.driver.common.extension.withArguments
import com.wellaria.driver.common.foundation.FragmentTabAdapter
import com.wellaria.driver.common.utils.HllConfigUtil
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.manager.RedDotManager
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.track.GrabTrackApi
import com.wellaria.zenverex.cdriver.grab.binding.GrabFragmentHomeBinding
import com.wellaria.zenverex.cdriver.grab.vm.HomeMainViewModel
import com.wellaria.zenverex.cdriver.grab.ui.grab.GrabFragment
import com.wellaria.zenverex.cdriver.grab.ui.home.HomeViewModel
import com.wellaria.zenverex.cdriver.grab.ui.ongoing.OngoingFragment
import com.wellaria.zenverex.cdriver.grab.ui.recruit.RecruitFragment

/**
 * 抢单tab首页 fragment
 */
class HomeMainFragment : AppBindingFragment<AppBindingActivity<*>, GrabFragmentHomeBinding>() {

    private val viewModel by viewModels<HomeViewModel>()
    private val homeMainViewModel by viewModels<HomeMainViewModel>()

    private lateinit var tabAdapter: FragmentTabAdapter<BaseBindingFragment<*, *>>

    private var tabBgColor = R.color.hll_common_F0F3F7


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = GrabFragmentHomeBinding.inflate(inflater, container, false)

    override fun initView() {
        ImmersionBar.setTitleBar(getHostActivity(), binding.tabLayout)
        val value = HllConfigUtil.getValue("home_main_fragment_post", Boolean::class.java, true)
        if (value) {
            binding.tabLayout.post {
                // The posted block runs later, so it checks again that the host activity exists,
                // is not destroyed, and that the fragment is still added before it builds the
                // tabs.
                if (getHostActivity() != null && (getHostActivity() as AppBindingActivity?)?.isDestroyed != true && isAdded) {
                    initHomeTab()
                }
            }
        } else {
            initHomeTab()
        }
    }

    override fun initData() {

        viewModel.cityStatus.observe(viewLifecycleOwner) {
            // Each emitted value is used directly as a pager index, so only 0, 1 or 2 match a
            // page; switchSelectTab feeds values in here.
            binding.viewPager.currentItem = it
        }
    }

    /**
     * 初始化Tab
     */
    private fun initHomeTab() {
        val tabAdapter = FragmentTabAdapter<BaseBindingFragment<*, *>>(this)
        tabAdapter.addFragment(GrabFragment.newInstance(), getString(R.string.grab_tab_grab_hall))
        // 招募列表
        val recruitList = ApiRoute.getInstance()
            .getRecruitList(AccountManager.getToken())
        tabAdapter.addFragment(
            RecruitFragment.newInstance(recruitList),
            getString(R.string.grab_tab_recruit)
        )
        tabAdapter.addFragment(OngoingFragment.newInstance(), getString(R.string.grab_tab_ongoing))

        // The adapter has to be on the pager before setupWithViewPager at the end, because the
        // tabs are created from its page titles.
        binding.viewPager.setAdapter(tabAdapter)
        // This is the only assignment of the lateinit field, so handleTabJump needs initHomeTab to
        // have run first.
        this.tabAdapter = tabAdapter

        val tabLayout = binding.tabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selecting any tab sets the background back to the default color; setTabBgColor
                // returns early when that color is already applied.
                setTabBgColor(R.color.hll_common_F0F3F7)
                tab?.let {
                    setTabText(tab, true)
                }
                // A null tab is reported as position -1.
                GrabTrackApi.trackHomePageClick(tab?.position ?: -1)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    setTabText(tab, false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            private fun setTabText(tab: TabLayout.Tab, isSeleted: Boolean) {
                // Because the text is turned into a plain String, any span set earlier is dropped,
                // so sizes replace each other rather than stack. For example, a selected title
                // gets 18 dip and goes back to 14 dip when it is unselected.
                val title = tab.text.toString().trim()
                val spannableString = SpannableString(title)
                val absoluteSizeSpan =
                    AbsoluteSizeSpan(if (isSeleted) 18 else 14, true)

                spannableString.setSpan(
                    absoluteSizeSpan,
                    0,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                tab.text = spannableString
            }

        })
        tabLayout.setupWithViewPager(binding.viewPager)
    }

    fun switchTab() {
        viewModel.switchTab(this)
    }

    fun switchSelectTab(status: Int) {
        viewModel.cityStatus.value = status
    }

    fun switchFragment(type: Int) {
        // -1不做处理
        if (type == -1) return

        // Only indices 0 to 2 match the three pages. Any other value leaves the page unchanged but
        // still triggers the red-dot request.
        if (type == 0 || type == 1 || type == 2) {
            binding.viewPager.setCurrentItem(type)
        }

        RedDotManager.requestShowRed()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        Log.i("HomeMainFragment", "执行onFragmentResume")
        // onBecomeVisible runs the same refresh and jump handling, so the fetch can happen once
        // for each of these callbacks.
        requestData()
        // tab查找跳转处理
        handleTabJump()
    }

    override fun onBecomeVisible() {
        super.onBecomeVisible()
        Log.i("HomeMainFragment", "执行onActivityResume")
        requestData()
        // tab查找跳转处理
        handleTabJump()
    }

    private fun handleTabJump() {
        // For example, arguments with subFragmentIndex=2 pass the same bundle to the ongoing page,
        // select tab 2, and then set arguments to null so that later visibility events do not jump
        // again.
        val subFragmentIndex = arguments?.getInt("subFragmentIndex", -1)
        if (subFragmentIndex != null && subFragmentIndex != -1) {
            val fragment = tabAdapter.getFragment(subFragmentIndex)
            if (fragment != null) {
                fragment.withArguments(arguments)
            }
            val tab = binding.tabLayout.getTabAt(subFragmentIndex)
            binding.tabLayout.selectTab(tab)
            arguments = null
        }
    }

    override fun isImmersionEnabled(): Boolean {
        // Returns the opposite of the base class setting.
        return !super.isImmersionEnabled()
    }

    private fun requestData() {
        homeMainViewModel.fetchCompleteActivityMaxId()
    }

    fun setTabBgColor(@ColorRes color: Int, needBgAnim: Boolean = true) {
        // Equal colors skip the update. Without a context, tabBgColor is also left as it was, so a
        // later call with the same color will try again.
        if (color == tabBgColor) return
        context?.let {
            tabBgColor = color
            binding.tabLayout.setBackgroundColor(ContextCompat.getColor(it, tabBgColor))
        }
    }

    companion object
}
