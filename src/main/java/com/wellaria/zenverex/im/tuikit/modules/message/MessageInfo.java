/*
 * The chat's view of one message: it wraps the SDK's V2TIMMessage together with a display type, a
 * free-form extra, sender details, time and flags. MessageConverter creates and fills these
 * objects. The id is not stored but read from the wrapped SDK message on each call. Apart from
 * getId, every member is a plain field accessor with no validation.
 */
package com.wellaria.zenverex.im.tuikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.wellaria.zenverex.im.bean.LocationInfo;

/** A message as the chat shows it: the SDK message with its type, sender, time and extras. */
public class MessageInfo {
    /**
     * The codes are not contiguous (0, 32, 48, 64, 96), so they cannot serve as array indices.
     * Because 0 is MSG_TYPE_TEXT, a MessageInfo whose type was never set reads as text.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_VIDEO = 64;
    public static final int MSG_TYPE_LOCATION = 96;

    /**
     * Null for an empty MessageInfo, in which case getId returns null.
     */
    private V2TIMMessage timMessage;
    private int msgType;
    /**
     * Typed as Object, so reading it needs a cast. MessageConverter stores a String here: the
     * text, a fixed label, or the custom data.
     */
    private Object extra;
    private boolean self;
    private long msgTime;
    /**
     * MessageConverter sets this and sender to the same SDK sender id.
     */
    private String fromUser;
    private LocationInfo locationInfo;
    private boolean custom2Location;
    private boolean group;
    private String sender;
    private String nickName;
    private String groupNameCard;
    /**
     * MessageConverter sets this for custom messages to the element's data decoded as UTF-8.
     */
    private String customExtra;

    /** The SDK's message id, null until the message has been sent. */
    public String getId() {
        return timMessage == null ? null : timMessage.getMsgID();
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /** A location that came as a custom message: its LocationInfo is complete as set. */
    public boolean isCustom2Location() {
        return custom2Location;
    }

    public void setCustom2Location(boolean custom2Location) {
        this.custom2Location = custom2Location;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public String getCustomExtra() {
        return customExtra;
    }

    public void setCustomExtra(String customExtra) {
        this.customExtra = customExtra;
    }
}
