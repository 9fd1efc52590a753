package com.wellaria.zenverex.im.tuikit.modules.message;

import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.reflect.Field;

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
}
