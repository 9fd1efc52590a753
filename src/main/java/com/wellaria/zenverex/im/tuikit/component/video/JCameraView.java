/*
 * Lays out a full-size SurfaceView with the tip and a bottom row of three buttons over it. The
 * camera's life is tied to the preview surface: surfaceCreated opens the camera and starts the
 * preview, surfaceDestroyed and onPause release it, and onResume reopens it only while a surface
 * is held. The middle button takes a still picture and decodes its JPEG bytes into a Bitmap for
 * the CaptureListener. A missing camera, a failed open or an undecodable shot goes to the
 * CameraErrorListener.
 */
package com.wellaria.zenverex.im.tuikit.component.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaria.zenverex.im.tuikit.component.video.listener.ButtonClickListener;
import com.wellaria.zenverex.im.tuikit.component.video.listener.CameraErrorListener;
import com.wellaria.zenverex.im.tuikit.component.video.listener.CaptureListener;

import java.io.IOException;

/**
 * The camera screen's view: the back camera's preview, a tip, and the back, take and album
 * buttons. It takes photos; it offers no video recording.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    private final TextView tipView;
    private int features;
    /**
     * The surface held between surfaceCreated and surfaceDestroyed. Null means there is no
     * surface, and onResume then cannot reopen the camera.
     */
    private SurfaceHolder holder;
    private int mediaQuality;
    private Camera camera;
    /**
     * Blocks a second takePicture while one is in flight. It is cleared when the picture arrives
     * or when the camera is released.
     */
    private boolean capturing;
    private CameraErrorListener errorListener;
    private CaptureListener captureListener;
    private ButtonClickListener leftClickListener;
    private ButtonClickListener rightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView preview = new SurfaceView(context);
        // The view receives its own surface callbacks, and those callbacks drive opening and
        // releasing the camera.
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // Buttons run left to right: back, take, album. The side buttons look up their listener on
        // each click, so listeners set after construction still work.
        buttons.addView(button(context, "返回", () -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        }));
        buttons.addView(button(context, "拍摄", this::takePicture));
        buttons.addView(button(context, "相册", () -> {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        }));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static Button button(Context context, String text, Runnable action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(CameraErrorListener listener) {
        this.errorListener = listener;
    }

    public void setJCameraLisenter(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setLeftClickListener(ButtonClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(ButtonClickListener listener) {
        this.rightClickListener = listener;
    }

    private void takePicture() {
        // A missing camera (none on the device, or opening failed) is reported as an error rather
        // than silently ignored.
        if (camera == null) {
            reportError();
            return;
        }
        // A second tap while a picture is still pending is dropped.
        if (capturing) {
            return;
        }
        capturing = true;
        // Only the JPEG callback is passed, so no shutter or raw data is requested.
        camera.takePicture(null, null, (data, shot) -> {
            capturing = false;
            // The platform stops the preview after a picture is taken, so it is restarted here to
            // keep the screen live.
            shot.startPreview();
            // Null data and bytes that BitmapFactory cannot decode both give a null bitmap, which
            // is reported as an error.
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                reportError();
            } else if (captureListener != null) {
                captureListener.onCaptureSuccess(bitmap);
            }
        });
    }

    private void reportError() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    /** Opens the camera again when the screen comes back. */
    public void onResume() {
        // Reopens only when the surface still exists and the camera was released. A resume before
        // surfaceCreated does nothing, and a second resume does not open the camera twice.
        if (holder != null && camera == null) {
            surfaceCreated(holder);
        }
    }

    /** Gives the camera back while the screen is away. */
    public void onPause() {
        if (camera != null) {
            // The preview is stopped before release. capturing is cleared so that a picture lost
            // with the camera does not block later taps.
            camera.stopPreview();
            camera.release();
            camera = null;
            capturing = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        try {
            // Camera.open() is called only when the device reports at least one camera. It returns
            // null when there is no back-facing camera, and the camera then stays null.
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // A camera opened before setPreviewDisplay or startPreview threw is released, so the
            // camera is not left held.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            reportError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder first stops a later onResume from reopening the camera on a dead
        // surface.
        this.holder = null;
        onPause();
    }
}
