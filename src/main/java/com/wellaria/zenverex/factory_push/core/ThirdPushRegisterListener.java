package com.wellaria.zenverex.factory_push.core;

import android.content.Context;

/**
 * Told how registering with the push channel ended.
 */
public interface ThirdPushRegisterListener {

    void onRegisterSuccess(Context context, String clientId, String platform);

    void onRegisterFailed(Context context, String error);
}
