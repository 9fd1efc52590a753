/*
 * Declares the callbacks a message-list model uses to report its results: a first page, an
 * appended later page, or an error text.
 */
package com.wellaria.zenverex.cdriver.message.mvvm.contract

import com.wellaria.driver.common.base.IOutput
import com.wellaria.zenverex.cdriver.message.entity.response.GetHomeMessagesResponse

interface MessagesContract {
    interface MessagesOutput : IOutput {
        fun getMessagesSuccess(list: List<GetHomeMessagesResponse>)
        fun getMessagesMoreSuccess(list: List<GetHomeMessagesResponse>)
        fun getMessagesError(message: String)
    }
}
