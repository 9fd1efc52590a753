/*
 * Seeds the stub backend's config endpoint with an encrypted switch that turns is_preload_webview
 * on, and waits until HllConfigUtil reports it. It then calls preInitWebView and destroyWebView on
 * PreloadWebViewManager. After each call it idles the main looper and reads the private webView
 * field by reflection.
 */
package com.wellaria.zenverex.cdriver.common.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellaria.driver.common.utils.HllConfigUtil;
import com.wellaria.driver.io.net.client.ApiClient;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * With App from the manifest and the remote switch `is_preload_webview` on (Mars config
 * from the back-end stand-in): the main screen's preload warms one web view up once the main
 * thread is idle; leaving the screen destroys it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.wellaria.zenverex.cdriver.common.web") // its own sandbox: Mars starts with this App
public class PreloadWebViewManagerTest {

    @BeforeClass
    public static void remoteSwitchOn() throws Exception {
        // Encrypts the config JSON with AES in ECB mode with PKCS5 padding; the seeded body is the
        // Base64 of the result.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        // One entry for this app id, setting is_preload_webview to true.
        String config = "{\"configs\":[{\"appId\":\"com.wellaria.zenverex.cdriver\",\"key\":\"is_preload_webview\",\"value\":true}]}";
        StubBackend backend = StubBackend.get();
        backend.seed("/getLastestConfig", Base64.getEncoder().encodeToString(aes.doFinal(config.getBytes(StandardCharsets.UTF_8))));
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void preloadWarmsOneWebViewUpAndDestroyDropsIt() throws InterruptedException {
        // The value shows up only after the config has been fetched, so this polls up to 250 times
        // at 20 ms, about 5 s, with false as the default.
        for (int i = 0; i < 250 && !HllConfigUtil.getValue("is_preload_webview", Boolean.class, false); i++) {
            Thread.sleep(20);
        }
        assertTrue(HllConfigUtil.getValue("is_preload_webview", Boolean.class, false));
        PreloadWebViewManager preload = PreloadWebViewManager.getInstance();
        preload.preInitWebView();
        // The warm-up runs once the main thread is idle, so the looper is drained before the field
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(preload, "webView"));

        preload.destroyWebView();
        shadowOf(Looper.getMainLooper()).idle();
        // The field itself must be back to null after destroy.
        assertNull(ReflectionHelpers.getField(preload, "webView"));
    }
}
