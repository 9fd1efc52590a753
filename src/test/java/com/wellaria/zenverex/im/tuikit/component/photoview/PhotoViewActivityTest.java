package com.wellaria.zenverex.im.tuikit.component.photoview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Image viewer: a chat image opens full screen, and "save" puts a copy of it by the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the platform image decoder reads the file
public class PhotoViewActivityTest {

    @Test
    public void anImageShownIsSavedAsACopy() throws Exception {
        C2CChatTest.initIm();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = new File(app.getCacheDir(), "chat.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PhotoViewActivity.class)
                .putExtra("image_preview_path", image.getAbsolutePath()).putExtra("is_origin_image", true);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertNotNull(((android.widget.ImageView) viewer.findViewById(R.id.photo_view)).getDrawable());
        assertFalse(viewer.findViewById(R.id.view_original_btn).isShown()); // the original is what shows

        viewer.findViewById(R.id.iv_download).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_save).performClick();
        File saved = new File(viewer.getExternalCacheDir(), "Zenverex");
        // the copy's file is made empty first, then replaced and filled off the main thread: one listing a check
        C2CChatTest.await(() -> {
            File[] files = saved.listFiles();
            return files != null && files.length == 1 && files[0].length() == image.length();
        });
    }
}
