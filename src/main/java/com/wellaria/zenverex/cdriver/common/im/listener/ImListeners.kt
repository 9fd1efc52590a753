/*
 * Declares listener contracts for a forced IM offline event and for incoming chat messages.
 */
package com.wellaria.zenverex.cdriver.common.im.listener

import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo

interface ImListeners {
    interface Finishable {
        fun onForceOffline()
    }

    interface MessageCallback {
        fun onNewMessage(messageInfo: MessageInfo?)
    }
}
