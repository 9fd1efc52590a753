/*
 * Scan screen that reads codes from single camera preview frames. onResume opens the camera and
 * asks CameraManager for one frame. onPreviewFrame decodes that frame and then either asks for the
 * next one or returns the text with RESULT_OK and finishes, so frames are handled one at a time.
 * onPause releases the camera, and a failure to open it shows the exception's message and closes
 * the screen.
 */
package com.example.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.example.qrcode.camera.CameraManager;
import com.example.qrcode.view.ScannerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The scan screen: camera preview under the scanner frame. Each preview frame is decoded; the
 * first code read is handed back as "result_content".
 */
public class ScannerActivity extends Activity implements Camera.PreviewCallback {
    public static final String RESULT_CONTENT = "result_content";
    private CameraManager cameraManager;
    private SurfaceView preview;
    /**
     * One reader is reused across frames; decode resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_scanner);
        preview = findViewById(R.id.scanner_preview);
        // The manager holds the application context, not this activity.
        cameraManager = new CameraManager(getApplication());
        ScannerView scannerView = findViewById(R.id.scanner_view);
        scannerView.setCameraManager(cameraManager);
        scannerView.setScanLine(findViewById(R.id.scanner_scan_line));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            cameraManager.openDriver(preview.getHolder());
            // The request is one-shot, so each further frame must be asked for again, which
            // onPreviewFrame does.
            cameraManager.requestPreviewFrame(this);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and reopened by onResume.
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera's current parameters, because the frame data comes in
        // that preview size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            cameraManager.requestPreviewFrame(this);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_CONTENT, text));
        finish();
    }

    /** The text of the code in a YUV preview frame, or null when none is read. */
    private String decode(byte[] data, int width, int height) {
        try {
            // The whole frame is scanned, not only the framing rect; the false means the image is
            // not mirrored horizontally.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and failure alike, clearing the reader's state before the next
            // frame.
            reader.reset();
        }
    }
}
