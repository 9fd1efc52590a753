/*
 * Turns IM events into lists of key/value Pair entries and hands them, as arrays, to the
 * IMBuriedPointObservable singleton for tracking. Chat card receive and click events both go
 * through reportChatCardEventCore. That method parses the custom element's JSON and passes the
 * built list to a ReportListener. The two public card methods differ only in the listener they
 * pass and in whether a click value is attached. Privacy-number and order clicks build their lists
 * directly.
 */
package com.wellaria.zenverex.im.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.wellaria.zenverex.im.observer.IMBuriedPointObservable;
import com.wellaria.zenverex.im.utilcode.util.JsonUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class BuriedReporter {
    public static void reportChatCardMsgReceiveEvent(V2TIMMessage v2TIMMessage) {
        // Passing -1 as clickName keeps click_name out of the list, because the core method adds
        // it only for values of zero or more.
        reportChatCardEventCore(v2TIMMessage, list -> reportReceiveList(list),-1);
    }

    private static void reportReceiveList(List<Pair> list) {
        // The list is copied into a Pair array sized to it, because the observable takes the pairs
        // as an array.
        IMBuriedPointObservable.getInstance().buriedMsgReceive(list.toArray(new Pair[list.size()]));
    }

    public static void reportChatCardClickEvent(V2TIMMessage v2TIMMessage, int clickName) {
        reportChatCardEventCore(v2TIMMessage, list -> reportClickList(list), clickName);
    }

    private static void reportClickList(List<Pair> list) {
        IMBuriedPointObservable.getInstance().buriedChatCardClick(list.toArray(new Pair[list.size()]));
    }

    /**
     * Keys go in the fixed order since, order_uuid, order_status, message_ids; unlike the card
     * path, orderUuid is added even when it is null or empty.
     */
    public static void reportPrivacyNumberClick(String messageIds, String orderUuid, int orderStatus, int since) {
        List<Pair> list = new ArrayList<>();
        list.add(new Pair("since", since));
        list.add(new Pair("order_uuid", orderUuid));
        list.add(new Pair("order_status", orderStatus));
        list.add(new Pair("message_ids", messageIds));
        IMBuriedPointObservable.getInstance().buriedImCallbackClick(list.toArray(new Pair[list.size()]));
    }

    public static void reportOrderClick(String orderUuid, int orderStatus) {
        List<Pair> list = new ArrayList<>();
        list.add(new Pair("order_uuid", orderUuid));
        list.add(new Pair("order_status", orderStatus));
        IMBuriedPointObservable.getInstance().buriedImOrderClick(list.toArray(new Pair[list.size()]));
    }

    /**
     * Reports only custom messages whose JSON data has msg_type 9 or 10 and an Ext.since other
     * than zero; a null message or element, or any other data, returns without calling the
     * listener. For example, data {"msg_type":10,"Ext":{"since":3,"orderUUID":"u1"}} with
     * clickName 2 yields message_ids, message_type=10, since=3, order_uuid=u1, click_name=2.
     */
    public static void reportChatCardEventCore(V2TIMMessage v2TIMMessage, ReportListener listener, int clickName) {

        if (v2TIMMessage == null) return;
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem v2TIMCustomElem = v2TIMMessage.getCustomElem();
            if (v2TIMCustomElem != null) {
                LogUtils.logTag("bin", "BuriedReporter reportChatCardEventCore v2TIMCustomElem data=" + v2TIMCustomElem.toString());
                // Empty data, a msg_type or since that is not a number, or an Ext that is not an
                // object is caught as well, so such a card is just not reported.
                try {
                    if (v2TIMCustomElem.getData() != null) {
                        JsonObject objectJson = JsonUtils2.fromJson(new String(v2TIMCustomElem.getData()), JsonObject.class);
                        if (objectJson.has("msg_type")) {
                            int chatCardType = objectJson.get("msg_type").getAsInt();
                            if (chatCardType == 10 || chatCardType == 9) {
                                // since stays 0 when Ext or its since key is absent, and a 0 then
                                // stops the report below.
                                int since = 0;
                                String orderUUID = null;
                                if (objectJson.has("Ext")) {
                                    JsonObject extJson = objectJson.getAsJsonObject("Ext");
                                    if (extJson.has("since")) {
                                        since = extJson.get("since").getAsInt();
                                    }
                                    if (extJson.has("orderUUID")) {
                                        orderUUID = extJson.get("orderUUID").getAsString();
                                    }
                                }
                                if (since != 0) {
                                    List<Pair> list = new ArrayList<>();
                                    list.add(new Pair("message_ids", v2TIMMessage.getMsgID()));
                                    list.add(new Pair("message_type", chatCardType));
                                    list.add(new Pair("since", since));
                                    // order_uuid is left out for a missing or empty orderUUID
                                    // rather than sent blank.
                                    if (!TextUtils.isEmpty(orderUUID)) {
                                        list.add(new Pair("order_uuid", orderUUID));
                                    }
                                    if (clickName >= 0) {
                                        list.add(new Pair("click_name", clickName));
                                    }
                                    // A null listener still runs the parsing and list building but
                                    // reports nothing.
                                    if (listener != null) {
                                        listener.onReport(list);
                                    }
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    LogUtils.logTag("bin", "BuriedReporter reportChatCardEventCore " + e.getMessage());
                }
            }
        }
    }

    /**
     * Receives the built pair list, so the public card methods can route the same list to either
     * the receive tracker or the click tracker.
     */
    public interface ReportListener {
        void onReport(List<Pair> list);
    }
}
