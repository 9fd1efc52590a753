/*
 * Builds a preview adapter over a picture, a video and a tall picture, then attaches the pages it
 * returns to a real fragment activity to see what each page does. A stub image engine records the
 * paths passed to its three-argument load. A counter array records calls to the exit callback
 * given to the adapter. The image engine is a static field on PictureSelectionConfig, so the test
 * clears it at the end.
 */
package com.luck.picture.lib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.preview.VideoPreviewFragment;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PicturePreviewFragmentAdapterTest {

    /**
     * Sets only path, MIME type and pixel size, the fields this test varies between items.
     */
    private static LocalMedia media(String path, String mimeType, int width, int height) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setMimeType(mimeType);
        media.setWidth(width);
        media.setHeight(height);
        return media;
    }

    /**
     * commitNow runs the transaction at once, so the page's view exists when this returns and its
     * view can be searched right away.
     */
    private static Fragment open(FragmentActivity activity, Fragment page) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    // A video gets the video page; a picture's page loads its path through the app's image
    // engine, and a tap on a long picture leaves the preview.
    @Test
    public void eachMediaGetsItsPageAndALongPictureTapExits() {
        List<String> loaded = new ArrayList<>();
        // Only the three-argument load is recorded; the other load methods do nothing, so any path
        // in the list came through that one method.
        PictureSelectionConfig.imageEngine = new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                loaded.add(url);
            }

            @Override
            public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) { }
            @Override public void loadFolderImage(Context context, String url, ImageView imageView) { }
            @Override public void loadGridImage(Context context, String url, ImageView imageView) { }
        };
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda below raise the count, since a lambda cannot assign
        // a captured local.
        int[] exits = {0};
        PicturePreviewFragmentAdapter adapter = new PicturePreviewFragmentAdapter(PictureSelectionConfig.getCleanInstance(),
                activity.getSupportFragmentManager(), () -> exits[0]++, null);
        // The first item is 300 by 400 pixels; the third is 100 by 1000, ten times taller than
        // wide, which makes it the long picture.
        adapter.setMedias(Arrays.asList(media("/sdcard/a.jpg", "image/jpeg", 300, 400),
                media("/sdcard/b.mp4", "video/mp4", 300, 400), media("/sdcard/long.png", "image/png", 100, 1000)));

        // The MIME type video/mp4 is expected to give a video page.
        assertTrue(adapter.getItem(1) instanceof VideoPreviewFragment);
        open(activity, adapter.getItem(0));
        // Attaching the first page passed exactly its own path to the engine, and nothing else was
        // loaded through the stub.
        assertEquals(Arrays.asList("/sdcard/a.jpg"), loaded);
        View longPicture = open(activity, adapter.getItem(2)).getView().findViewById(R.id.longImg);
        // The tall item's page is expected to show the view with id longImg.
        assertEquals(View.VISIBLE, longPicture.getVisibility());
        longPicture.performClick();
        // The tap on the long picture reached the adapter's exit callback exactly once.
        assertEquals(1, exits[0]);
        // Cleared so the static engine does not carry over into other tests.
        PictureSelectionConfig.imageEngine = null;
    }
}
