/*
 * Drives the video viewer activity from launch to save under Robolectric. It writes a 40x20 PNG
 * cover and a five-byte video into the app cache and launches the activity with both paths in its
 * intent. It then checks the player's URI, the view's width-to-height ratio, the start and pause
 * states, and that the save button copies the video bytes into the external camera folder. The
 * shared IM setup from C2CChatTest runs first, and storage permissions are granted before the
 * activity is built.
 */
package com.wellaria.zenverex.im.tuikit.component.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

/** Video viewer: a chat video plays full screen in its cover's shape, a tap pauses it, and "save" copies it to the camera folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the platform image decoder reads the cover
public class VideoViewActivityTest {

    @Test
    public void aVideoPlaysInItsCoversShapeAndIsSaved() throws Exception {
        C2CChatTest.initIm();
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before the activity is built, so any permission check
        // during setup or save already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A 40 by 20 bitmap gives a cover twice as wide as it is tall; that 2:1 ratio is what
            // the layout-size assertion below checks.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(app.getCacheDir(), "chat.mp4");
        // The content is arbitrary; the test only checks that the camera folder receives a
        // byte-for-byte equal copy.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        Intent intent = new Intent(app, VideoViewActivity.class)
                .putExtra("camera_image_path", cover.getAbsolutePath()).putExtra("camera_video_path", Uri.fromFile(video));
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        UIKitVideoView view = viewer.findViewById(R.id.video_play_view);
        ShadowVideoView player = shadowOf(view);
        assertEquals(Uri.fromFile(video).toString(), player.getVideoURIString());
        ViewGroup.LayoutParams size = view.getLayoutParams();
        // With the 40x20 cover, the width equals twice the height whatever absolute size the view
        // was given.
        assertEquals(size.height * 2, size.width);
        // Robolectric's VideoView never prepares media by itself, so the prepared callback is
        // fired by hand; the viewer reacts by starting playback.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // A tap on the playing view switches it to paused.
        view.performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());

        viewer.findViewById(R.id.iv_download).performClick();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Saving completes asynchronously, so the test polls until exactly one file exists in the
        // camera folder.
        C2CChatTest.await(() -> camera.list() != null && camera.list().length == 1);
        // The single saved file must hold exactly the original video bytes.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(camera.listFiles()[0].toPath()));
    }
}
