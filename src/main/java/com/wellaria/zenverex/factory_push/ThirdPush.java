package com.wellaria.zenverex.factory_push;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.wellaria.zenverex.factory_push.core.ThirdPushContext;
import com.wellaria.zenverex.factory_push.core.ThirdPushRegisterListener;
import com.wellaria.zenverex.factory_push.entity.ThirdPushMsg;
import com.wellaria.zenverex.factory_push.receiver.BaseThirdPushReceiver;
import com.wellaria.zenverex.factory_push.receiver.TransmitDataManager;

/**
 * The push channel's entry: init, set the flags, then register. The phone makers' own channels
 * are not part of this build, so the device registers through Getui: its client id is the push
 * id handed to the listener and to the app's receiver.
 */
public final class ThirdPush {

    private static final String PLATFORM_GETUI = "getui";

    private static Context appContext;
    private static ThirdPushRegisterListener registerListener;

    private ThirdPush() {
    }

    public static void init(Context context, ThirdPushRegisterListener listener) {
        appContext = context.getApplicationContext();
        registerListener = listener;
    }

    /** Whether messages keep their original payload text (ThirdPushMsg.originalData). */
    public static void setOriginal(boolean original) {
        ThirdPushContext.I.setOriginal(original);
    }

    public static void setDebug(boolean debug) {
        ThirdPushContext.I.setDebug(debug);
    }

    public static void register() {
        if (appContext == null || registerListener == null) {
            throw new IllegalStateException("ThirdPush.init first");
        }
        String clientId = PushManager.getInstance().getClientid(appContext);
        if (clientId != null) {
            registerListener.onRegisterSuccess(appContext, clientId, PLATFORM_GETUI);
            // The app's receiver gets the client id as it gets messages.
            ThirdPushMsg message = new ThirdPushMsg();
            message.setPushId(clientId);
            message.setPushPlatform(PLATFORM_GETUI);
            TransmitDataManager.sendPushData(appContext, BaseThirdPushReceiver.ACTION_RECEIVE_CLIENT_ID, message);
        } else {
            registerListener.onRegisterFailed(appContext, "no client id from " + PLATFORM_GETUI);
        }
    }
}
