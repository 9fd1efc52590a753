/*
 * Queues pop-up messages in a single shared instance and shows them one at a time over the current
 * top activity. Callers enqueue with addMessageInfo and each add, remove or reset tries to show
 * the head of the queue. A volatile showing flag blocks further display attempts until
 * removeMessage or resetIsShow clears it. Display happens only while the app is in the foreground.
 * The message view is built by reflection on the UI thread, and a message that fails to build is
 * dropped so the next one can show.
 */
package com.wellaria.zenverex.cdriver.common.message;

import android.app.Activity;
import android.content.Context;

import com.wellaria.driver.common.CommonInit;
import com.wellaria.driver.common.utils.lifecycle.AppManager;
import com.wellaria.driver.common.utils.lifecycle.ApplicationLifecycle;
import com.wellaria.driver.common.utils.MainHandler;
import com.wellaria.zenverex.cdriver.common.mqtt.data.RTCMqttMessage;
import com.wellaria.zenverex.cdriver.common.web.CommonWebActivity;
import com.wellaria.zenverex.cdriver.order.abi.OrderClassProvider;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterManager {
    private static MessageCenterManager instance;

    private MessageCenterManager() {
        messages = new ArrayList<>();
    }

    public static MessageCenterManager getInstance() {
        if (instance == null) {
            synchronized (MessageCenterManager.class) {
                if (instance == null) {
                    instance = new MessageCenterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Acts as a FIFO queue: index 0 is the message on screen or waiting for a host, and it stays
     * in the list until removeMessage takes it out.
     */
    private List<MessageInfo2> messages;

    public synchronized void addMessageInfo(MessageInfo2 messageInfo) {
        messages.add(messageInfo);
        showMessage();
    }


    public synchronized void removeMessage(MessageInfo2 messageInfo) {
        messages.remove(messageInfo);
        // Clearing the flag before showMessage lets the next head be displayed right away.
        showing = false;
        showMessage();
    }

    /**
     * True from the moment a head message starts being handled until it is removed or reset, so at
     * most one message is shown at once.
     */
    private volatile boolean showing = false;

    public synchronized void resetIsShow() {
        showing = false;
        showMessage();
    }

    public void showMessage() {

        // Nothing is scheduled when this returns early; display resumes only on a later add,
        // remove or reset call.
        if (!ApplicationLifecycle.getInstance().isForeground() || messages.size() <= 0) {
            return;
        }
        MessageInfo2 messageInfo = messages.get(0);
        AppManager appManager = CommonInit.getInstance().getAppComponent().getAppManager();
        Activity activity = appManager.getTopActivity();
        if (!showing) {
            showing = true;
            // A dropped message goes through removeMessage, which already moves on to the next
            // head, so this call must stop here.
            if (removeMessageIfNotMatchCondition(messageInfo, activity)) return;
            // Retry later when the top activity can't host the message view right now
            if (!isValidActivity(activity) || activity instanceof CommonWebActivity) {
                // After the delay the check covers only activity validity, so a web activity that
                // is still on top will then host the message.
                MainHandler.postDelay(() -> showMessageIfValid(appManager, messageInfo), 300);
            } else {
                showMessageView(messageInfo, activity);
            }
        }
    }

    private void showMessageIfValid(AppManager appManager, MessageInfo2 messageInfo) {
        Activity activity = appManager.getTopActivity();
        if (isValidActivity(activity)) {
            showMessageView(messageInfo, activity);
        } else {
            // This calls showMessage again, so while the app stays in the foreground and no usable
            // activity is on top, a retry is posted about every 300 ms.
            resetIsShow();
        }
    }

    private boolean removeMessageIfNotMatchCondition(MessageInfo2 messageInfo, Activity activity) {
        Object data = messageInfo.getData();
        if (data instanceof RTCMqttMessage) {
            RTCMqttMessage rtcMqttMessage = (RTCMqttMessage) data;
            Integer msgType = rtcMqttMessage.getMsgType();
            Integer msgSubType = rtcMqttMessage.getMsgSubType();
            // For example, msgType 1 with msgSubType 5 for an order whose page is already on top
            // is dropped instead of shown.
            if (msgType != null && msgType.equals(1)) {
                if (msgSubType != null && msgSubType.equals(5)) {
                    String orderNo = rtcMqttMessage.getOrderNo();
                    if (OrderClassProvider.isOrderPage(activity, orderNo)) {
                        removeMessage(messageInfo);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isValidActivity(Activity activity) {
        return activity != null
                && !activity.isDestroyed()
                && !activity.isFinishing();
    }

    private void showMessageView(MessageInfo2 messageInfo, Activity activity) {
        // The view is created on the activity's UI thread because the delayed retry and other
        // callers may run on another thread.
        activity.runOnUiThread(() -> createMessageView(messageInfo, activity));
    }

    private static void createMessageView(MessageInfo2 messageInfo, Activity activity) {
        Class<? extends BaseMessageView> viewClass = messageInfo.getViewClass();
        try {
            // getConstructor finds only a public constructor that takes a single Context, so every
            // view class must declare one.
            Constructor<? extends BaseMessageView> constructor = viewClass.getConstructor(Context.class);
            constructor.setAccessible(true);
            BaseMessageView messageView = constructor.newInstance(activity);
            messageView.setMessageInfo(messageInfo);
            messageView.show();
        } catch (Exception e) {
            e.printStackTrace();
            getInstance().removeMessage(messageInfo);
        }
    }
}
