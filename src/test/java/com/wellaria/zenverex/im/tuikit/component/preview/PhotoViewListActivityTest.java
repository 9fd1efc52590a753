/*
 * Opens PhotoViewListActivity on lists of PreviewInfo built from PNG files in the cache, then
 * checks the index text, the image shown and the saved copy. Images are decoded and saved off the
 * main thread, so the tests wait for each such result with C2CChatTest.await. A separate test
 * drives the Glide engine directly with a tall image and checks that it lands in the long-image
 * view. Each test hands the app's Glide engine to GlideEngine before any image is loaded.
 */
package com.wellaria.zenverex.im.tuikit.component.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.wellaria.zenverex.cdriver.common.im.util.AppGlideEngine;
import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.PermissionHandler;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.component.photoview.PreviewInfo;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Image-list viewer: a list opens at the chosen image, counts it, and "save" copies that image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewListActivityTest {

    @Test
    public void theChosenImageShowsAndIsSaved() throws Exception {
        C2CChatTest.initIm();
        GlideEngine.init(AppGlideEngine.getInstance()); // as the app's IM login hands it in
        // This permission handler runs the action at once and reports every permission as granted,
        // so the save tap below goes straight on to saving.
        HllChatHelper.getInstance().getConfig().iPermissionCallback = new PermissionHandler() {
            @Override
            public void requestPermission(Activity activity, String[] permissions, Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean getPermissionResult(String[] permissions) {
                return true;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PreviewInfo> list = new ArrayList<>();
        // Two images of different widths, 4x8 and 16x8, so the one shown can be told apart by its
        // shape.
        for (int size : new int[]{4, 16}) {
            File image = new File(app.getCacheDir(), size + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(size, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            list.add(new PreviewInfo(image.getAbsolutePath(), null, null, true));
        }
        // msg_index 1 opens the list at the second image.
        Intent intent = new Intent(app, PhotoViewListActivity.class).putExtra("msg_data", list).putExtra("msg_index", 1);
        PhotoViewListActivity viewer = Robolectric.buildActivity(PhotoViewListActivity.class, intent).setup().get();
        // The counter shows the one-based position over the total, so index 1 of 2 reads 2/2.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.index_tv)).getText().toString());
        // The current page is taken to be the one fragment that is menu-visible.
        PhotoViewFragment page = (PhotoViewFragment) viewer.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isMenuVisible()).findFirst().get();
        ImageView photo = page.getView().findViewById(R.id.photo_view);
        assertFalse(page.getView().findViewById(R.id.view_original_btn).isShown()); // the original is what shows
        C2CChatTest.await(() -> photo.getDrawable() != null);
        // A 16x8 image has a width twice its height, while the 4x8 image would have a width half
        // its height, so this proves the chosen image is shown.
        assertEquals(2 * photo.getDrawable().getIntrinsicHeight(), photo.getDrawable().getIntrinsicWidth()); // 16x8, not 4x8

        viewer.findViewById(R.id.iv_download).performClick();
        // The copy is expected in an ExampleApp folder under the external cache.
        File saved = new File(viewer.getExternalCacheDir(), "ExampleApp");
        // Waits until there is exactly one file and it has content; the next line compares its
        // size with the second image's file.
        C2CChatTest.await(() -> saved.list() != null && saved.list().length == 1 && saved.listFiles()[0].length() > 0);
        assertEquals(new File(list.get(1).getPreviewPath()).length(), saved.listFiles()[0].length());
    }

    /** A long picture that the picture preview hands to the app's engine shows in the long-image view once loaded. */
    @Test
    public void aLongPreviewPictureShowsInTheLongImageView() throws Exception {
        GlideEngine.init(AppGlideEngine.getInstance());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(activity.getCacheDir(), "long.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The image is 10 wide and 100 tall, a shape the engine sends to the long-image view
            // rather than the plain one.
            Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView photo = new ImageView(activity);
        photo.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        SubsamplingScaleImageView longPhoto = new SubsamplingScaleImageView(activity);
        // The long view starts hidden, so finding it VISIBLE after loading shows that the engine
        // switched views.
        longPhoto.setVisibility(View.GONE);
        int[] loadingEnded = {0};
        GlideEngine.getInstance().loadImage(activity, image.getAbsolutePath(), photo, longPhoto, new OnImageCompleteCallback() {
            @Override
            public void onShowLoading() {
            }

            @Override
            public void onHideLoading() {
                loadingEnded[0]++;
            }
        });
        // onHideLoading marks the end of loading, so the test waits for one call before checking
        // which view shows.
        C2CChatTest.await(() -> loadingEnded[0] == 1);
        assertEquals(View.VISIBLE, longPhoto.getVisibility());
        assertEquals(View.GONE, photo.getVisibility());
    }

    @Test
    public void theFirstImageIsCountedBeforeAnySwipe() throws Exception {
        C2CChatTest.initIm();
        GlideEngine.init(AppGlideEngine.getInstance());
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<PreviewInfo> list = new ArrayList<>();
        // Neither file is written, so the counter is checked without any image having loaded.
        list.add(new PreviewInfo(new File(app.getCacheDir(), "a.png").getAbsolutePath(), null, null, true));
        list.add(new PreviewInfo(new File(app.getCacheDir(), "b.png").getAbsolutePath(), null, null, true));
        Intent intent = new Intent(app, PhotoViewListActivity.class).putExtra("msg_data", list).putExtra("msg_index", 0);
        PhotoViewListActivity viewer = Robolectric.buildActivity(PhotoViewListActivity.class, intent).setup().get();
        // At index 0 the counter reads 1/2 as soon as the screen is set up, with no page change.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.index_tv)).getText().toString());
    }
}
