package com.wellaria.zenverex.cdriver.common.mqtt.a

/**
 * @des 暂未实现
 */
class ReservedMqttStub
