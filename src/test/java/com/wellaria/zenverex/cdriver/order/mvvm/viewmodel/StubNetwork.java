/*
 * start resets the shared StubBackend, points the io layer at it and returns it. stop clears the
 * base-URL property. The view-model tests call start in @Before and stop in @After, so each test
 * begins with an empty backend.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import android.app.Application;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.log.ConsoleLogImpl;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wellaria.driver.io.HllIoInit;
import com.wellaria.driver.io.net.builder.ApiClientBuilder;
import com.wellaria.driver.io.net.client.ApiClient;

import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;

/** The view-model tests' network: logging on, and the app's io layer pointed at the back-end stand-in. */
final class StubNetwork {

    static StubBackend start() {
        LogUtils.init(new ConsoleLogImpl(), new ConsoleLogImpl());
        StubBackend backend = StubBackend.get();
        // Reset comes first so that each test sees only its own seeds and requests.
        backend.reset();
        // Set before initNetWork below, so the property is in place when the io layer builds its
        // client.
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        KvEngine.withDefault().init(app, false);
        HllIoInit.getInstance().initNetWork(app, new ApiClientBuilder(app).setBaseUrl("https://dapi-stg.example/"));
        return backend;
    }

    static void stop() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }
}
