/*
 * Writes a solid red 40×30 PNG into the activity's cache directory and asks the ImageLoader
 * singleton to load that file path into an ImageView, described through GlideOptions. It then
 * polls the main looper until the view has a drawable. The sampled pixel must still be red. The
 * same options with a plain View as the target must throw IllegalArgumentException.
 */
package com.wellaria.driver.common.imgloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.wellaria.driver.common.imgloader.glide.GlideOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** An image URL is loaded into its ImageView; any other target is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void anImageIsLoadedIntoItsViewAndAPlainViewIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // eraseColor makes every pixel the same red, so any pixel of the loaded bitmap, here (5,
        // 5), can be compared with Color.RED even if the image was scaled.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value of 100, so the decoded colour matches
            // exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageLoader.getInstance().loadImage(activity,
                new GlideOptions.Builder().setUrl(file.getPath()).setTarget(view).build());
        // The load may finish on another thread and post its result to the main looper. The loop
        // therefore sleeps and drains the looper up to 500 times, 20 ms each, about 10 seconds,
        // until a drawable appears.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(view.getDrawable());
        assertEquals(Color.RED, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));
        // The same URL aimed at a plain View must throw straight out of loadImage, with no
        // polling.
        assertThrows(IllegalArgumentException.class, () -> ImageLoader.getInstance().loadImage(activity,
                new GlideOptions.Builder().setUrl(file.getPath()).setTarget(new View(activity)).build()));
    }
}
