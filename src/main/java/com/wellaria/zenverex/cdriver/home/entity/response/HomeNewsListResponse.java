/*
 * Gson-mapped item of the home message list, with title, summary, content, times, image link,
 * inbox id and a nested action; only title, timeDiff, inboxId and the divider flag have accessors.
 */
package com.wellaria.zenverex.cdriver.home.entity.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页消息列表
 */

public class HomeNewsListResponse implements Serializable {
    @SerializedName("createTime")
    private String createTime;

    /**
     * Gson builds this class through its implicit no-argument constructor, so this stays "0" when
     * the JSON has no createTimeInterval key.
     */
    @SerializedName("createTimeInterval")
    private String createTimeInterval = "0";

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("summary")
    private String summary;

    @SerializedName("timeDiff")
    private String timeDiff;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("inboxId")
    private String inboxId;

    /**
     * Read from the JSON but also settable, so it can be changed per item after parsing.
     */
    @SerializedName("hideDivider")
    private boolean hideDivider;

    public String getTitle() {
        return title;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public String getInboxId() {
        return inboxId;
    }

    public boolean isHideDivider() {
        return hideDivider;
    }

    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }

    public static class ActionData implements Serializable {

        @SerializedName("type")
        private int type;
        @SerializedName("linkUrl")
        private String linkUrl;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("billId")
        private String billId;

    }

    private ActionData action;
}
