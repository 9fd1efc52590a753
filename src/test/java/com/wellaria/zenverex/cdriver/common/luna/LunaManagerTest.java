package com.wellaria.zenverex.cdriver.common.luna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.common.luna.reponse.LunaFileResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.StubBackend;
import io.reactivex.observers.TestObserver;

/**
 * With App from the manifest: a file goes up with the upload token fetched first, as a
 * multipart body, and the file service's answer comes back as the file's link.
 */
@RunWith(RobolectricTestRunner.class)
public class LunaManagerTest {
    private static StubBackend backend;

    @BeforeClass
    public static void pointAtBackend() {
        backend = StubBackend.get();
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    @Test
    public void fileIsUploadedWithTheFetchedToken() throws Exception {
        backend.reset();
        backend.seed("/outer/file/resource/upload/token", "{\"ret\":\"0\",\"data\":{\"uploadToken\":\"ut-1\"}}");
        backend.seed("/luna/api", "{\"ret\":\"0\",\"data\":{\"fileLink\":\"http://127.0.0.1/f/a.jpg\",\"fileName\":\"a.jpg\"}}");
        // FileProvider keeps the roots it resolved first (an earlier test's App) in a static cache.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The cache folder of the context LunaManager reads through (its FileProvider root).
        File file = new File(ApplicationUtils.getApplicationContext().getCacheDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("photo".getBytes(StandardCharsets.UTF_8));
        }

        TestObserver<LunaFileResult> observer = new LunaManager().uploadFile(file, false).test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        observer.assertNoErrors();
        assertEquals("http://127.0.0.1/f/a.jpg", observer.values().get(0).getFileLink());
        String upload = backend.requests("/luna/api").get(0).body;
        assertTrue(upload.contains("ut-1"));
        assertTrue(upload.contains("filename=\"a.jpg\""));
        assertTrue(upload.contains("photo"));
    }
}
