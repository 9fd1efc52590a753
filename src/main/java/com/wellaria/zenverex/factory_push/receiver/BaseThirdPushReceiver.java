/*
 * Subclasses are declared as services whose intent filters list these actions. Each start intent
 * is handled on the IntentService worker thread, one at a time, and routed by its action to a
 * single callback. The three message callbacks must be implemented; the client-id and
 * register-failed hooks do nothing unless overridden.
 */
package com.wellaria.zenverex.factory_push.receiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.wellaria.zenverex.factory_push.entity.ThirdPushMsg;

/**
 * The app's push receiver: a service that TransmitDataManager starts with one push event, which it
 * hands to the callback of that event's action.
 */
public abstract class BaseThirdPushReceiver extends IntentService {
    /**
     * These action strings are what TransmitDataManager resolves against the service's intent
     * filter, so changing one here without changing the manifest stops delivery for that event.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "com.wellaria.zenverex.third_push.ACTION_RECEIVE_MESSAGE";
    public static final String ACTION_RECEIVE_NOTIFICATION = "com.wellaria.zenverex.third_push.ACTION_RECEIVE_NOTIFICATION";
    public static final String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.wellaria.zenverex.third_push.ACTION_RECEIVE_NOTIFICATION_CLICK";
    /** The client id the device registered with: the message's push id, on its push platform. */
    public static final String ACTION_RECEIVE_CLIENT_ID = "com.wellaria.zenverex.third_push.ACTION_RECEIVE_CLIENT_ID";

    public BaseThirdPushReceiver() {
        // The name is given to the IntentService worker thread.
        super("BaseThirdPushReceiver");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without a ThirdPushMsg under EXTRA_DATA, is dropped before any
        // callback runs.
        if (intent == null || !(intent.getParcelableExtra(TransmitDataManager.EXTRA_DATA) instanceof ThirdPushMsg)) {
            return;
        }
        ThirdPushMsg message = intent.getParcelableExtra(TransmitDataManager.EXTRA_DATA);
        Context context = getApplicationContext();
        // String.valueOf turns a null action into "null", which matches no case, where switching
        // on a null String would throw NullPointerException.
        switch (String.valueOf(intent.getAction())) {
            case ACTION_RECEIVE_MESSAGE:
                onReceiveMessage(context, message);
                break;
            case ACTION_RECEIVE_NOTIFICATION:
                onReceiveNotification(context, message);
                break;
            case ACTION_RECEIVE_NOTIFICATION_CLICK:
                onReceiveNotificationClick(context, message);
                break;
            case ACTION_RECEIVE_CLIENT_ID:
                // The client-id event carries no message body; its data is the message's push id
                // and platform, as ThirdPush.register fills them.
                onReceiveClientId(context, message.getPushId(), message.getPushPlatform());
                break;
            default:
                break;
        }
    }

    public void onReceiveClientId(Context context, String clientId, String platform) {
    }

    public void onRegisterFailed(Context context, String err) {
    }

    public abstract void onReceiveMessage(Context context, ThirdPushMsg message);

    public abstract void onReceiveNotification(Context context, ThirdPushMsg message);

    public abstract void onReceiveNotificationClick(Context context, ThirdPushMsg message);
}
