/*
 * Builds the chat's MessageInfo from IM SDK messages, both for messages received and for ones the
 * user is about to send. toMessageInfo copies the sender, time and group flag and picks a type
 * from the element the message carries. Each build method has the SDK's message manager create a
 * message, passes it through toMessageInfo, then marks it as the user's own and sets the requested
 * type and display text. convert instead reaches the SDK's inner Message by reflection.
 */
package com.wellaria.zenverex.im.tuikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.tuikit.utils.ImageUtils2;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Between the SDK's messages and the chat's. */
public final class MessageConverter {

    private MessageConverter() {
    }

    /** The SDK's inner message behind a V2TIMMessage (read by reflection), or null. */
    public static Message convert(V2TIMMessage v2TIMMessage) {
        try {
            // Reads the private field named message. If the field is absent or cannot be read, the
            // reflective call throws and the method returns null.
            Field field = V2TIMMessage.class.getDeclaredField("message");
            field.setAccessible(true);
            return (Message) field.get(v2TIMMessage);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The message as the chat and the host show it: text, a picture, or the data of a custom message. */
    public static MessageInfo toMessageInfo(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        // A null message gives an empty MessageInfo, not null. It has no SDK message attached and
        // msgType 0, which reads as MSG_TYPE_TEXT.
        if (message == null) {
            return info;
        }
        info.setTimMessage(message);
        info.setSelf(message.isSelf());
        info.setMsgTime(message.getTimestamp());
        info.setFromUser(message.getSender());
        info.setSender(message.getSender());
        info.setNickName(message.getNickName());
        // Counts as a group message exactly when the SDK gives it a group id.
        info.setGroup(message.getGroupID() != null);
        // Elements are checked in the order text, image, custom, and only the first one present
        // counts. A custom message keeps msgType at its default 0, and both customExtra and extra
        // hold its data decoded as UTF-8. Custom data that is null, or any other element, leaves
        // extra null.
        if (message.getTextElem() != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(message.getTextElem().getText());
        } else if (message.getImageElem() != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
        } else if (message.getCustomElem() != null && message.getCustomElem().getData() != null) {
            info.setCustomExtra(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
            info.setExtra(info.getCustomExtra());
        }
        return info;
    }

    public static MessageInfo buildTextMessage(String text) {
        return build(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT, text);
    }

    public static MessageInfo buildTextAtMessage(List<String> atUserList, String text) {
        return build(V2TIMManager.getMessageManager().createTextAtMessage(text, atUserList), MessageInfo.MSG_TYPE_TEXT, text);
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        return build(V2TIMManager.getMessageManager().createImageMessage(ImageUtils2.getPathFromUri(uri)), MessageInfo.MSG_TYPE_IMAGE, "[图片]");
    }

    public static MessageInfo buildImageMessageWithSize(Uri uri, int width, int height, boolean compressed) {
        return buildImageMessage(uri, compressed);
    }

    public static MessageInfo buildVideoMessage(String imagePath, String videoPath, int width, int height, long duration) {
        // The SDK takes whole seconds, so the duration in milliseconds is divided by 1000 and
        // truncated: 2999 ms becomes 2.
        V2TIMMessage message = V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", (int) (duration / 1000), imagePath);
        return build(message, MessageInfo.MSG_TYPE_VIDEO, "[视频]");
    }

    public static MessageInfo buildAudioMessage(String path, int duration) {
        // Milliseconds are truncated to seconds here too, so 1500 becomes 1.
        return build(V2TIMManager.getMessageManager().createSoundMessage(path, duration / 1000), MessageInfo.MSG_TYPE_AUDIO, "[语音]");
    }

    private static MessageInfo build(V2TIMMessage message, int type, String extra) {
        // toMessageInfo fills the sender, time and SDK message. Type and extra are then
        // overwritten with the caller's values, so a text message ends with MSG_TYPE_TEXT and
        // extra equal to the text. self is set true whatever the SDK reports for the unsent
        // message.
        MessageInfo info = toMessageInfo(message);
        info.setSelf(true);
        info.setMsgType(type);
        info.setExtra(extra);
        return info;
    }
}
