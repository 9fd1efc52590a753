package com.wellaria.zenverex.cdriver.common.imagepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellaria.zenverex.cdriver.common.R;
import com.wellaria.zenverex.cdriver.common.CommonNavigation;
import com.wellaria.zenverex.cdriver.system.RoutesOnThisApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The image preview opens by its route at the chosen image; a tap closes it, an empty list never shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class ImagesPreviewActivityTest {

    private static ImagesPreviewActivity open(int index, String... images) {
        RoutesOnThisApp.attach();
        CommonNavigation.INSTANCE.launchImagesPreviewPage(index, new ArrayList<>(Arrays.asList(images)));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ImagesPreviewActivity.class, opened).setup().get();
    }

    @Test
    public void opensAtTheChosenImageAndATapClosesIt() {
        ImagesPreviewActivity preview = open(2, "file:///a.jpg", "file:///b.jpg", "file:///c.jpg");
        MultipleTouchViewPager pager = preview.findViewById(R.id.vp_image_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertFalse(preview.isFinishing());
        // The page dots sit in a thin strip along the bottom, not over the image.
        assertTrue(preview.findViewById(R.id.pv_image_indicator).getHeight() < pager.getHeight() / 10);

        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void anIndexPastTheListOpensTheFirstAndAnEmptyListCloses() {
        assertEquals(0, ((MultipleTouchViewPager) open(3, "file:///a.jpg", "file:///b.jpg", "file:///c.jpg")
                .findViewById(R.id.vp_image_pager)).getCurrentItem());
        assertTrue(open(0).isFinishing());
    }
}
