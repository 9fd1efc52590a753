/*
 * Binds each home message response to a message_item_msg_view row, filling title, content and
 * creation time, and enables the time label and row container only for messages that can be acted
 * on.
 */
package com.wellaria.zenverex.cdriver.message.page.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaria.zenverex.cdriver.message.R
import com.wellaria.zenverex.cdriver.message.entity.response.GetHomeMessagesResponse

class MessagesAdapter(data: List<GetHomeMessagesResponse>?) : BaseQuickAdapter<GetHomeMessagesResponse, BaseViewHolder>(R.layout.message_item_msg_view, data) {

    override fun convert(helper: BaseViewHolder, item: GetHomeMessagesResponse) {
        helper.setText(R.id.tv_message_title, item.title)
        helper.setText(R.id.tv_message_content, item.getContent())
        helper.setText(R.id.tv_message_time, item.getCreateTime())
        // Only messages that carry an action type are shown as enabled
        val isEnable = (item?.action?.type ?: 0) > 0
        // For example, an action type of 2 gives true, while a missing action or a type of 0 falls
        // back to 0 and disables both views.
        helper.setEnabled(R.id.tv_message_time, isEnable)
        helper.setEnabled(R.id.cl_parent, isEnable)
    }
}
