/*
 * Turns push SDK callbacks into data sent to the app: each public method wraps its arguments in a
 * Parcelable and passes it, with a fixed action string, to transmit. transmit forwards a
 * ThirdPushCommand unchanged. It replaces a ReceiverMsg with a ThirdPushMsg parsed from the
 * payload JSON, tagged with the push platform and, when ThirdPushContext.I.isOriginal() is true,
 * the raw payload. Both paths end in TransmitDataManager.sendPushData.
 */
package com.wellaria.zenverex.factory_push.core;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wellaria.zenverex.factory_push.entity.ReceiverMsg;
import com.wellaria.zenverex.factory_push.entity.ThirdPushCommand;
import com.wellaria.zenverex.factory_push.entity.ThirdPushMsg;
import com.wellaria.zenverex.factory_push.log.ThirdPushLog;
import com.wellaria.zenverex.factory_push.receiver.TransmitDataManager;
import com.wellaria.zenverex.factory_push.util.JsonUtils;

import java.util.Map;

/**
 * 功能：服务器端透传转换工具
 */
public class ThirdPushRepeater {

    private static final String TAG = "ThirdPushRepeater";

    /**
     * client命令结果反射
     */
    public static void transmitCommandResult(Context context, int command, int resultCode, String commandPkg,
                                      String reason, String topicName, String pushPlatform) {
        // ThirdPushCommand is not a ReceiverMsg, so transmit sends it as is, with no payload
        // parsing.
        ThirdPushCommand commanResult = new ThirdPushCommand(command, resultCode,commandPkg, reason, topicName, pushPlatform);
        transmit(context, "com.wellaria.zenverex.third_push.ACTION_RECEIVE_COMMAND_RESULT", commanResult, pushPlatform);
    }

    /**
     * 透传到达回调
     */
    public static void transmitMessage(Context context, String title, String text, Map<String, String> keyValue,
                                                  String pushPlatform) {
        // The text goes into the payload slot (fifth argument) and the title into msg, so transmit
        // parses the text as ThirdPushMsg JSON; notifyId is 0.
        ReceiverMsg receiverMessage = new ReceiverMsg(0, null, null, title, text, keyValue);
        transmit(context, "com.wellaria.zenverex.third_push.ACTION_RECEIVE_MESSAGE", receiverMessage, pushPlatform);

    }

    /**
     * 透传通知点击
     */
    public static void transmitNotificationClick(Context context, int notifyId, String title, String
            content, String payload, Map<String, String> keyValue, String pushPlatform) {
        ReceiverMsg receiverMessage = new ReceiverMsg(notifyId, title, content, null, payload, keyValue);
        transmit(context, "com.wellaria.zenverex.third_push.ACTION_RECEIVE_NOTIFICATION_CLICK", receiverMessage, pushPlatform);

    }

    /**
     * 透传通知到达回调
     */
    public static void transmitNotification(Context context, int notifyId, String title, String
            content, String payload, Map<String, String> keyValue, String pushPlatform) {
        ReceiverMsg receiverMessage = new ReceiverMsg(notifyId, title, content, null, payload, keyValue);
        transmit(context, "com.wellaria.zenverex.third_push.ACTION_RECEIVE_NOTIFICATION", receiverMessage, pushPlatform);
    }

    /**
     * 透传数据
     */
    private static void transmit(Context context, String action, Parcelable data, String pushPlatform) {
        if(data != null && data instanceof ReceiverMsg){ //转换payload为ThirdPushMsg对象
            ReceiverMsg receiverMessage = (ReceiverMsg) data;
            ThirdPushMsg pushMsg = null;
            try{
                if(!TextUtils.isEmpty(receiverMessage.getPayload())){
                    // Parsing runs only on a non-empty payload; malformed JSON throws, is logged
                    // below and leaves pushMsg null.
                    pushMsg = JsonUtils.jsonToBean(receiverMessage.getPayload(), ThirdPushMsg.class);
                }
            }catch (Exception e){
                ThirdPushLog.i(e.toString());
            }
            ThirdPushLog.i("receiverMsg.getPayload:" + receiverMessage.getPayload());
            // An empty or unparseable payload still yields an object carrying at least the
            // platform.
            if(pushMsg == null){
                pushMsg = new ThirdPushMsg();
            }
            pushMsg.setPushPlatform(pushPlatform);
            // The raw payload is attached only when the global flag is on and the payload is
            // non-empty; otherwise originalData stays as parsing left it.
            if(ThirdPushContext.I.isOriginal() && !TextUtils.isEmpty(receiverMessage.getPayload())){
                pushMsg.setOriginalData(receiverMessage.getPayload());
            }
            ThirdPushLog.i("receiverMsg.getOriginalData:" + pushMsg.getOriginalData());
            // Only pushMsg is sent; the ReceiverMsg's title, content, notifyId and keyValue are
            // not carried forward.
            TransmitDataManager.sendPushData(context, action, pushMsg);
        }else{
            TransmitDataManager.sendPushData(context, action, data);
        }
    }

}
