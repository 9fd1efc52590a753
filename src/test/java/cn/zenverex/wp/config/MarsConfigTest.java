/*
 * Checks that the app's config fetch, served by a stub backend as AES-encrypted and Base64-encoded
 * JSON, ends up readable by key with typed values. It also checks that the fetch request names the
 * app. The stub's URL reaches the fetch through a system property, which is cleared after each
 * run.
 */
package cn.zenverex.wp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellaria.driver.common.device.KvEngine;
import com.wellaria.driver.common.utils.HllConfigUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarsConfigTest {

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM do not keep sending to this stub.
        System.clearProperty("hll.baseUrl");
    }

    // The app's init fetches the latest config (AES-encrypted JSON) and its values are read
    // by key.
    @Test
    public void fetchedConfigValuesAreReadByKey() throws Exception {
        // The seeded body has to decrypt under this same transformation and key. Otherwise no
        // value ever arrives and the wait below runs out.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        String config = "{\"configs\":[{\"appId\":\"com.wellaria.zenverex.cdriver\",\"key\":\"night_mode\",\"value\":\"false\",\"grey\":{\"APP_VERSION:>=1.0\":true}},"
                + "{\"appId\":\"com.wellaria.zenverex.cdriver\",\"key\":\"grab_switch\",\"value\":\"on\"}],\"uuid\":\"u1\"}";
        StubBackend backend = StubBackend.get();
        backend.reset();
        backend.seed("/getLastestConfig", Base64.getEncoder().encodeToString(aes.doFinal(config.getBytes(StandardCharsets.UTF_8))));
        // Set before init, so that the fetch started during init goes to the stub.
        System.setProperty("hll.baseUrl", backend.baseUrl());

        KvEngine.getInstance().init(RuntimeEnvironment.getApplication(), false);
        HllConfigUtil.init(RuntimeEnvironment.getApplication(), "cdapp", false, null);
        // The fetch is asynchronous, so this polls until grab_switch leaves its default "off". It
        // gives up after 200 × 50 ms = 10 s, after which the assert below fails.
        for (int i = 0; i < 200 && "off".equals(HllConfigUtil.getValue("grab_switch", String.class, "off")); i++) {
            Thread.sleep(50);
        }

        assertEquals("on", HllConfigUtil.getValue("grab_switch", String.class, "off"));
        // A grey value given as a JSON boolean is read as that boolean.
        assertEquals(true, HllConfigUtil.getValue("night_mode", Boolean.class, false));
        // Only the first recorded request is inspected. Its query has to carry the appId given in
        // the seeded config.
        assertTrue(backend.requests("/getLastestConfig").get(0).query.contains("appId=com.wellaria.zenverex.cdriver"));
    }
}
