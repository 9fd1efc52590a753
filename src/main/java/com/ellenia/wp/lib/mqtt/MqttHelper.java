package com.ellenia.wp.lib.mqtt;

/**
 * The subscribe and state calls of MqttSdk under their older names.
 */
public class MqttHelper {

    public static MqttMsgCallback attachImCallback(String bizTag, MqttMsgCallback callback) {
        return MqttSdk.subscribeIm(bizTag, callback);
    }

    public static MqttMsgCallback attachPushCallback(String bizTag, MqttMsgCallback callback) {
        return MqttSdk.subscribePush(bizTag, callback);
    }

    public static boolean isConnected(String userId) {
        return MqttSdk.isConnected(userId);
    }
}
