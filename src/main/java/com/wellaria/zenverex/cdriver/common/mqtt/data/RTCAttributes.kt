package com.wellaria.zenverex.cdriver.common.mqtt.data

import java.io.Serializable

/**
 * Desc : 属性
 */
data class RTCAttributes(
    var startGrabTimeWindow: Int? = null, //开始抢单时间窗口
    var startGrabTimestamp: Long? = null, //开始抢单时间戳
    var messageId: Long? = null, //消息id
    var messageName: String? = null, //消息名称
    val popupMessageTitle: String? = null, //弹框消息标题
    val popupMessageSummary: String? = null, //弹框消息内容
    val popupMessageJump: Int? = null, //弹框消息是否跳转
    val popupMessageJumpType: Int? = null, //弹框消息跳转方式
    val popupMessageJumpUrl: String? = null, //跳转地址 : --
    val popupMessageDeadTime: String? = null, //弹框消息截止时间
    val pushMessageTitle: String? = null, //push消息标题 :--
    val pushMessageSummary: String? = null, //push消息内容  : --
    val pushMessageJump: Int? = null, //push消息是否跳转
    val pushMessageJumpType: Int? = null, //push消息跳转方式
    val pushMessageJumpUrl: String? = null, //push消息跳转Url : --
    val pushMessageSpeech: Int? = null, //是否播报
    val pushMessageSpeechSummary: String? = null, //播报内容
    val useTimeStamp: Long? = null,   //用车时间戳
    val points: List<RTCPoints>? = null, // 坐标点列表 ： --
    val cancelType: Int? = null, //订单取消类型
    val cancelReason: String? = null,    //订单取消原因

) : Serializable
