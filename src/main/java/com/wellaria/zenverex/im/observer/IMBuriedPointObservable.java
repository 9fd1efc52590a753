/*
 * Turns IM tracking events into JSON payloads and broadcasts them through one shared Observable to
 * registered java.util.Observer instances. Each buried* method only fixes an event name and passes
 * its key/value pairs to setData. setData lets an optional appender add pairs, then builds a JSON
 * object from the sender label, the pairs and the order fields, stores it in lastEvent and
 * notifies. An appender affects only events raised after setParamAppender is called.
 */
package com.wellaria.zenverex.im.observer;

import android.text.TextUtils;
import android.util.Pair;

import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.order.ImOrderManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM埋点观察者
 */

public class IMBuriedPointObservable extends Observable {
    /**
     * Replaces any earlier appender; passing null stops extra pairs from being added to later
     * events.
     */
    public void setParamAppender(BuriedPointParamAppender paramAppender) {
        this.paramAppender = paramAppender;
    }

    private static IMBuriedPointObservable instance = null;

    private IMBuriedPointObservable() {
    }

    /**
     * Event name and payload of the latest reported event, overwritten by each setData that
     * reaches notification.
     */
    private Pair<String, JSONObject> lastEvent;
    private BuriedPointParamAppender paramAppender;

    private boolean enabled = true;

    /**
     * Creates the shared instance on first call; the second null check inside the lock keeps two
     * threads racing on that first call from each building one.
     */
    public static IMBuriedPointObservable getInstance() {
        if (instance == null) {
            synchronized (IMBuriedPointObservable.class) {
                if (instance == null) {
                    instance = new IMBuriedPointObservable();
                }
            }
        }
        return instance;
    }


    /**
     * 功能描述：设置埋点事件数据
     */
    public void setData(String event, Pair<String, String>... datas) {

        // Only an explicit null array is dropped here; a call with no pairs gives an empty array
        // and goes on, so the appender can still supply every pair.
        if (datas == null)
            return;
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
        // appender may add to it.
        List<Pair<String, String>> dataList = new ArrayList<>(Arrays.asList(datas));
        if (paramAppender != null && !filterEventCustomPairParam(event)) {
            paramAppender.appendBuriedPointPara(event, dataList);
        }

        // With no pairs left, nothing is reported, e.g. buriedClick() with no arguments and an
        // appender that adds nothing sends no notification.
        if (dataList.size() == 0) {
            //只有公共参数，不能上报......
            return;
        }

        JSONObject para = new JSONObject();
        try {
            // sender goes in first, so a pair keyed "sender" overwrites it, and among duplicate
            // keys the last pair wins, since put replaces existing values.
            para.put("sender", getAppName());
            for (Pair<String, String> kv : dataList) {
                para.put(kv.first, kv.second);
            }

            // Order fields come from the order manager only when no pair supplied them; an empty
            // or null order id is stored as "".
            if (!para.has("order_uuid")) {
                para.put("order_uuid", TextUtils.isEmpty(ImOrderManagerImpl.getInstance().getOrderId()) ? "" : ImOrderManagerImpl.getInstance().getOrderId());
            }
            if (!para.has("order_status")) {
                para.put("order_status", ImOrderManagerImpl.getInstance().getOrderStatus());
            }
            lastEvent = new Pair<>(event, para);
            // Without setChanged, notifyObservers would skip every observer; notifyObservers then
            // clears the flag for the next event.
            setChanged();
            notifyObservers();
        } catch (JSONException e) {
            // On a JSONException, such as a pair with a null key, the event is dropped, and
            // lastEvent and observers are left untouched.
            e.printStackTrace();
        }
    }

    /**
     * True only for the received and read events, which are reported with the caller's pairs
     * alone.
     */
    private boolean filterEventCustomPairParam(String event) {
        return "IM_message_receive".equals(event)
                ||
                "all_ends_message_read".equals(event);
    }

    /**
     * 功能描述：群详情点击
     */
    public void buriedGroupDetailClick(Pair<String, String>... datas) {
        setData("group_chat_detail_click", datas);
    }

    /**
     * 功能描述：群聊页面曝光
     */
    public void buriedGroupExpo(Pair<String, String>... datas) {
        setData("group_chat_expo", datas);
    }

    /**
     * 功能描述：所有按钮点击
     */
    public void buriedClick(Pair<String, String>... datas) {
        setData("all_ends_message_button_click", datas);
    }

    /**
     * 功能描述：IM页面展示
     */
    public void buriedShowPage(Pair<String, String>... datas) {
        setData("IM_expo", datas);
    }
    /**
     * 功能描述：会话消息已读
     */
    public void buriedRead(Pair<String, String>... datas) {
        setData("all_ends_message_read", datas);
    }

    /**
     * 功能描述：IM CHAT 卡片点击
     */
    public void buriedChatCardClick(Pair<String, String>... datas) {
        setData("IM_message_click", datas);
    }

    /**
     * 功能描述：IM CHAT ORDER 按钮点击
     */
    public void buriedImOrderClick(Pair<String, String>... datas) {
        setData("IM_order_click", datas);
    }

    /**
     * 功能描述：IM callback 按钮点击
     */
    public void buriedImCallbackClick(Pair<String, String>... datas) {
        setData("IM_callback_click", datas);
    }

    /**
     * 功能描述：IM消息接收
     */
    public void buriedMsgReceive(Pair<String, String>... datas) {
        // Goes out without appender pairs because setData filters this event name.
        setData("IM_message_receive", datas);
    }

    /**
     * 功能描述：IM消息接收统计
     */
    public void buriedTotal(Pair<String, String>... datas) {
        setData("all_ends_total_message", datas);
    }


    /**
     * 功能描述：IM登录
     */
    public void buriedLogin(Pair<String, String>... datas) {
        setData("im_sdk_login", datas);
    }

    /**
     * 功能描述：外呼点击事件
     */
    public void buriedCallClick(Pair<String, String>... datas) {
        setData("im_call_click", datas);
    }

    /**
     * 功能描述：外呼弹窗展示事件
     */
    public void buriedCallExpo(Pair<String, String>... datas) {
        setData("im_call_expo", datas);
    }

    /**
     * 功能描述：外呼弹窗复制号码toast展示事件
     */
    public void buriedCallCopyToastExpo(Pair<String, String>... datas) {
        setData("copy_toast_expo", datas);
    }


    /**
     * An empty, null or unlisted appType yields "" as sender; "la_d" matches only its own case,
     * since the switch compares whole strings.
     */
    private String getAppName() {
        String appTypeName = "";
        String appType = HllChatHelper.getInstance().getConfig().appType;
        if (!TextUtils.isEmpty(appType)) {
            switch (appType) {
                case "d":
                    appTypeName = "司机";
                    break;
                case "u":
                    appTypeName = "用户";
                    break;
                case "e":
                    appTypeName = "企业";
                    break;
                case "b":
                    appTypeName = "搬家";
                    break;
                case "la_d":
                    appTypeName = "小拉司机";
                    break;
                case "la_u":
                    appTypeName = "小拉用户";
                    break;
            }

        }
        return appTypeName;
    }

}
