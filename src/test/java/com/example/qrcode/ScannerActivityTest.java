/*
 * Checks that the scanner activity ignores a frame with no code, and finishes with the decoded
 * text once a preview frame holds a QR code. Frames are fed straight into the shadow camera's
 * preview callback. The helper draws a QR code into the luminance bytes of a YUV buffer sized for
 * the camera's preview.
 */
package com.example.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerActivityTest {

    /** A YUV frame whose luminance plane shows the QR code of text on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is square, with its side equal to the frame height.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // Width × height luminance bytes, followed by half as many chroma bytes; for example,
        // 640×480 gives 307,200 + 153,600 = 460,800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // 0xff makes every pixel white, so only the code's dark modules differ.
        java.util.Arrays.fill(data, (byte) 0xff);
        // The square is centred across the width; this relies on the frame being at least as wide
        // as it is tall.
        int offset = (width - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < height; x++) {
                if (matrix.get(x, y)) {
                    // A dark module is written as luminance 0 in row y, shifted right by the
                    // offset.
                    data[y * width + x + offset] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void blankFrameKeepsScanningAndACodeIsHandedBack() throws Exception {
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity activity = controller.get();
        // The activity's camera is reached through its camera manager field, so that frames can be
        // pushed into its preview callback.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An all-zero buffer holds no code, so the activity must keep scanning.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame("https://example.test/qr?id=7", size.width, size.height));
        assertTrue(activity.isFinishing());
        // The decoded text is returned under "result_content" with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.test/qr?id=7", shadowOf(activity).getResultIntent().getStringExtra("result_content"));
    }
}
