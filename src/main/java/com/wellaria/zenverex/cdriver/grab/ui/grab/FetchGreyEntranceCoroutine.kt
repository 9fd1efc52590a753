/*
 * Fetches the grey-entrance configuration list and, on a "0" ret, syncs the assistant switch with
 * the server. It searches for the entry with interfaceId "1000" whose showEntrance differs from
 * the switch passed in. That entry's value updates the stored switch in AccountManager and
 * greyEntranceLiveData together. Any other ret is only logged, and nothing changes.
 */
package com.wellaria.zenverex.cdriver.grab.ui.grab

import com.wellaria.driver.common.utils.log.LogUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.manager.AccountManager
import com.wellaria.zenverex.cdriver.grab.data.request.GreyEntranceRequest
import com.wellaria.zenverex.cdriver.grab.data.response.GreyEntranceResponse

internal class FetchGreyEntranceCoroutine(
    private val switch: Boolean,
    private val viewModel: GrabViewModel
) {

    suspend operator fun invoke() {
        val request = GreyEntranceRequest()
        val response = ApiClient.getInstance().getAsList(request, GreyEntranceResponse::class.java).await()
        if ("0" == response.ret) {
            LogUtils.onlineLogger().debug("hll_auto_grab", "fetch grey entrance, ${response.data}")
            // Only the first "1000" entry whose state differs from the current switch is applied
            for (info in response.data) {
                // Because showEntrance is nullable, a null value differs from both true and false
                // and so matches. That case stores false in AccountManager but puts null into the
                // LiveData.
                if (info.interfaceId == "1000" && switch != info.showEntrance) {
                    AccountManager.setAssistantSwitch(info.showEntrance ?: false)
                    viewModel.greyEntranceLiveData.value = info.showEntrance
                    break
                }
            }
        } else {
            LogUtils.onlineLogger().debug("hll_auto_grab", "fetch grey entrance failure, ${response.ret} ${response.msg}")
        }
    }
}
