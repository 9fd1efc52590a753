package com.wellaria.zenverex.cdriver.main.manager

import com.ellenia.wp.lib.mqtt.MqttMsg
import org.greenrobot.eventbus.Subscribe

abstract class MessageDispatcher {
    protected abstract fun onReceiveMessage(rxMqtt2Message: MqttMsg?)
    /**
     * Every message goes unchanged to the subclass's onReceiveMessage.
     */
    @Subscribe
    fun dispatch(message: MqttMsg) {
        onReceiveMessage(message)
    }
}
