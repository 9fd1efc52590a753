/*
 * Builds the task-center home list from two network calls and publishes it through one live event
 * as a list of tagged sections: "task_content" for task cards and "area_content" for activity
 * cards. fetchAppConfig rebuilds only the task section and fetchCompleteActivity rebuilds only the
 * activity section. Each one copies the other section from the event's current value, so the two
 * calls can finish in either order without wiping each other's cards. An error result carries no
 * data, so a successful fetch after an error has no other section to keep.
 */
package com.wellaria.zenverex.cdriver.task.vm

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.ResourceUtils
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.common.entity.request.CompleteActivityRequest
import com.wellaria.zenverex.cdriver.common.entity.response.CompleteActivityResponse
import com.wellaria.zenverex.cdriver.common.manager.TaskCenterManager
import com.wellaria.zenverex.cdriver.common.resident.AppConfigRequest
import com.wellaria.zenverex.cdriver.common.resident.ResidentConfigResponse
import com.wellaria.zenverex.cdriver.task.R
import com.wellaria.zenverex.cdriver.task.entity.TaskContentEntity
import com.wellaria.zenverex.cdriver.task.entity.TaskEntity
import com.wellaria.zenverex.cdriver.task.entity.TaskTitleEntity
import com.wellaria.zenverex.cdriver.task.page.ui.track.TaskTrackManager

/**
 * 任务中心首页ViewModel
 */
class TaskMainViewModel : AppViewModel() {
    /**
     * Both fetch methods read this value to keep the section they do not own, and both write their
     * merged result or error back to it.
     */
    val taskLiveData = SingleLiveEvent<Result2<List<TaskContentEntity>>>()

    /**
     * Failures thrown during the request go to the trailing lambda, which publishes the
     * exception's code and message as an error instead of a list.
     */
    fun fetchAppConfig() = launch(block = {
        val res =
            ApiClient.getInstance().get(AppConfigRequest(), ResidentConfigResponse::class.java).await()
        if (res.ret == "0") {
            val taskList = ArrayList<TaskEntity>()
            var driverTrainingExamConfig = res.data?.driverTrainingExamConfig
            var serviceRuleProperties = res.data?.serviceRuleProperties
            // The key is read with a default of false, so a missing key counts as not closed and
            // does not hide the card.
            val tagServiceRuleColse =
                KvEngine.withDefault().getBoolean("tag_service_rule_close", false)
            // The service-rule card needs both the server's showEntrance flag and the local close
            // flag to be unset. The exam card below only checks the server flag.
            if (serviceRuleProperties?.showEntrance == true && !tagServiceRuleColse) {
                taskList.add(
                    TaskEntity(
                        icon = R.mipmap.task_ic_service_rule,
                        bg = R.drawable.hll_common_4dp_radius_abb2c2_stroke_bg,
                        title = ResourceUtils.getString(R.string.task_platform_service_rules),
                        desc = ResourceUtils.getString(R.string.task_violation_definition),
                        actionStr = ResourceUtils.getString(R.string.task_check),
                        tag = "service_rule",
                        isShow = serviceRuleProperties.showEntrance
                    ).apply {
                        // The card carries the whole config object alongside its display fields.
                        this.serviceRuleProperties = serviceRuleProperties
                    }
                )
                // Exposure is tracked each time the card is built, which happens on every
                // successful config fetch that includes it.
                TaskTrackManager.driverHomepagePlatformServiceExpo(
                    "平台服务规则",
                    "任务中心"
                )
            }
            if (driverTrainingExamConfig?.showEntrance == true) {
                taskList.add(
                    TaskEntity(
                        icon = R.mipmap.task_ic_exam_online,
                        bg = R.drawable.hll_common_4dp_radius_3377ff_bg,
                        title = ResourceUtils.getString(R.string.task_driver_train_exam),
                        desc = ResourceUtils.getString(
                            R.string.task_review_training_complete_exam
                        ),
                        actionStr = ResourceUtils.getString(R.string.task_to_learn),
                        tag = "exam_online",
                        isShow = driverTrainingExamConfig.showEntrance
                    ).apply {
                        this.driverTrainingExamConfig = driverTrainingExamConfig
                    }
                )
                TaskTrackManager.trackDriverTrainingExpo()
            }
            // The supplement-contract card depends only on this boolean and attaches no extra
            // config.
            if (res.data.enableSupplementContract) {
                taskList.add(
                    TaskEntity(
                        icon = R.mipmap.task_ic_supplement_contract,
                        bg = R.drawable.hll_common_4dp_radius_3377ff_bg,
                        title = ResourceUtils.getString(R.string.task_supplement_contract),
                        desc = ResourceUtils.getString(R.string.task_supplement_contract_desc),
                        actionStr = ResourceUtils.getString(R.string.task_to_sign),
                        tag = "supplement_contract",
                        isShow = res.data.enableSupplementContract
                    )
                )
            }

            // With no visible cards no task section is added at all. For example, if only the exam
            // card shows, the section becomes [title, exam card].
            val taskContentList = ArrayList<TaskContentEntity>()
            if (taskList.isNotEmpty()) {
                val itemList = arrayListOf<Any>().apply {
                    add(
                        TaskTitleEntity(
                            icon = R.mipmap.task_ic_important_task,
                            title = ResourceUtils.getString(R.string.task_important_task),
                            titleColor = ResourceUtils.getColor(R.color.hll_common_0F1229)
                        )
                    )
                    // The card directly under the title has its line hidden. Later cards keep
                    // whatever isShowLine value the entity already has.
                    taskList.first().isShowLine = false
                    addAll(taskList)
                }

                taskContentList.add(
                    TaskContentEntity(
                        list = itemList,
                        tag = "task_content"
                    )
                )
            }
            // keep the activity section that is already shown
            taskLiveData.value?.data?.filter { it.tag != "task_content" }
                ?.let { taskContentList.addAll(it) }
            // The new task section always comes first. For example, [old task_content, old
            // area_content] becomes [new task_content, old area_content], and with no cards it
            // becomes [old area_content].
            taskLiveData.value = Result2.success(taskContentList)
        } else {
            // A non-"0" ret replaces the whole list with the server's code and message, dropping
            // any section shown before.
            taskLiveData.value = Result2.error(res.ret, res.msg)
        }
    }) {
        taskLiveData.value = Result2.error(it.code, it.message)
    }


