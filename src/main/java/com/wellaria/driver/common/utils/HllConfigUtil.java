/*
 * Sets up the MarsConfig client with this app's identity and a change logger, and reads typed
 * values from it through getValue. getValue returns the caller's default when MarsConfig supplies
 * one. handleHomeJump merges incoming extras into a fragment's arguments. It updates an existing
 * Bundle in place, and it only creates a new one while the fragment can still accept it.
 */
package com.wellaria.driver.common.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zenverex.wp.config.MarsConfig;

import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.io.net.client.ApiClient;

import java.util.HashSet;

public class HllConfigUtil {
    public static void init(Context context, String appId, boolean isTest, MarsConfig.IFetchCallback iFetchCallback) {
        // The base URL goes through ApiClient.redirect, appId is passed as the channel, and the
        // package name serves as the config app id.
        MarsConfig.init(new MarsConfig.Builder(context)
                .setDebug(false)
                .setChannel(appId)
                .setBaseUrl(ApiClient.redirect("https://config-service.example/"))
                .setAppId(context.getPackageName())
                .setAppVersion("3.0.21")
                .setDeviceId(AppUtils2.getDeviceId(context))
                .setFetchCallback(iFetchCallback)
                .registerNotifyListener(new MarsConfig.INotifyConfigChangeListener() {
                    @Override
                    public void onConfigChanged(HashSet<String> hashSet) {
                        // Only the changed key names are logged, serialized as JSON, to the
                        // offline logger.
                        LogUtils.offlineLogger().log("HllConfigUtil", "onConfigChanged keySet:" + GsonUtils.toJson(hashSet));
                    }
                }));
    }

    /**
     * Hands a jump to the home page on: its extras join the home fragment's arguments, which the
     * fragment reads when it next shows.
     */
    public static void handleHomeJump(Fragment fragment, Bundle data) {
        if (data == null) {
            return;
        }
        Bundle arguments = fragment.getArguments();
        // Existing arguments are updated in place, so keys in data overwrite same-named keys
        // already there.
        if (arguments != null) {
            arguments.putAll(data);
        } else if (!fragment.isStateSaved()) {
            // A copy is stored, so later puts into data do not reach the fragment.
            fragment.setArguments(new Bundle(data));
        }
    }

    public static <T> T getValue(String key, Class<T> cls, T defaultValue) {
        return MarsConfig.getValue(key, cls, defaultValue);
    }

}
