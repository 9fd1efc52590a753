/*
 * Both outcomes go to ThirdPushLog, so nothing is printed unless ThirdPush.setDebug(true) was
 * called; ThirdPush.register calls exactly one of these per register call.
 */
package com.wellaria.zenverex.factory_push.core;

import android.content.Context;

import com.wellaria.zenverex.factory_push.log.ThirdPushLog;

/**
 * Logs how registering ended; override to act on it.
 */
public class SimpleThirdPushRegisterListener implements ThirdPushRegisterListener {

    @Override
    public void onRegisterSuccess(Context context, String clientId, String platform) {
        ThirdPushLog.i("register success, platform: " + platform + ", clientId: " + clientId);
    }

    @Override
    public void onRegisterFailed(Context context, String error) {
        ThirdPushLog.i("register failed: " + error);
    }
}
