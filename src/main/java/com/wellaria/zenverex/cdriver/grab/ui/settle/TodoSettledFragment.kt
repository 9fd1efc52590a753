/*
 * Shows a paged list of settlement orders inside a parent tab fragment and reloads the list each
 * time the fragment becomes visible. Pull-to-refresh and load-more both ask the view model for
 * data. Two view-model events are observed: the refresh event replaces the rows and picks the
 * status view, and the load-more event appends rows. The total count and a background colour that
 * follows the scroll position are passed to the parent only when it is an OngoingFragment. Tapping
 * a row opens one of two routes, chosen by its billStatus.
 */
package com.wellaria.zenverex.cdriver.grab.ui.settle

import com.wellaria.driver.common.app.binding.AppBindingActivity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.app.binding.LoadingBindingFragment
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.zenverex.cdriver.grab.R
import com.wellaria.zenverex.cdriver.grab.binding.GrabFragmentTodoSettleBinding
import com.wellaria.zenverex.cdriver.grab.ui.adapter.SettleOrderAdapter
import com.wellaria.zenverex.cdriver.grab.ui.ongoing.OngoingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class TodoSettledFragment : LoadingBindingFragment<AppBindingActivity<*>, GrabFragmentTodoSettleBinding>(),
    BaseQuickAdapter.RequestLoadMoreListener, StatusAction, OnRefreshListener {

    private val viewModel by viewModels<TodoSettledViewModel>()

    private val settleOrderAdapter by lazy { SettleOrderAdapter() }
    /**
     * Threshold in pixels for the scroll offset that decides the tab background colour.
     */
    private val marginTop by lazy { DensityUtil.dp2px(12f) }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GrabFragmentTodoSettleBinding {
        return GrabFragmentTodoSettleBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun initView() {
        binding.srlRefresh.setOnRefreshListener(this)
        settleOrderAdapter.setOnItemClickListener { adapter, _, position ->
            val item = settleOrderAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            // A billStatus of 1 opens the confirm screen. Every other value opens the detail
            // screen. Both routes pass the row's waybillId under the same key.
            if (item.billStatus == 1) {
                ARouter.getInstance().build("/Order/ConfirmBillActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .withString("event_waybill_id", item.waybillId)
                        .navigation(getHostActivity())
            } else {
                ARouter.getInstance().build("/Order/BillDetailActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .withString("event_waybill_id", item.waybillId)
                        .navigation(getHostActivity())
            }
        }
        with(binding.rvSettleList) {
            // With no animator, replacing the whole list through setNewData redraws the rows
            // without item animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(getHostActivity())
            adapter = settleOrderAdapter
            settleOrderAdapter.setOnLoadMoreListener(this@TodoSettledFragment, this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    // Scrolling past 12dp converted to pixels turns the tab background white.
                    // Scrolling back to the top, where the offset is 0, turns it transparent
                    // again.
                    val vScrollDistance = recyclerView.computeVerticalScrollOffset()
                    setTabBgColor(vScrollDistance > marginTop)
                }
            })
        }
    }

    override fun getLayout(): StatusLayout {
        return binding.slStatusLayout
    }

    override fun initData() {
        observeData()
    }

    private fun observeData() {
        viewModel.refreshListEvent.observe(this) {
            // Stops the refresh spinner first, so it ends whether the request succeeded or failed.
            binding.srlRefresh.finishRefresh()
            if (it.isSuccess) {
                // A missing page gives a count of 0.
                setTotalCount(it.data?.totalCount ?: 0)
                settleOrderAdapter.setNewData(it.data?.items)
                when {
                    // Null items and an empty list both fall through to the empty state.
                    it.data?.items != null && it.data!!.items!!.isNotEmpty() -> showComplete()
                    else -> showEmpty()
                }
                when {
                    // Treats 5 or more rows as a sign that more may follow. A page of 4 rows, for
                    // example, calls loadMoreEnd, so no further pages are requested.
                    it.data?.items != null && it.data!!.items!!.size >= 5 -> {
                        settleOrderAdapter.loadMoreComplete()
                    }
                    else -> settleOrderAdapter.loadMoreEnd()
                }
            } else if (settleOrderAdapter.data.isEmpty()) {
                showError(listener = object : StatusLayout.OnRetryListener {
                    override fun onRetry(layout: StatusLayout) {
                        // Hides the error page before the refresh starts.
                        showComplete()
                        startRequest()
                    }
                })
            } else {
                toast(it.message, ToastUtils.ToastType.ALERT)
            }
        }
        viewModel.loadMoreListEvent.observe(this) {
            if (it.isSuccess) {
                // Null items add nothing, and the size check below then ends load-more.
                it.data?.items?.let { list ->
                    settleOrderAdapter.addData(list)
                }
                when {
                    it.data?.items != null && it.data!!.items!!.size >= 5 -> {
                        settleOrderAdapter.loadMoreComplete()
                    }
                    else -> settleOrderAdapter.loadMoreEnd()
                }
            } else {
                settleOrderAdapter.loadMoreFail()
            }
        }

    }

    /**
     * Runs a request on every visibility change, including when the fragment becomes hidden.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        startRequest()
    }

    override fun onBecomeVisible() {
        startRequest()
    }

    private fun startRequest() {
        // Skips the request while a refresh is already running. autoRefresh waits 100 ms and then
        // reaches onRefresh, which fetches the first page.
        if (!binding.srlRefresh.isRefreshing) {
            binding.rvSettleList.scrollToPosition(0)
            binding.srlRefresh.autoRefresh(100)//一进来自动刷新
        }
    }


    private fun setTotalCount(count: Int) {
        (parentFragment as? OngoingFragment)?.setTabText(1, count)
    }

    companion object {

        fun newInstance() = TodoSettledFragment()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Turns load-more off so it cannot fire while the first page is being fetched.
        settleOrderAdapter.setEnableLoadMore(false)
        viewModel.fetchTodoSettleList()
    }

    override fun onLoadMoreRequested() {
        // Passes false to ask for the next page, whose result arrives through loadMoreListEvent.
        viewModel.fetchTodoSettleList(false)
    }

    /**
     * 设置tabLayout顶部的白色背景
     * @param isNeed Boolean
     */
    private fun setTabBgColor(isNeed: Boolean) {
        setTabBgColorRes(when {
            isNeed -> R.color.hll_common_white
            else -> R.color.hll_common_transparent
        })
    }

    /**
     * Does nothing when the parent is not an OngoingFragment.
     */
    private fun setTabBgColorRes(@ColorRes colorRes: Int) {
        (parentFragment as? OngoingFragment)?.setTabBgColor(colorRes)
    }



}
