/*
 * Shows the driver's home messages in a pull-to-refresh list backed by MessagesViewModel, and each
 * request is skipped when AccountManager has no driver id. Results arrive through three LiveData
 * streams: messages appends the first page, messagesMore appends later pages or marks the end, and
 * error stops both indicators.
 */
package com.wellaria.zenverex.cdriver.message.page.ui

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.base.BaseActivity
import com.wellaria.driver.common.di.AppComponent
import com.wellaria.driver.common.entity.PageInit
import com.wellaria.driver.common.entity.TitleType
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.di.MessageComponentImpl
import com.wellaria.zenverex.cdriver.message.mvvm.vm.MessagesViewModel
import com.wellaria.zenverex.cdriver.message.page.adapter.MessagesAdapter
import com.wellaria.zenverex.cdriver.message.page.adapter.SpacesItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class HomeMessagesActivity : BaseActivity<MessagesViewModel>() {
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Created empty so that observers and the click listener can use it before data arrives, and
     * every loaded page accumulates in its data list.
     */
    private var adapter = MessagesAdapter(ArrayList())

    override fun initPage(pageInit: PageInit.Builder): PageInit {
        // The lazy delegate reads viewModelFactory only when messagesViewModel is first accessed
        // in setViewModel below.
        val messagesViewModel by viewModels<MessagesViewModel> {
            viewModelFactory
        }
        return pageInit.setContent(R.layout.message_activity_home_messages)
            .setViewModel(messagesViewModel)
            .setTitleType(TitleType.BACK_TITLE.setTitle(getString(R.string.message_home_message_center)))
            .build()
    }

    override fun initDagger(appComponent: AppComponent) {
        MessageComponentImpl.builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }


    override fun findViewById(contentView: View?) {
        refreshLayout = contentView?.findViewById(R.id.srl_home_messages)
        recyclerView = contentView?.findViewById(R.id.rv_home_messages)
    }

    /**
     * Repeats the initial load with the current driver id and keeps the rows already in the
     * adapter.
     */
    override fun onRequestRetry() {
        AccountManager.getDriverId()?.let {
            viewModel.initHomepageMessages(it)
        }
    }

    override fun afterInflateView(contentView: View?) {
        initRecycler()
        // The failed request could be either a refresh or a load-more, so both indicators are
        // stopped.
        viewModel.error.observe(this) {
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
        }
        viewModel.messages.observe(this) {
            refreshLayout?.finishRefresh()
            adapter.addData(it)
        }
        viewModel.messagesMore.observe(this) {
            // An empty page means there are no further pages, so load-more is disabled instead of
            // appending nothing.
            if (it.isEmpty()) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout?.finishLoadMore()
                adapter.addData(it)
            }
        }
        AccountManager.getDriverId()?.let {
            viewModel.initHomepageMessages(it)
        }
    }

    private fun initRecycler() {
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@HomeMessagesActivity)
            addItemDecoration(
                SpacesItemDecoration(
                    DensityUtil.dp2px(12f)
                )
            )
            // The qualifier is needed because inside run the bare name adapter resolves to
            // RecyclerView.adapter, not to the activity's field.
            adapter = this@HomeMessagesActivity.adapter
        }

        // The position indexes adapter.data, which is the same list the observers append to, so
        // the clicked row's response goes to jumpByAction.
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.jumpByAction(adapter.data[position])
        }

        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The list is cleared first because the messages observer calls addData, and
                // without this a refresh would duplicate the existing rows.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                AccountManager.getDriverId()?.let {
                    viewModel.getHomepageMessages(it)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                AccountManager.getDriverId()?.let {
                    viewModel.getHomepageMessagesMore(it)
                }
            }

        })
    }
}