    /**
     * Thrown failures are handled by the trailing lambda, the same way as in fetchAppConfig.
     */
    fun fetchCompleteActivity() = launch(block = {
        val res = ApiClient.getInstance().getAsList(
            CompleteActivityRequest(),
            CompleteActivityResponse::class.java
        ).await()
        if (res.ret == "0") {
            val contentList = arrayListOf<TaskContentEntity>()
            // The existing task section is copied first, so the activity section stays after it
            // whichever fetch finishes last.
            val taskList = taskLiveData.value?.data?.filter { it.tag == "task_content" }
            taskList?.let {
                contentList.addAll(it)
            }
            val activityList = res.data
            // An empty activity list adds no section, so the published value then holds only the
            // task section, if there is one.
            if (activityList.isNotEmpty()) {
                val itemList = arrayListOf<Any>().apply {
                    //标题
                    add(
                        TaskTitleEntity(
                            icon = R.mipmap.task_ic_activity_area,
                            title = ResourceUtils.getString(R.string.task_activity_area),
                            titleColor = ResourceUtils.getColor(R.color.hll_common_FF6624)
                        )
                    )
                    // The first activity card under the title has its line hidden, as with the
                    // task cards.
                    activityList.first().isShowLine = false
                    addAll(activityList)
                }
                // One exposure event is sent per activity on every successful fetch. Status codes
                // 10, 20, 30 and 40 map to the four labels below, and any other code sends an
                // empty string.
                activityList.forEach {
                    TaskTrackManager.trackActivityCardExpo(
                        activityId = it.activityId.toString(),
                        activityStatus = when (it.activityStatus) {
                            10 -> "未开始"
                            20 -> "进行中"
                            30 -> "停止报名"
                            40 -> "已完结"
                            else -> ""
                        }
                    )
                }
                contentList.add(
                    TaskContentEntity(
                        list = itemList,
                        tag = "area_content"
                    )
                )
            }
            // For example, [task_content] plus three activities becomes [task_content,
            // area_content with a title and three cards].
            taskLiveData.value = Result2.success(contentList)
        } else {
            // A non-"0" ret publishes the server's code and message and discards both sections.
            taskLiveData.value = Result2.error(res.ret, res.msg)
        }
    }) {
        taskLiveData.value = Result2.error(it.code, it.message)
    }

    fun fetchCompleteActivityMaxId() = TaskCenterManager.fetchCompleteActivityMaxId(this)
}
