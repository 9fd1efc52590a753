/*
 * Lazily creates one shared instance and passes the Context and ApiClientBuilder to the ApiClient
 * singleton. initNetWork must run before code that reads ApiClient's context, such as
 * ErrorHandler's connectivity check.
 */
package com.wellaria.driver.io;

import android.content.Context;

import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.client.ApiClient;

/**
 * 网络框架入口
 */

public class HllIoInit {

    /**
     * volatile makes the double-checked lock below hand other threads a fully constructed
     * instance.
     */
    private static volatile HllIoInit instance;

    public static HllIoInit getInstance() {
        if (instance == null) {
            synchronized (HllIoInit.class) {
                if (instance == null) {
                    instance = new HllIoInit();
                }
            }
        }
        return instance;
    }

    public void initNetWork(Context context, ApiClientBuilder builder) {
        ApiClient.getInstance().init(context, builder);
    }
}
