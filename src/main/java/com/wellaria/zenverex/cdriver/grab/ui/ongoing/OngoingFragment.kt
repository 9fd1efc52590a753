/*
 * Shows two child pages, completed and settled, in a view pager linked to a tab layout, and keeps
 * the settled tab's title count in sync with the view model's settle totals. The observer is
 * registered before the totals are fetched. Selecting a tab resets this fragment's tab background
 * to transparent and pushes a matching color to a HomeMainFragment parent. Each time the fragment
 * becomes visible it records an exposure event and, once only, jumps to a tab index passed in its
 * arguments.
 */
package com.wellaria.zenverex.cdriver.grab.ui.ongoing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.wellaria.driver.common.app.viewmodel.ViewModelFragment
import androidx.fragment.app.Fragment
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.foundation.FragmentTabAdapter
import com.wellaria.driver.common.widget.tablayout.OnTabSelectListener
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.track.GrabTrackApi
import com.wellaria.zenverex.cdriver.grab.binding.GrabFragmentUnderWayBinding
import com.wellaria.zenverex.cdriver.grab.ui.HomeMainFragment
import com.wellaria.zenverex.cdriver.grab.ui.complete.TodoCompletedFragment
import com.wellaria.zenverex.cdriver.grab.ui.settle.TodoSettledFragment

class OngoingFragment : ViewModelFragment<AppBindingActivity<*>, GrabFragmentUnderWayBinding, OngoingViewModel>() {

    //底部tab背景色，默认透明
    private var tabBgColor= R.color.hll_common_transparent
    /**
     * Lazy, so every use shares the one fragment-scoped instance from getViewModel.
     */
    private val ongoingViewModel by lazy {
        getViewModel()
    }
    companion object {
        fun newInstance(): OngoingFragment {
            return OngoingFragment()
        }
    }


     override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GrabFragmentUnderWayBinding {
        return GrabFragmentUnderWayBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun getViewModel(): OngoingViewModel {
        return viewModels<OngoingViewModel>().value
    }

    override fun initView() {
        super.initView()
        val fragmentAdapter = FragmentTabAdapter<Fragment>(this)
        fragmentAdapter.addFragment(
            TodoCompletedFragment.newInstance(),
            getString(R.string.grab_ongoing_completed)
        )
        fragmentAdapter.addFragment(
            TodoSettledFragment.newInstance(),
            getString(R.string.grab_ongoing_settled)
        )
        // Adapter order fixes tab positions: 0 is completed, 1 is settled, which setTabText relies
        // on.
        binding.vpUnderWay.adapter = fragmentAdapter

        val tlUnderWay = binding.tlUnderWay
        tlUnderWay.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                //设置tab背景色透明
                setTabBgColor(R.color.hll_common_transparent)
                //订单tab曝光与点击
                GrabTrackApi.trackProcessingClick(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Called after the adapter is set, so the tab layout can build its tabs from the pager's
        // pages.
        tlUnderWay.setViewPager(binding.vpUnderWay)
    }
    override fun initData() {
        observeData()
        ongoingViewModel.fetchSettleTotal()
    }

    override fun onVisibilityChanged(isFirst: Boolean) {
        onBecomeVisible()
    }

    override fun onBecomeVisible() {
        //订单tab曝光与点击
        GrabTrackApi.trackProcessingExpo()
        handleTabJump()
    }

    private fun observeData() {
        //订单各类型的总数
        ongoingViewModel.settleTotalLiveData.observe(viewLifecycleOwner) {
           // With null data the tab title is left unchanged.
           it.data?.let { list->
               //待结算的数据类型
               var sum = 0
               // Only bill types 1 and 3 count toward the settled total. Example: type 1 with num
               // 2, type 3 with 5 and type 2 with 4 give 7, so tab 1 reads "待结算 7".
               list.forEach { item ->
                   if (item.billType == 1 || item.billType == 3) {
                       sum += item.num
                   }
               }
               setTabText(1,sum)
           }
        }
    }

    fun setTabText(position: Int, num: Int){
        // Any position other than 0 or 1 gets an empty title.
        val sText = when(position){
            0-> "待完成 $num"
            1-> "待结算 $num"
            else-> ""
        }
        binding.tlUnderWay.getTitleView(position).text = sText
    }

    fun setTabBgColor(@ColorRes color: Int) {
        if (color == tabBgColor) {
            return
        }

        // Without a context it returns before storing the color, so a later call with the same
        // color still applies it.
        val context = context ?: return
        tabBgColor = color
        binding.flWrapTab.setBackgroundColor(ContextCompat.getColor(context, color))

        //父布局tab跟随变化
        if(tabBgColor== R.color.hll_common_transparent){
            setParentTabBgColor(R.color.hll_common_F0F3F7)
        }else{
            setParentTabBgColor(R.color.hll_common_white)
        }
    }

    internal fun setParentTabBgColor(@ColorRes color: Int) {
        // Only a HomeMainFragment parent is updated; any other parent, or none, is left alone.
        if (parentFragment != null && parentFragment is HomeMainFragment) {
            (parentFragment as HomeMainFragment).setTabBgColor(color, false)
        }
    }

    private fun handleTabJump() {
        // -1 and missing arguments both mean no jump.
        val jumpIndex: Int? = arguments?.getInt("childFragmentIndex",-1)
        if(jumpIndex!=null&&jumpIndex!=-1){
            binding.tlUnderWay.currentTab=jumpIndex
            // Clearing the arguments stops later visibility changes from jumping to the same tab
            // again.
            arguments=null
        }
    }
}
