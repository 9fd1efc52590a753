/*
 * Shows the driver's home messages as a list with pull-to-refresh and load-more, backed by
 * MessageMainViewModel. Refresh and load-more ask the view model for data keyed by the driver id,
 * and the results come back through refreshLiveEvent and loadMoreLiveEvent. initObserver, run from
 * initData, subscribes to both events, fills the adapter and switches the status layout between
 * content, empty and error. Becoming visible scrolls to the top and starts a refresh. Item clicks
 * go through jumpByAction, scrolling recolours the title bar, and items that scroll into view are
 * reported as tracking events.
 */
package com.wellaria.zenverex.cdriver.message.page.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.app.binding.AppBindingFragment
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.driver.common.widget.dialog.BaseDialog
import com.wellaria.driver.common.widget.dialog.MessageDialog
import com.wellaria.driver.common.widget.exposure.ItemViewReporterFactory
import com.wellaria.driver.common.widget.exposure.model.ItemViewReporterApi
import com.wellaria.driver.common.widget.exposure.model.OnExposeCallback
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.common.track.CommonTrackManager
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.binding.MessageMainFragmentBinding
import com.wellaria.zenverex.cdriver.message.entity.response.GetHomeMessagesResponse
import com.wellaria.zenverex.cdriver.message.mvvm.vm.MessageMainViewModel
import com.wellaria.zenverex.cdriver.message.page.adapter.MessagesAdapter
import com.wellaria.zenverex.cdriver.message.page.adapter.SpacesItemDecoration
import com.wellaria.zenverex.cdriver.message.page.track.MessageTrackManager

class MessageMainFragment : AppBindingFragment<AppBindingActivity<*>, MessageMainFragmentBinding>(), StatusAction {

    /**
     * Starts empty; refresh results replace its data through setNewData, and load-more results are
     * appended through addData.
     */
    private var adapter: MessagesAdapter = MessagesAdapter(ArrayList())

    /**
     * 首页消息ViewModel
     */
    val messageMainViewModel by viewModels<MessageMainViewModel>()

    /**
     * Scroll offset threshold in pixels: once the list has scrolled more than 16dp, the title bar
     * switches to the raised white style.
     */
    private val marginTop by lazy {
        DensityUtil.dp2px(16f)
    }

    /**
     * Caches the colour resource currently applied, so setTitleBarBgColor only touches the title
     * bar when the colour really changes; it starts grey to match the unscrolled list.
     */
    private var titleBarColor = R.color.hll_common_F0F3F7

    /**
     * Lazy because binding must exist before the reporter can be created; its first use is in
     * initView.
     */
    private val itemViewReporter: ItemViewReporterApi by lazy {
        ItemViewReporterFactory.getItemReporter(binding.rvHomeMessages)
    }

    override fun getLayout(): StatusLayout = binding.statusLayout

