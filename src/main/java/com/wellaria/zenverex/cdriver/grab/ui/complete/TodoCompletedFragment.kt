/*
 * Shows a pull-to-refresh list of completed to-do orders loaded by the view model, and reports the
 * item count and a tab background color to an enclosing OngoingFragment. Each time the fragment
 * becomes visible, startRequest scrolls to the top and starts the refresh layout, whose onRefresh
 * callback asks the view model to fetch. The observer registered in initData then ends the refresh
 * and either fills the adapter or shows the empty or error state. Tapping an item child opens a
 * bill detail screen, and scrolling past 12dp turns the parent's tab background white.
 */
package com.wellaria.zenverex.cdriver.grab.ui.complete

import com.wellaria.driver.common.app.binding.AppBindingActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.app.binding.LoadingBindingFragment
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.binding.GrabFragmentTodoCompleteBinding
import com.wellaria.zenverex.cdriver.grab.ui.adapter.OngoingOrderAdapter
import com.wellaria.zenverex.cdriver.grab.ui.ongoing.OngoingFragment
import com.wellaria.zenverex.cdriver.order.abi.BillDetailNavigator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class TodoCompletedFragment :
    LoadingBindingFragment<AppBindingActivity<*>, GrabFragmentTodoCompleteBinding>(),
    StatusAction, OnRefreshListener {

    companion object {
        fun newInstance(): TodoCompletedFragment = TodoCompletedFragment()
    }

    private val viewModel by viewModels<TodoCompletedViewModel>()
    private val ongoingOrderAdapter by lazy { OngoingOrderAdapter() }
    /**
     * Scroll threshold in pixels; at a density of 3, 12dp gives 36px.
     */
    private val marginTop by lazy { DensityUtil.dp2px(12f) }

    override fun getLayout(): StatusLayout = binding.slStatusLayout

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GrabFragmentTodoCompleteBinding =
        GrabFragmentTodoCompleteBinding.inflate(LayoutInflater.from(context), container, false)

    override fun initView() {
        binding.srlRefresh.setOnRefreshListener(this)

        ongoingOrderAdapter.apply {
            // getOrNull ignores a click whose position no longer matches the current data.
            setOnItemChildClickListener { _, _, position ->
                this@apply.data.getOrNull(position)?.let {
                    // Business type 12 opens the special order detail; every other type opens the
                    // regular one.
                    if (it.businessType == 12) {
                        BillDetailNavigator.openSpecialOrderDetail(it.freightNo, it.fulfillmentNo)
                    } else {
                        BillDetailNavigator.openOrderDetail(it.freightNo, it.fulfillmentNo)
                    }
                }
            }
        }

        with(binding.rvOrderList) {
            itemAnimator = null
            layoutManager = LinearLayoutManager(getHostActivity())
            adapter = ongoingOrderAdapter

            ongoingOrderAdapter.addFooterView(
                LayoutInflater.from(context)
                    .inflate(R.layout.grab_layout_footer_margin, this, false)
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This is the total distance scrolled from the top, not this event's dy. With
                    // a 36px threshold, an offset of 40 makes the tab white and an offset of 0
                    // makes it transparent.
                    val total = recyclerView.computeVerticalScrollOffset()
                    setTabBgColor(total > marginTop)
                }
            })
        }
    }

    override fun initData() {
        observeData()
    }

    override fun onBecomeVisible() {
        startRequest()
    }

    /**
     * Both visibility callbacks call startRequest, which ignores a call made while a refresh is
     * already running.
     */
    override fun onVisibilityChanged(first: Boolean) {
        startRequest()
    }

    private fun startRequest() {
        with(binding.srlRefresh) {
            if (!isRefreshing) {
                binding.rvOrderList.scrollToPosition(0)
                // The list is scrolled to the top before the 150ms-delayed auto refresh starts,
                // and that refresh ends up calling onRefresh.
                autoRefresh(150)
            }
        }
    }

    private fun observeData() {
        viewModel.resultLiveData.observe(this) {
            // The refresh is finished before the outcome is checked, so the spinner stops on both
            // success and failure.
            binding.srlRefresh.finishRefresh()
            if (it.isSuccess) {
                // Null data is counted as zero items.
                setTotalCount(it.data?.size ?: 0)
                ongoingOrderAdapter.setNewData(it.data)
                if (it.data != null && it.data!!.isNotEmpty()) {
                    showComplete()
                } else {
                    showEmpty()
                }
            } else {
                // A failure replaces the page with an error state only when nothing is shown yet;
                // otherwise the old list stays visible and only a toast appears.
                if (ongoingOrderAdapter.data.isEmpty()) {
                    showError(listener = object : StatusLayout.OnRetryListener {
                        override fun onRetry(layout: StatusLayout) {
                            // The error state is cleared before the new request starts.
                            showComplete()
                            startRequest()
                        }
                    })
                } else {
                    toast(it.message, ToastUtils.ToastType.ALERT)
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.fetchTodoCompletedList()
    }

    private fun setTabBgColor(bgVisible: Boolean) {
        setTabBgColorRes(
            if (bgVisible) R.color.hll_common_white else R.color.hll_common_transparent
        )
    }

    private fun setTabBgColorRes(@ColorRes colorRes: Int) {
        (parentFragment as? OngoingFragment)?.setParentTabBgColor(colorRes)
    }

    /**
     * The count goes to tab index 0 of the parent. If the parent is not an OngoingFragment, the
     * call does nothing.
     */
    private fun setTotalCount(totalCount: Int) {
        (parentFragment as? OngoingFragment)?.setTabText(0, totalCount)
    }

}
