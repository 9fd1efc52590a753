/*
 * Writes a 3000 by 4000 PNG into the cache directory, compresses it through the CompressManager
 * instance and checks the file that comes back. The result must sit in a folder named
 * compress_disk_cache, be a JPEG of smaller width with a 3:4 ratio and be shorter than the source.
 * A second call with a path that does not exist must end in an IOException.
 */
package com.wellaria.driver.common.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.wellaria.driver.common.utils.log.ConsoleLogImpl;
import com.wellaria.driver.common.utils.log.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** F-COMPRESS: a photo file comes back as a smaller JPEG in the app's compress cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressManagerTest {

    @Test
    public void aLargePhotoIsScaledDownAndAMissingOneFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logging is set up before compression runs.
        LogUtils.init(new ConsoleLogImpl(), new ConsoleLogImpl());
        // Native graphics mode gives real pixels, so compression and bounds decoding act on actual
        // image data.
        Bitmap photo = Bitmap.createBitmap(3000, 4000, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        File source = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // blockingFirst waits for the first item of the returned observable, so the result file is
        // ready when this line returns.
        File result = CompressManager.getInstance().compress(Uri.fromFile(source), app).blockingFirst();

        assertEquals("compress_disk_cache", result.getParentFile().getName());
        byte[] jpeg = Files.readAllBytes(result.toPath());
        // 0xFF 0xD8 opens every JPEG, so the output is JPEG even though the source was PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight and makes no
        // bitmap.
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        // Width 1500 and height 2000 would pass: 1500 is under 3000 and 1500 * 4 equals 2000 * 3.
        assertTrue(bounds.outWidth < 3000 && bounds.outWidth * 4 == bounds.outHeight * 3);
        assertTrue(result.length() < source.length());

        // test() subscribes with an observer that records the error instead of throwing it.
        CompressManager.getInstance().compress(Uri.fromFile(new File(app.getCacheDir(), "gone.png")), app)
                .test().assertError(IOException.class);
    }
}
