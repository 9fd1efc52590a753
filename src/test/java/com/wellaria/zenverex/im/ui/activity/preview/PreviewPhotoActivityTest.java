/*
 * Builds the photo preview screen under Robolectric from an intent that carries a PreviewItems
 * list and a start index. It then checks the screen through its views and through its private
 * previewItems field. The first test opens three photos at index 1, swipes to index 2 and expects
 * the kept item to follow the swipe. The second test leaves out the download flag and expects the
 * download button to be gone.
 */
package com.wellaria.zenverex.im.ui.activity.preview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.wellaria.zenverex.im.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Photo preview: the photos open at the chosen one, the page swiped to is the one kept for saving, and saving is offered only when asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewPhotoActivityTest {

    @Test
    public void opensAtTheChosenPhotoAndFollowsTheSwipe() {
        // Index 1 picks b.jpg, the second of the three photos, as the one to open at.
        PreviewItems photos = new PreviewItems(1, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPhotoActivity.class)
                .putExtra("PreviewPhotos", photos).putExtra("showDownload", true);
        // setup() drives the activity through create, start and resume, so the pager and its
        // adapter exist before the asserts run.
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        ViewPager2 pager = preview.findViewById(R.id.vp_photo_container);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());

        // Passing false jumps without smooth scrolling, so the page change lands at once and there
        // is no animation to wait for.
        pager.setCurrentItem(2, false);
        // previewItems is private, so reflection reads it; after the jump its current photo must
        // be c.jpg, the photo at index 2.
        PreviewItems kept = ReflectionHelpers.getField(preview, "previewItems");
        assertEquals("c.jpg", kept.getCurrentPhoto());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_download).getVisibility());
    }

    @Test
    public void downloadIsHiddenUnlessAskedFor() {
        // No showDownload extra is put on this intent, unlike the first test, and the button is
        // expected to be GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPhotoActivity.class)
                .putExtra("PreviewPhotos", new PreviewItems(0, new ArrayList<>(Arrays.asList("a.jpg"))));
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.iv_download).getVisibility());
    }
}
