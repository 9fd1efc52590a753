/*
 * Shows the driver's task list in a pull-to-refresh RecyclerView and reloads it each time the
 * screen becomes visible. A refresh starts three ViewModel fetches. The taskLiveData observer then
 * refills the shared entityList, rebinds the adapter and switches the status layout between
 * content, empty and error. Tapping an item opens either the exam flow or a web page, depending on
 * the item's fields. Scrolling past 16dp recolors the title bar, and titleBarColor caches the last
 * color applied.
 */
package com.wellaria.zenverex.cdriver.task.page.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaria.driver.common.app.action.StatusAction
import com.wellaria.driver.common.app.binding.AppBindingActivity
import com.wellaria.driver.common.app.binding.AppBindingFragment
import com.wellaria.driver.common.utils.DensityUtil
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.common.widget.StatusLayout
import com.wellaria.zenverex.cdriver.common.CommonNavigation
import com.wellaria.zenverex.cdriver.common.api.ApiRoute
import com.wellaria.zenverex.cdriver.common.customview.CommonDialog
import com.wellaria.zenverex.cdriver.common.manager.RedDotManager
import com.wellaria.zenverex.cdriver.task.R
import com.wellaria.zenverex.cdriver.task.databinding.TaskMainFragmentBinding
import com.wellaria.zenverex.cdriver.task.entity.TaskContentEntity
import com.wellaria.zenverex.cdriver.task.entity.TaskEntity
import com.wellaria.zenverex.cdriver.task.page.ui.adapter.LinearSpacingItemDecoration
import com.wellaria.zenverex.cdriver.task.page.ui.adapter.binder.TaskContentViewBinder
import com.wellaria.zenverex.cdriver.task.page.ui.track.TaskTrackManager
import com.wellaria.zenverex.cdriver.task.vm.TaskMainViewModel
import com.wellaria.zenverex.sharesdk.utils.AppUtils
import me.drakeet.multitype.MultiTypeAdapter

class TaskMainFragment : AppBindingFragment<AppBindingActivity<*>, TaskMainFragmentBinding>(), StatusAction {

    private val taskMainViewModel: TaskMainViewModel by viewModels()
    /**
     * Single backing list handed to the adapter. Each successful load clears and refills it in
     * place, so adapter.items keeps pointing at this same instance.
     */
    private val entityList = mutableListOf<TaskContentEntity>()
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Scroll-offset threshold in pixels for the title bar color. It is lazy, so it is first
     * computed on the first scroll event.
     */
    private val marginTop: Int by lazy {
        DensityUtil.dp2px(16F)
    }

    /**
     * Color resource id last applied to the title bar. It starts at the grey id, so the bar only
     * changes once the offset crosses marginTop.
     */
    private var titleBarColor: Int = R.color.hll_common_F0F3F7


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaskMainFragmentBinding {
        LogUtils.consoleLogger().log("taskFragment", "执行initBinding")
        // Ignores the supplied inflater and container and inflates with the fragment's own
        // layoutInflater, without a parent.
        return TaskMainFragmentBinding.inflate(layoutInflater)
    }

