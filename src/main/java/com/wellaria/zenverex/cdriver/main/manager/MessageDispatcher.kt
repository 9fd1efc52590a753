package com.wellaria.zenverex.cdriver.main.manager

import com.ellenia.wp.lib.mqtt.k

abstract class MessageDispatcher {
    protected abstract fun handle(message: k)
    /**
     * Every message goes unchanged to the subclass's handle.
     */
    fun dispatch(message: k) {
        handle(message)
    }
}
