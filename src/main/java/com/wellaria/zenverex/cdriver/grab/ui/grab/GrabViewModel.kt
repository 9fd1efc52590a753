package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.alibaba.android.arouter.launcher.ARouter
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.livedata.HllDataBus
import com.wellaria.driver.common.utils.GsonUtils
import com.wellaria.driver.io.net.exception.NetworkException
import com.wellaria.zenverex.cdriver.common.constant.CoreLogWrapper
import com.wellaria.zenverex.cdriver.common.manager.CommonApi
import com.wellaria.zenverex.cdriver.grab.abi.DistanceInfo
import com.wellaria.zenverex.cdriver.grab.abi.GrabAbi
import com.wellaria.zenverex.map.common.model.LatLng
import com.wellaria.zenverex.map.common.util.DistanceUtils

/**
 * Builds the failure handler for a distance request. On a network error it logs, stores the
 * straight-line distance between the two points, truncated to whole units, and posts that value on
 * the event bus.
 */
private fun GrabViewModel.OrderDistanceCallback(
    orderNo: String,
    fromPoint: LatLng,
    toPoint: LatLng,
)
    : (NetworkException) -> Unit {
    return {
        CoreLogWrapper.logReceiveOrderNet(orderNo, "calculate distance failure, ${it.message}")
        // Falls back to the straight-line distance between the two points
        grabInfoLiveData.setData(DistanceInfo(DistanceUtils.calculateDistance(fromPoint, toPoint).toInt(), orderNo))
        HllDataBus.with("event_auto_grab_distance").post(grabInfoLiveData.getData())
    }
}

/**
 * Only logs; no state is changed on failure.
 */
private val CarInfoErrorHandler: (NetworkException) -> Unit = {
    CoreLogWrapper.logReceiveOrderNet(message = "fetch car info failure:${it.message}")
}

class GrabViewModel : BaseViewModel() {

    fun fetchAppConfig(status: Int?, isResidentRegionChange: Boolean?) {
        launchOnIO {
            val response = CommonApi.getResidentConfig()
            // "0" marks a successful response
            if ("0" == response.code) {
                // A null status keeps the server's listenStatus.
                if (status != null) {
                    response.data?.listenStatus = status
                }
                // A null flag counts as no region change, so the training exam config is pushed
                // only on an explicit true with config present.
                if (isResidentRegionChange == true) {
                    if (response.data?.driverTrainingExamConfig != null) {
                        val json = GsonUtils.toJson(response.data?.driverTrainingExamConfig)
                        ARouter.getInstance().navigation(GrabAbi::class.java).updateTrainingExamConfig(json)
                    }
                }
                appConfigLiveData(isResidentRegionChange).setData(Result2.success(response.data))
            }
        }
    }

}
