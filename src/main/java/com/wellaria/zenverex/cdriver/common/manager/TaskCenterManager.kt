/*
 * Checks, in a view-model coroutine, whether the server reports a larger completed-activity id
 * than the one kept in local key-value storage. When it does, the new id is posted on the
 * new-activity popup event. The returned Job lets callers cancel the check.
 */
package com.wellaria.zenverex.cdriver.common.manager

import androidx.lifecycle.ViewModel
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.zenverex.cdriver.common.entity.request.CompleteActivityMaxRequest
import com.wellaria.zenverex.cdriver.common.utils.StringUtils2
import kotlinx.coroutines.Job

object TaskCenterManager {

    /**
     * 判断是否为新的任务(活动)
     */
    fun fetchCompleteActivityMaxId(viewModel: ViewModel): Job = viewModel.launch({
        val await = ApiClient.getInstance()
            .get(CompleteActivityMaxRequest(), String::class.java).await()
        // The ids are compared only when ret is "0" and data is non-empty. For example, a stored 5
        // and a server "7" post 7, while a server "5" posts nothing.
        if("0" == await.ret){
            if(await.data.isNotEmpty()){
                val oldId: Long =
                    KvEngine.withDefault().getLong(
                        "task_activity_max_ids"
                    )
                val newId = StringUtils2.toLong(await.data)
                if(newId > oldId){// 有新增的活动ID — 需要弹框
                    HllDataBus.with<Any?>("event_new_activity_popup").post(newId)
                }
            }
        }
    }, {})

}
