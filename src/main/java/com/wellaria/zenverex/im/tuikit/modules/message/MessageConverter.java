package com.wellaria.zenverex.im.tuikit.modules.message;

import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** Between the SDK's messages and the chat's. */
public final class MessageConverter {

    private MessageConverter() {
    }

    /** The SDK's inner message behind a V2TIMMessage (read by reflection), or null. */
    public static Message convert(V2TIMMessage v2TIMMessage) {
        try {
            Field field = V2TIMMessage.class.getDeclaredField("message");
            field.setAccessible(true);
            return (Message) field.get(v2TIMMessage);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The message as the chat and the host show it: text, or the data of a custom message. */
    public static MessageInfo toMessageInfo(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        if (message == null) {
            return info;
        }
        info.setTimMessage(message);
        info.setSelf(message.isSelf());
        info.setMsgTime(message.getTimestamp());
        info.setFromUser(message.getSender());
        info.setSender(message.getSender());
        info.setNickName(message.getNickName());
        info.setGroup(message.getGroupID() != null);
        if (message.getTextElem() != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(message.getTextElem().getText());
        } else if (message.getCustomElem() != null && message.getCustomElem().getData() != null) {
            info.setCustomExtra(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
            info.setExtra(info.getCustomExtra());
        }
        return info;
    }
}
