/*
 * Loads the driver's home messages page by page and hands message-card clicks to MsgClickHandler.
 * Refresh requests page 1 and load-more requests the page after currentPage. Both go through
 * getHomepageMessage, which posts a Result2 on refreshLiveEvent or loadMoreLiveEvent according to
 * isRefresh. A failed load-more moves currentPage back, so the next load-more asks for the same
 * page again.
 */
package com.wellaria.zenverex.cdriver.message.mvvm.vm

import com.wellaria.driver.common.app.AppViewModel
import com.wellaria.driver.common.jetpack.Result2
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.driver.common.utils.ApplicationUtils
import com.wellaria.driver.io.net.coroutines.await
import com.wellaria.driver.io.net.coroutines.launch
import com.wellaria.driver.io.net.client.ApiClient
import com.wellaria.driver.io.net.response.BaseResponse2
import com.wellaria.zenverex.cdriver.common.manager.TaskCenterManager
import com.wellaria.zenverex.cdriver.common.track.CommonTrackManager
import com.wellaria.zenverex.cdriver.message.entity.request.GetHomeMessagesRequest
import com.wellaria.zenverex.cdriver.message.entity.response.GetHomeMessagesResponse
import com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler.MsgClickHandler

class MessageMainViewModel : AppViewModel() {

    val refreshLiveEvent = SingleLiveEvent<Result2<MutableList<GetHomeMessagesResponse>>>()

    val loadMoreLiveEvent = SingleLiveEvent<Result2<MutableList<GetHomeMessagesResponse>>>()

    // Refresh results and load-more results are delivered on separate events
    private fun getListLiveEvent(isRefresh: Boolean): SingleLiveEvent<Result2<MutableList<GetHomeMessagesResponse>>> {
        return if (isRefresh) refreshLiveEvent else loadMoreLiveEvent
    }


    /**
     * Last page requested: 1 after a refresh, raised before each load-more and lowered again if
     * that load-more fails.
     */
    private var currentPage = 1

    fun setCurrentPage(page: Int) {
        this.currentPage = page
    }

    fun getHomepageMessage(driverId: String, page: Int, isRefresh: Boolean) = launch(
        {
            val request = GetHomeMessagesRequest()
            request.setDriverId(driverId)
            request.setCurrentPage(page)
            val baseResponse: BaseResponse2<MutableList<GetHomeMessagesResponse>> = ApiClient.getInstance().getAsList(
                request,
                GetHomeMessagesResponse::class.java
            ).await()
            // Only ret "0" counts as success. Any other code, like an exception, is posted as an
            // error on the event the request chose.
            if ("0" == baseResponse.ret) {
                if (isRefresh) {
                    setCurrentPage(1)
                }
                getListLiveEvent(isRefresh).value = Result2.success(baseResponse.data)
            } else {
                // Undoes the increment from getHomepageMessagesMore. With currentPage 2, load-more
                // asks for 3 and fails, so currentPage goes back to 2 and the next load-more asks
                // for 3 again. The equality check skips this if the counter changed meanwhile, as
                // after a refresh.
                if (!isRefresh && currentPage == page) currentPage = page - 1
                getListLiveEvent(isRefresh).value = Result2.error(baseResponse.ret, baseResponse.msg)

            }

        },
        { e ->
            if (!isRefresh && currentPage == page) currentPage = page - 1
            getListLiveEvent(isRefresh).value = Result2.error(e.code, e.message)
        }
    )

    private val messageLiveEvent = SingleLiveEvent<String>()

    fun getHomepageMessages(driverId: String) {
        this.currentPage = 1
        getHomepageMessage(driverId, 1, true)
    }

    fun getHomepageMessagesMore(driverId: String) {
        getHomepageMessage(driverId, ++currentPage, false)
    }


    fun jumpByAction(
        result: GetHomeMessagesResponse, onPrimary: () -> Unit = {},
        onSecondary: () -> Unit = {}
    ) {
        val action = result.action
        MsgClickHandler.handleClick(
            ApplicationUtils.getApplicationContext(),
            action,
            false,
            result.inboxId,
            onPrimary,
            onSecondary
        )
        // A card without an action is logged with an empty message id.
        CommonTrackManager.drvierInformationCardClick("消息页面", "消息卡片",
            action?.messageId ?: "", result.title)

    }


    fun fetchCompleteActivityMaxId() = TaskCenterManager.fetchCompleteActivityMaxId(this)

    companion object
}