    /**
     * Inverts whatever the base class returns.
     */
    override fun isImmersionEnabled(): Boolean = !super.isImmersionEnabled()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MessageMainFragmentBinding {
        // Uses the fragment's own layoutInflater and ignores container, so the root is not
        // attached to a parent here.
        return MessageMainFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Both supertypes provide these status methods; each override delegates explicitly to the
     * StatusAction defaults to settle which one runs.
     */
    override fun showEmpty(imageId: Int, stringId: Int) {
        super<StatusAction>.showEmpty(imageId, stringId)
    }

    override fun showLayout(drawableId: Int, stringId: Int, listener: StatusLayout.OnRetryListener?) {
        super<StatusAction>.showLayout(drawableId, stringId, listener)
    }

    override fun showError(imageId: Int, listener: StatusLayout.OnRetryListener?) {
        super<StatusAction>.showError(imageId, listener)
    }

    override fun showLayout(drawable: Drawable?, hint: CharSequence?, listener: StatusLayout.OnRetryListener?) {
        super<StatusAction>.showLayout(drawable, hint, listener)
    }

    override fun showComplete() {
        super<StatusAction>.showComplete()
    }

    override fun initView() {
        binding.rvHomeMessages.layoutManager = LinearLayoutManager(context)
        binding.rvHomeMessages.addItemDecoration(SpacesItemDecoration(DensityUtil.dp2px(12f)))

        binding.rvHomeMessages.adapter = adapter

        // The position indexes adapter.data directly, so the click must land on an item that is
        // still in the current list.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            messageMainViewModel.jumpByAction(item, {
                LogUtils.consoleLogger().i("跳转成功")
            }, {
                LogUtils.consoleLogger().i("跳转失败")
                // The dialog is shown only while an activity is attached; it has one confirm
                // button and is not cancelable, and its listener adds nothing beyond the defaults.
                activity?.let {
                    MessageDialog.MessageDialogBuilder(it)
                        .setMessage("当前版本过低,无法跳转，请更新至最新版本")
                        .setSingleConfirm("知道了")
                        .setSingleConfirmVisible(true)
                        .setCancelable(false)
                        .setListener(object : MessageDialog.OnListener {
                            override fun onCancel(dialog: BaseDialog?) {
                                super.onCancel(dialog)
                            }

                            override fun onConfirm(dialog: BaseDialog?, confirm: Boolean) {

                            }
                        })
                        .show()
                }

            })
        }

        binding.rvHomeMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // Uses the total content offset rather than dy, so the colour reflects the
                // absolute position. For example, with a threshold of 48px, an offset of 40 keeps
                // the bar grey and an offset of 49 turns it white.
                val totalScrolledY = view.computeVerticalScrollOffset()
                setTitleBarBgColor(totalScrolledY > marginTop)
            }
        })

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            //关闭加载更多
            adapter.setEnableLoadMore(false)
            // Without a driver id no message request is sent, but the max-id fetch on the next
            // line still runs.
            AccountManager.getDriverId()?.let {
                messageMainViewModel.getHomepageMessages(it)
            }
            messageMainViewModel.fetchCompleteActivityMaxId()
        }


        //加载更多
        adapter.setOnLoadMoreListener({
            // Load-more is also skipped when there is no driver id.
            AccountManager.getDriverId()?.let {
                messageMainViewModel.getHomepageMessagesMore(it)
            }
        }, binding.rvHomeMessages)

        itemViewReporter.setOnExposeCallback(object : OnExposeCallback {
            override fun onExpose(exposePosition: List<Int>, repeatPosition: List<Int>) {
                exposePosition.forEach {
                    // Skips positions for which getItem returns null, so the lookup in
                    // adapter.data below is only reached when getItem found an item there.
                    if (adapter.getItem(it)==null)
                        return@forEach
                    val data: GetHomeMessagesResponse =
                        adapter.data[it]
                    LogUtils.consoleLogger().log("messageListExpo", "position--${it}--${data.title} -- ${data.inboxId}")
                    // A message without an action is reported with an empty message id.
                    val messageId = data.action?.messageId ?: ""
                    CommonTrackManager.driverInformationCardExpo(
                        "消息页",
                        "消息卡片",
                        messageId,
                        data.title
                    )
                }
            }
        })
    }

    override fun initData() {
        initObserver()
    }


    /**
     * Runs on every visibility change, hidden as well as shown, because visible is not checked;
     * each call requests a refresh and sends the page exposure event.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        startRequest()
        MessageTrackManager.driverInformationExpo()
    }

    override fun onBecomeVisible() {
        super.onBecomeVisible()
        startRequest()
        MessageTrackManager.driverInformationExpo()
    }


    /**
     * 订阅刷新与加载更多的结果
     */
    private fun initObserver() {
        // finishRefresh runs first, so the pull indicator stops on both success and failure.
        messageMainViewModel.refreshLiveEvent.observe(this, Observer<Result2<MutableList<GetHomeMessagesResponse>>> { result ->
            binding.refreshLayout.finishRefresh()
            if (result.isSuccess) {
                adapter.setNewData(result.data as MutableList<GetHomeMessagesResponse>?)
                if (result.data != null) {
                    if (result.data!!.isNotEmpty()) {
                        showComplete()
                    } else {
                        showEmpty(R.mipmap.message_empty_ic, R.string.message_empty_message)
                    }
                } else {
                    showEmpty(R.mipmap.message_empty_ic, R.string.message_empty_message)
                }
                // The exposure reporter is reset after each refresh, so the new list's items can
                // be reported again.
                itemViewReporter.reset()
                if (result.data != null) {
                    // A page size of 10 is assumed here. If 10 or more items arrive, more may
                    // exist, so load-more stays available. If 7 arrive, loadMoreEnd marks the list
                    // as finished.
                    if (result.data!!.size >= 10) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                } else {
                    adapter.loadMoreEnd()
                }
            } else {
                // The full error page appears only when nothing is on screen. Otherwise the old
                // list stays, load-more (turned off when the refresh started) is turned back on,
                // and the error message is shown as a toast.
                if (adapter.data.isEmpty()) {
                    showError(
                        listener = object : StatusLayout.OnRetryListener {
                            override fun onRetry(layout: StatusLayout) {
                                // Retry hides the error page before requesting again, so the
                                // refresh layout can show its own progress.
                                showComplete()
                                startRequest()
                            }
                        })
                } else {
                    adapter.setEnableLoadMore(true)
                    toast(result.message, ToastUtils.ToastType.ALERT)
                }
            }
        })
        // Load-more results are appended, and the same 10-item rule decides whether further pages
        // are offered.
        messageMainViewModel.loadMoreLiveEvent.observe(this, Observer<Result2<MutableList<GetHomeMessagesResponse>>> { result ->
            if (result.isSuccess) {
                (result.data as MutableList<GetHomeMessagesResponse?>?)?.let { adapter.addData(it) }
                if (result.data != null) {
                    if (result.data!!.size >= 10) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                } else {
                    adapter.loadMoreEnd()
                }
            } else {
                // Lets the adapter show its load-more failure state.
                adapter.loadMoreFail()
            }
        })
    }

    /**
     * 进页面或回来时刷新请求
     */
     fun startRequest(){
        val refreshLayout = binding.refreshLayout
        // Does nothing while a refresh is already running. Otherwise it scrolls to the first item
        // and calls autoRefresh with a 100 delay.
        if (!refreshLayout.isRefreshing) {
            binding.rvHomeMessages.scrollToPosition(0)
            refreshLayout.autoRefresh(100)
        }
    }


    /**
     * Up means scrolled past marginTop: a white bar with 3dp elevation, otherwise a flat grey bar.
     * The early return keeps repeated scroll callbacks from resetting the same colour.
     */
    private fun setTitleBarBgColor(up: Boolean) {
        val toColor = if (up) R.color.hll_common_white else R.color.hll_common_F0F3F7
        if (toColor == titleBarColor) {
            return
        }
        titleBarColor = toColor
        context?.let {
            getTitleBar()?.setBackgroundColor(ContextCompat.getColor(it, toColor))
            getTitleBar()?.elevation = if (toColor == R.color.hll_common_white) {
                DensityUtil.dp2px(3f).toFloat()
            } else {
                0f
            }
        }
    }

    companion object
}
