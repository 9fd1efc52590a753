/*
 * Runs the photo path of PointLoadingViewModel end to end against the shared StubBackend. A JPEG
 * is written to the cache folder, and getPhoto turns its Uri into a LocalFileInfo tagged with the
 * slot. uploadFile then asks for an upload token and posts the file. The base URL is set through a
 * system property once for the class and cleared after it, instead of through StubNetwork. Native
 * graphics mode lets Bitmap.compress write real JPEG bytes.
 */
package com.wellaria.zenverex.cdriver.order.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.wellaria.driver.common.compress.CompressManager;
import com.wellaria.driver.common.utils.ApplicationUtils;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.order.entity.LocalFileInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** With App from the manifest: a picked photo is compressed, then uploaded with its token and progress, and its link comes back tagged with its slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointLoadingUploadTest {

    @BeforeClass
    public static void pointAtBackend() {
        // Set in @BeforeClass, before Robolectric builds each test's application, so a client
        // created afterwards reads the stub's URL.
        System.setProperty(ApiClient.BASE_URL_SETTING, StubBackend.get().baseUrl());
    }

    @AfterClass
    public static void stopPointing() {
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Allows 500 rounds of 20 ms, about 10 seconds, which covers compression plus two requests
        // in a row; the test fails if the condition still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickedPhotoIsCompressedAndUploaded() throws Exception {
        StubBackend backend = StubBackend.get();
        // The backend here is the shared singleton, so it is reset to drop seeds and recorded
        // requests left by earlier tests.
        backend.reset();
        // The token reply comes first; its token ut-9 must then appear in the body of the upload
        // request.
        backend.seed("/outer/file/resource/upload/token", "{\"ret\":\"0\",\"data\":{\"uploadToken\":\"ut-9\"}}");
        backend.seed("/luna/api", "{\"ret\":\"0\",\"data\":{\"fileLink\":\"http://127.0.0.1/f/p.jpg\"}}");
        // FileProvider's roots and the compressor's folder are kept from an earlier test's App.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Clears the compressor's cached folder so it is worked out again from this test's
        // application.
        ReflectionHelpers.setField(ReflectionHelpers.getField(CompressManager.getInstance(), "compressor"), "cachePath", null);
        File photo = new File(ApplicationUtils.getApplicationContext().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 ARGB bitmap saved as JPEG at quality 90 gives the compressor a real image
            // file to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PointLoadingViewModel viewModel = new PointLoadingViewModel();
        // Each event gets a forever-observer so that its last value can be read back below.
        viewModel.getPhotoSingleLiveEvent.observeForever(v -> { });
        viewModel.uploadFileSuccessSingleLiveEvent.observeForever(v -> { });
        viewModel.uploadFailedSingleLiveEvent.observeForever(v -> { });
        viewModel.uploadProgressSingleLiveEvent.observeForever(v -> { });

        // Slot 3 must come back as the type of the compressed LocalFileInfo.
        viewModel.getPhoto(Uri.fromFile(photo), 3);
        until(() -> viewModel.getPhotoSingleLiveEvent.getValue() != null);
        LocalFileInfo compressed = viewModel.getPhotoSingleLiveEvent.getValue();
        assertEquals(3, compressed.type);
        // Upload index 1 must come back as the success event's count, and the seeded file link as
        // its label.
        viewModel.uploadFile(1, compressed);
        // Stops on either outcome, so a failed upload shows up in the null check below rather than
        // as a timeout.
        until(() -> viewModel.uploadFileSuccessSingleLiveEvent.getValue() != null
                || viewModel.uploadFailedSingleLiveEvent.getValue() != null);

        assertNull(viewModel.uploadFailedSingleLiveEvent.getValue());
        assertEquals("http://127.0.0.1/f/p.jpg", viewModel.uploadFileSuccessSingleLiveEvent.getValue().label);
        assertEquals(1, viewModel.uploadFileSuccessSingleLiveEvent.getValue().count);
        // At least one progress event with a positive scale must have been sent during the upload.
        assertTrue(viewModel.uploadProgressSingleLiveEvent.getValue().scale > 0);
        assertTrue(backend.requests("/luna/api").get(0).body.contains("ut-9"));
    }
}
