/*
 * Opens CameraActivity through Robolectric and drives it by tapping the labelled buttons in the
 * third child of its jcameraview. With a fake camera registered and the preview surface announced
 * by hand, tapping capture writes a photo file and hands its path to the static resultCallback.
 * Tapping the album button starts an image picker whose result is passed back unchanged. With no
 * camera registered, tapping capture ends the screen with result code 103.
 */
package com.wellaria.zenverex.im.tuikit.component.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellaria.zenverex.im.C2CChatTest;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.modules.conversation.ConversationManagerTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen hands a photo taken, or one picked from the album, back to the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {

    /**
     * Sets up the IM kit, grants the storage permissions and starts the screen with the given
     * camera_type; every test here passes 257.
     */
    private static CameraActivity open(int type) throws Exception {
        C2CChatTest.initIm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("camera_type", type);
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    /**
     * Clicks every button whose text equals the label exactly, so a label that matches no button
     * does nothing; each child of the third view is cast to Button.
     */
    public static void tap(Activity camera, String label) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(2);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (label.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aPhotoTakenGoesBackAsAFile() throws Exception {
        // Registers one camera, id 0, so the screen has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraActivity camera = open(257);
        ConversationManagerTest.Result result = new ConversationManagerTest.Result();
        // resultCallback is a static field, so the photo's path reaches this Result object.
        CameraActivity.resultCallback = result;
        assertEquals(camera.getString(R.string.tap_capture), ((TextView) ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(1)).getText());
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(0);
        // Calls the fake surface holder's callbacks by hand, so the screen goes on as if its
        // preview surface had been created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        tap(camera, "拍摄");
        // The Result's data field, read by reflection, holds the path of a file that exists.
        assertTrue(new File((String) ReflectionHelpers.getField(result, "data")).isFile());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void anAlbumPickGoesBackAndWithoutACameraTheScreenClosesWithAnError() throws Exception {
        // Clears the registered cameras, so both screens opened in this test have no camera.
        ShadowCamera.clearCameraInfo();
        CameraActivity camera = open(257);
        tap(camera, "相册");
        ShadowActivity shadow = shadowOf(camera);
        // Tapping the album button starts an activity for result with an image picker intent.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        Intent picked = new Intent().putExtra("picked", "a.jpg");
        // Feeds a picked result back, and the screen returns that same intent with RESULT_OK.
        shadow.receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("a.jpg", shadow.getResultIntent().getStringExtra("picked"));

        // A second screen, also opened with no camera registered.
        CameraActivity noCamera = open(257);
        tap(noCamera, "拍摄");
        assertEquals(103, shadowOf(noCamera).getResultCode());
        assertTrue(noCamera.isFinishing());
    }
}
