/*
 * Carries one push message or notification between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle fields in the same order: notifyId, title, content, msg,
 * payload, then the map as a count followed by alternating key and value strings. CREATOR is what
 * Android uses to rebuild instances from that stream.
 */
package com.wellaria.zenverex.factory_push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 功能：消息实体类
 */

public class ReceiverMsg implements Parcelable {


    /**
     * 通知的ID
     */
    private int notifyId;
    /**
     * 通知标题
     */
    private String title;
    /**
     * 通知内容
     */
    private String content;
    /**
     * 自定义消息内容
     */
    private String msg;
    /**
     * 自定义额外消息的内容（支持json）
     */
    private String payload;
    /**
     * 获取键值对的KV数据
     */
    private Map<String, String> keyValue;

    /**
     * Stores the map reference as given, so later changes to the caller's map show up here.
     */
    public ReceiverMsg(int notifyId, String title, String
            content, String msg, String payload, Map<String, String> keyValue) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.msg = msg;
        this.payload = payload;
        this.keyValue = keyValue;
    }

    /**
     * Leaves every field at its default: notifyId 0, strings and map null.
     */
    public ReceiverMsg() {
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Map<String, String> getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(Map<String, String> keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notifyId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.msg);
        dest.writeString(this.payload);
        // For {a=1, b=2} this writes 2, then a, 1, b, 2 in iteration order; the reader uses the
        // count to know how many pairs follow.
        if (keyValue != null){
            int size = keyValue.size();
            dest.writeInt(size);
            Iterator<Map.Entry<String, String>> it = keyValue.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            // the reader always expects a size
            dest.writeInt(0);
        }
    }

    protected ReceiverMsg(Parcel in) {
        this.notifyId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.msg = in.readString();
        this.payload = in.readString();
        int size = in.readInt();
        // A null map on the writing side arrives as a count of 0, so an object rebuilt here has a
        // non-null, possibly empty, HashMap.
        this.keyValue = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            keyValue.put(key, value);
        }
    }

    /**
     * Android's Parcel API looks up this public static field by name when unmarshalling
     * ReceiverMsg.
     */
    public static final Creator<ReceiverMsg> CREATOR = new Creator<ReceiverMsg>() {
        @Override
        public ReceiverMsg createFromParcel(Parcel source) {
            return new ReceiverMsg(source);
        }

        @Override
        public ReceiverMsg[] newArray(int size) {
            return new ReceiverMsg[size];
        }
    };

    @Override
    public String toString() {
        // Prints payload under the label extraMsg.
        return "ReceiverMsg{" +
                "notifyId=" + notifyId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", msg='" + msg + '\'' +
                ", extraMsg='" + payload + '\'' +
                ", keyValue=" + keyValue +
                '}';
    }
}
