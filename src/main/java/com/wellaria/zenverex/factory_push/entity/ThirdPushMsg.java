/*
 * Wraps one push notification: its id, title and text, a parsed ThirdPushData payload, and the raw
 * payload string, platform, push id, timestamp and action. Gson fills it by JSON key, and it moves
 * between components as a Parcelable that parcels the nested ThirdPushData through its own
 * writeToParcel. The Parcel constructor and writeToParcel share one fixed order of nine values.
 */
package com.wellaria.zenverex.factory_push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdPushMsg implements Parcelable {

    @SerializedName("notify_id")
    protected int notifyId;
    @SerializedName("title")
    protected String title;
    @SerializedName("content")
    protected String content;
    /**
     * The parsed payload object. It is null after the three-argument constructor or when the JSON
     * has no "data" key.
     */
    @SerializedName("data")
    protected ThirdPushData data;
    protected String originalData;
    protected String pushPlatform;//push对应的平台
    @SerializedName("pushId")
    protected String pushId;
    /**
     * Stored as a long and left at 0 when the JSON key is absent.
     */
    @SerializedName("timeStamp")
    protected long timeStamp;
    @SerializedName("action")
    protected String action;

    public ThirdPushMsg() {
    }

    /**
     * Leaves data, originalData, pushPlatform, pushId and action null and timeStamp 0. Null data
     * is parceled as null without error.
     */
    public ThirdPushMsg(int notifyId, String title, String content) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
    }

    /**
     * Stores the given payload object itself, not a copy, so later changes to it show through this
     * message.
     */
    public ThirdPushMsg(int notifyId, String title, String content, ThirdPushData mailData) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.data = mailData;
    }

    /**
     * Reads notifyId, title, content, data, originalData, pushPlatform, pushId, timeStamp and
     * action, in exactly the order writeToParcel writes them. Any new or moved field must be
     * changed in both places.
     */
    protected ThirdPushMsg(Parcel in) {
        notifyId = in.readInt();
        title = in.readString();
        content = in.readString();
        data = in.readParcelable(ThirdPushData.class.getClassLoader());
        originalData = in.readString();
        pushPlatform = in.readString();
        pushId = in.readString();
        timeStamp = in.readLong();
        action = in.readString();
    }

    /**
     * Found by Android under the exact name CREATOR, so its name and modifiers must stay as they
     * are.
     */
    public static final Creator<ThirdPushMsg> CREATOR = new Creator<ThirdPushMsg>() {
        @Override
        public ThirdPushMsg createFromParcel(Parcel in) {
            return new ThirdPushMsg(in);
        }

        @Override
        public ThirdPushMsg[] newArray(int size) {
            return new ThirdPushMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is notifyId, title, content, data, originalData, pushPlatform, pushId,
        // timeStamp, action. The int and the long sit at fixed places that the reader must match.
        dest.writeInt(notifyId);
        dest.writeString(title);
        dest.writeString(content);
        // Runs ThirdPushData.writeToParcel, which in turn writes its DataBean, so one call
        // flattens all three levels.
        dest.writeParcelable(data, flags);
        dest.writeString(originalData);
        dest.writeString(pushPlatform);
        dest.writeString(pushId);
        dest.writeLong(timeStamp);
        dest.writeString(action);
    }

    @Override
    public String toString() {
        return "ThirdPushMsg{" +
                "notifyId=" + notifyId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", data=" + data +
                ", originalData='" + originalData + '\'' +
                ", pushPlatform='" + pushPlatform + '\'' +
                ", pushId='" + pushId + '\'' +
                ", timeStamp=" + timeStamp +
                ", action='" + action + '\'' +
                '}';
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ThirdPushData getData() {
        return data;
    }

    public void setData(ThirdPushData data) {
        this.data = data;
    }

    public String getPushPlatform() {
        return pushPlatform;
    }

    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
