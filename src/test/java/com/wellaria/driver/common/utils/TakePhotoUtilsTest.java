/*
 * Calls TakePhotoUtils.openCameraWithFullSize twice. With no camera app installed it returns an
 * empty path. After a capture activity is registered in Robolectric's package manager, it starts
 * that activity for a result. The started intent must carry request code 119001, a content URI
 * under the given authority in EXTRA_OUTPUT, and the write-grant flag. getUri with RESULT_OK must
 * then lead from the returned path back to that same URI.
 */
package com.wellaria.driver.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.wellaria.driver.common.utils.log.ConsoleLogImpl;
import com.wellaria.driver.common.utils.log.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The camera is asked to write a full-size photo to a file shared through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePhotoUtilsTest {

    /**
     * Used both to build the photo's content URI and to check the URI's authority afterwards.
     */
    private static final String AUTHORITY = "com.wellaria.zenverex.cn.cdriver.android";

    @Test
    public void theCameraWritesToAProviderUriThatLeadsBackToTheFile() {
        LogUtils.init(new ConsoleLogImpl(), new ConsoleLogImpl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no activity able to handle ACTION_IMAGE_CAPTURE, the call gives back an empty
        // string instead of a path.
        assertEquals("", TakePhotoUtils.openCameraWithFullSize(activity, 119001, AUTHORITY, null));

        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        // The filter needs CATEGORY_DEFAULT, because implicit intents started with startActivity
        // only match filters that declare the default category.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        String path = TakePhotoUtils.openCameraWithFullSize(activity, 119001, AUTHORITY, null);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(119001, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(AUTHORITY, output.getAuthority());
        assertTrue((started.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // Only the JPEG_ prefix of the photo file's name is checked.
        assertTrue(new File(path).getName().startsWith("JPEG_"));
        // With RESULT_OK and a null result intent, getUri has only the saved path and authority to
        // go on, and its answer must equal the URI handed to the camera.
        assertEquals(output, TakePhotoUtils.getUri(activity, 119001, Activity.RESULT_OK, null, path, AUTHORITY));
    }
}
