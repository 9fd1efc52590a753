/*
 * A home screen view model that passes itself to TaskCenterManager to fetch the highest completed
 * activity id and returns the resulting Job.
 */
package com.wellaria.zenverex.cdriver.grab.vm

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.zenverex.cdriver.common.manager.TaskCenterManager
import kotlinx.coroutines.Job

class HomeMainViewModel: AppViewModel() {
    fun fetchCompleteActivityMaxId(): Job {
        return TaskCenterManager.fetchCompleteActivityMaxId(this)
    }
}