    override fun initView() {
        LogUtils.consoleLogger().log("TaskMainFragment", "执行initView")
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(
            LinearSpacingItemDecoration(
                context,
                AppUtils.dp2px(context, 12f)
            )
        )
        adapter = MultiTypeAdapter()
        // Every TaskContentEntity maps to the one TaskContentViewBinder, which reports taps back
        // through handleClickListener.
        adapter.register(TaskContentEntity::class.java)
            .to(TaskContentViewBinder(::handleClickListener))
            .withClassLinker { _, _ ->
                TaskContentViewBinder::class.java
            }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Offset of the content from the top in pixels. For example, with marginTop at
                // 48px, an offset of 50 turns the bar white and an offset of 40 keeps it grey.
                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                setTitleBarBgColor(isShowWhite = computeVerticalScrollOffset > marginTop)
            }
        })
        // Only pull-to-refresh is active; the list never pages.
        binding.smtRefreshLayout.setEnableLoadMore(false)
        binding.smtRefreshLayout.setOnRefreshListener {
            // Only taskLiveData is observed here, so the spinner stops when that result arrives,
            // not when all three fetches finish.
            taskMainViewModel.fetchAppConfig()
            taskMainViewModel.fetchCompleteActivity()
            taskMainViewModel.fetchCompleteActivityMaxId()
        }
    }

    override fun initData() {
        addObserver()
    }

    override fun onBecomeVisible() {
        super.onBecomeVisible()
        Log.i(TAG, "执行onActivityResume")
        // Both visibility callbacks run the same steps. The refreshing guard in startRequest keeps
        // them from starting two overlapping refreshes.
        startRequest()
        RedDotManager.requestShowRed()
        TaskTrackManager.driverTaskExpo()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        Log.i(TAG, "执行onFragmentResume")
        startRequest()
        RedDotManager.requestShowRed()
        TaskTrackManager.driverTaskExpo()
    }

    private fun startRequest() {
        val smtRefreshLayout = binding.smtRefreshLayout
        // Skips when a refresh is already running, so repeated triggers don't restart it.
        if (!smtRefreshLayout.isRefreshing) {
            binding.recyclerView.scrollToPosition(0)
            // Starts a refresh after a 100 ms delay, which in turn fires the listener set in
            // initView.
            smtRefreshLayout.autoRefresh(100)
        }
    }


    private fun addObserver() {
        taskMainViewModel.taskLiveData.observe(viewLifecycleOwner) {
            // Stops the spinner before handling the result, whether the load succeeded or failed.
            binding.smtRefreshLayout.finishRefresh()
            if (it.isSuccess) {
                entityList.clear()
                // A null payload counts as an empty list and leads to the empty state below.
                entityList.addAll(it.data ?: mutableListOf())
                adapter.items = entityList
                adapter.notifyDataSetChanged()
                if (entityList.isEmpty()) {
                    showEmpty(
                        R.mipmap.hll_common_ic_status_empty,
                        R.string.task_status_layout_no_task
                    )
                } else {
                    showComplete()
                }
            } else {
                // On failure, the full error view appears only when nothing is shown yet.
                // Otherwise the old list stays visible and a toast reports the message.
                if (adapter.items.isEmpty()) {
                    showError(listener =
                        object : StatusLayout.OnRetryListener {
                            override fun onRetry(layout: StatusLayout) {
                                // Restores the content layout first, so the refresh animation is
                                // visible while the request runs again.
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

    @SuppressLint("StringFormatInvalid")
    private fun handleClickListener(taskEntity: TaskEntity) {
        // An exam config takes precedence over the tag. Any item that has neither an exam config
        // nor the supplement_contract tag opens the service rules page.
        if (taskEntity.driverTrainingExamConfig != null) {
            setDriverTrainingExamInfo(taskEntity)
        } else if (taskEntity.tag == "supplement_contract") {
            CommonNavigation.launchCommonWebActivity(
                ApiRoute.getInstance().supplementContractUrl,
                ResourceUtils.getString(R.string.task_supplement_contract)
            )
        } else {
            CommonNavigation.launchCommonWebActivity(
                ApiRoute.getInstance().serviceRuleUrl,
                ResourceUtils.getString(R.string.task_service_rule)
            )
        }
    }

    /**
     * 有剩余考试次数时打开在线考试页面，否则弹窗提示
     */
    @SuppressLint("StringFormatInvalid")
    fun setDriverTrainingExamInfo(content: TaskEntity?) {
        // Returns before tracking, so a null entity records no exposure.
        if (content == null) {
            return
        }
        TaskTrackManager.trackDriverTrainingExpo()
        // A missing config or count counts as 0. With 2 tries left, the exam opens. With 0 left
        // and a maximum of 3, a dialog shows the 3. With both at 0, only the tracking event
        // happens.
        if ((content.driverTrainingExamConfig?.examCountPerDayLeft ?: 0) > 0) {
            CommonNavigation.launchCommonWebActivity(
                ApiRoute.getInstance().examOnlineUrl,
                ResourceUtils.getString(R.string.task_exam_online_title)
            )
        } else if ((content.driverTrainingExamConfig?.examCountPerDayMax ?: 0) > 0) {
            // No dialog is shown if the fragment has no activity; the dialog's result is ignored.
            activity?.run {
                CommonDialog.show(
                    this,
                    "",
                    String.format(
                        ResourceUtils.getString(R.string.task_exam_online_unpass_after_again),
                        content.driverTrainingExamConfig?.examCountPerDayMax.toString()
                    ),
                    "",
                    "知道了",
                    true
                )
                    .subscribe { }
            }
        }
    }

    override fun getLayout(): StatusLayout {
        return binding.taskStatusLayout
    }

    override fun isImmersionEnabled(): Boolean {
        // Inverts the base class's immersion setting.
        return !super.isImmersionEnabled()
    }


    private fun setTitleBarBgColor(isShowWhite: Boolean) {
        val currentColor =
            if (isShowWhite) R.color.hll_common_white else R.color.hll_common_F0F3F7
        // Stops repeated scroll events from reapplying the same color and elevation.
        if (currentColor == titleBarColor) return
        titleBarColor = currentColor
        context?.run {
            getTitleBar()?.setBackgroundColor(ContextCompat.getColor(this, currentColor))
            // White gets a 3dp shadow to separate the bar from the content below; the grey state
            // stays flat.
            getTitleBar()?.elevation = if (currentColor == R.color.hll_common_white)
                DensityUtil.dp2px(3f).toFloat() else 0F
        }
    }


    companion object {
        private const val TAG = "TaskMainFragment"

    }
}
