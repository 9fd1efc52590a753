/*
 * Holds the message screen's state and forwards requests to MessagesModel, which calls back into
 * this class as its output. initHomepageMessages and getHomepageMessages reset to page 1, and
 * their result arrives in messages or as an error. getHomepageMessagesMore asks for the next page,
 * and its result arrives in messagesMore. currentPage only moves forward in
 * getMessagesMoreSuccess, so a failed next-page request repeats the same page number when retried.
 */
package com.wellaria.zenverex.cdriver.message.mvvm.vm

import android.app.Application
import com.wellaria.driver.common.base.BaseViewModel
import com.wellaria.driver.common.base.IModel
import com.wellaria.driver.common.base.IPresenter
import com.wellaria.driver.common.jetpack.SingleLiveEvent
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.entity.response.GetHomeMessagesResponse
import com.wellaria.zenverex.cdriver.message.mvvm.contract.MessagesContract
import com.wellaria.zenverex.cdriver.message.mvvm.model.MessagesModel
import com.wellaria.zenverex.cdriver.message.pushreceiver.clickhandler.MsgClickHandler

class MessagesViewModel : BaseViewModel<IModel, IPresenter>(), MessagesContract.MessagesOutput {
    /**
     * Emits a fresh first page, which observers should use to replace their list.
     */
    val messages = SingleLiveEvent<List<GetHomeMessagesResponse>>()
    /**
     * Emits a later page, which observers should append to their list.
     */
    val messagesMore = SingleLiveEvent<List<GetHomeMessagesResponse>>()
    /**
     * Set by getMessagesError with the failure text; an empty first page goes through error(...)
     * and does not set this field.
     */
    val error = SingleLiveEvent<String>()

    /**
     * Highest page loaded so far; it is reset to 1 before each first-page request.
     */
    var currentPage: Int = 1

    override fun createModel(): IModel = createMessagesModel()

    /**
     * Every request method casts mModel to MessagesModel, so an override of createModel must still
     * return one, or those casts throw ClassCastException.
     */
    protected fun createMessagesModel() = MessagesModel(getApplication(), this)

    override fun getMessagesSuccess(list: List<GetHomeMessagesResponse>) {
        hideLoading()
        // An empty first page is reported as an error with the empty-message text instead of being
        // posted to messages.
        if (list.isEmpty()) {
            error(getApplication().getString(R.string.message_empty_message))
        } else {
            messages.value = list
        }
    }

    override fun getMessagesMoreSuccess(list: List<GetHomeMessagesResponse>) {
        // For example, after page 1 a more request asks for page 2, and this success sets
        // currentPage to 2, so the next more request asks for page 3.
        currentPage++
        messagesMore.value = list
    }

    override fun getMessagesError(message: String) {
        hideLoading()
        error(message)
        this.error.value = message
    }

    fun initHomepageMessages(driverId: String) {
        showLoading()
        currentPage = 1
        (mModel as MessagesModel).getHomepageMessage(driverId, currentPage)
    }

    /**
     * This works like initHomepageMessages but does not show the loading indicator;
     * getMessagesSuccess still calls hideLoading.
     */
    fun getHomepageMessages(driverId: String) {
        currentPage = 1
        (mModel as MessagesModel).getHomepageMessage(driverId, currentPage)
    }

    /**
     * From page 1 this requests page 2; currentPage advances only when that request succeeds.
     */
    fun getHomepageMessagesMore(driverId: String) {
        (mModel as MessagesModel).getHomepageMessage(driverId, currentPage + 1)
    }

    /**
     * Passes the item's action and inboxId to MsgClickHandler together with the application
     * context.
     */
    fun jumpByAction(response: GetHomeMessagesResponse) {
        val action = response.action
        MsgClickHandler.handleClick(getApplication(), action, false,response.inboxId)
    }
}
