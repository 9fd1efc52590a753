/*
 * Runs a full-screen, portrait camera screen that takes a photo, records a video or opens the
 * system picker, as chosen by the camera_type extra. Results leave by two routes. A captured photo
 * or recorded video goes to the static resultCallback, while a file picked from the gallery and a
 * camera error go back through setResult. The caller must assign resultCallback before launching,
 * since onDestroy clears it. Resume and pause are forwarded to the JCameraView whenever it was
 * created.
 */
package com.wellaria.zenverex.im.tuikit.component.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellaria.zenverex.im.PermissionHandler2;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseActivity;
import com.wellaria.zenverex.im.tuikit.base.CameraResultCallback;
import com.wellaria.zenverex.im.tuikit.component.video.listener.ButtonClickListener;
import com.wellaria.zenverex.im.tuikit.component.video.listener.CameraErrorListener;
import com.wellaria.zenverex.im.tuikit.component.video.listener.CaptureListener;
import com.wellaria.zenverex.im.tuikit.component.video.util.DeviceInfoUtils;
import com.wellaria.zenverex.im.tuikit.utils.ImageUtils2;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class CameraActivity extends BaseActivity {

    private static final String TAG;
    private int cameraType;
    private JCameraView cameraView;

    /**
     * Shared by all instances. It is set by the caller before launch and reset to null in
     * onDestroy, so each launch needs it assigned again. With no callback, a capture or recording
     * still finishes the screen but delivers nothing.
     */
    public static CameraResultCallback resultCallback;

    static {
        MethodTracer.enter(4374357, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.<clinit>");
        TAG = CameraActivity.class.getSimpleName();
        MethodTracer.exit(4374357, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.<clinit> ()V");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(1587902106, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onCreate");
        LogUtils.log(TAG, "onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locked to portrait before the layout is built.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // On this early return cameraView stays null, which is why onResume and onPause check it
        // before use.
        if (checkInit()) {
            MethodTracer.exit(1587902106, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onCreate (Landroid.os.Bundle;)V");
            return;
        }

        setContentView(R.layout.im_activity_camera);

        cameraView = findViewById(R.id.jcameraview);

        // With no extra the mode defaults to 259, which sets no tip and lets the picker offer both
        // images and videos. 257 pairs with the capture tip and image picking, and 258 with the
        // video tip and video picking.
        cameraType = getIntent().getIntExtra("camera_type", 259);
        cameraView.setFeatures(cameraType);
        if (cameraType == 257) {
            cameraView.setTip(getString(R.string.tap_capture));
        } else if (cameraType == 258) {
            cameraView.setTip(getString(R.string.tap_video));
        }
        cameraView.setMediaQuality(1600000);

        // A camera error finishes with result code 103 and an empty Intent. An audio permission
        // error only shows a toast and keeps the screen open.
        cameraView.setErrorLisenter(new CameraErrorListener() {
            @Override
            public void onError() {
                MethodTracer.enter(4624149, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$1.onError");
                LogUtils.log(TAG, "camera error");
                // 错误返回103
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
                MethodTracer.exit(4624149, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$1.onError ()V");
            }

            @Override
            public void onAudioPermissionError() {
                MethodTracer.enter(4779308, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$1.AudioPermissionError");
                ToastUtils2.show(getString(R.string.audio_permission_error));
                MethodTracer.exit(4779308, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$1.AudioPermissionError ()V");
            }
        });
        cameraView.setJCameraLisenter(new CaptureListener() {
            @Override
            public void onCaptureSuccess(Bitmap bitmap) {
                MethodTracer.enter(4806993, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$2.captureSuccess");
                // The photo is written to disk and only its path reaches the callback. No
                // setResult is made, so the caller's activity result stays RESULT_CANCELED.
                String path = ImageUtils2.saveBitmap("JCamera", bitmap);
                if (resultCallback != null) {
                    resultCallback.onSuccess(path);
                }

                // Finishes whether or not a callback was set.
                finish();
                MethodTracer.exit(4806993, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$2.captureSuccess (Landroid.graphics.Bitmap;)V");
            }

            @Override
            public void onRecordSuccess(String url, Bitmap firstFrame, long seconds) {
                MethodTracer.enter(1860319119, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$2.recordSuccess");
                // The first frame is saved as a thumbnail and must be non-null, since its width
                // and height are read for the result.
                String path = ImageUtils2.saveBitmap("JCamera", firstFrame);

                // This Intent carries thumbnail size, duration, thumbnail path and video path to
                // the callback, not to setResult.
                Intent intent = new Intent();
                intent.putExtra("image_width", firstFrame.getWidth());
                intent.putExtra("image_height", firstFrame.getHeight());
                intent.putExtra("video_time", seconds);
                intent.putExtra("camera_image_path", path);
                intent.putExtra("camera_video_path", url);

                firstFrame.getWidth();

                if (resultCallback != null) {
                    resultCallback.onSuccess(intent);
                }

                finish();
                MethodTracer.exit(1860319119, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$2.recordSuccess (Ljava.lang.String;Landroid.graphics.Bitmap;J)V");
            }
        });

        // The left button closes without a result. The right button goes through the storage
        // permission step and then the picker.
        cameraView.setLeftClickListener(new ButtonClickListener() {
            @Override
            public void onClick() {
                MethodTracer.enter(4624172, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$3.onClick");
                finish();
                MethodTracer.exit(4624172, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$3.onClick ()V");
            }
        });

        cameraView.setRightClickListener(new ButtonClickListener() {
            @Override
            public void onClick() {
                MethodTracer.enter(2110604807, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$4.onClick");
                startSendPhoto();
                MethodTracer.exit(2110604807, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$4.onClick ()V");
            }
        });

        LogUtils.log(TAG, DeviceInfoUtils.getDeviceInfo());
        MethodTracer.exit(1587902106, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onCreate (Landroid.os.Bundle;)V");
    }

    private void startSendPhoto() {
        MethodTracer.enter(1973798526, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.startSendPhoto");
        LogUtils.log(TAG, "startSendPhoto");
        // handleSendPhoto is handed to PermissionHandler2 as the action for the read and write
        // storage permissions rather than called directly.
        PermissionHandler2.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        MethodTracer.enter(4573080, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$5.run");
                        handleSendPhoto();
                        MethodTracer.exit(4573080, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity$5.run ()V");
                    }
                });
        MethodTracer.exit(1973798526, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.startSendPhoto ()V");
    }

    private void handleSendPhoto() {
        MethodTracer.enter(4513071, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.handleSendPhoto");
        Intent intentPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        intentPhoto.addCategory(Intent.CATEGORY_OPENABLE);

        // 259 uses the wildcard type plus EXTRA_MIME_TYPES because setType accepts only one type,
        // which lets the picker list images and videos together. Any cameraType other than 257,
        // 258 or 259 returns without opening a picker.
        if (cameraType == 259) {
            intentPhoto.setType("*/*");
            String[] mimeTypes = {"image/*", "video/*"};
            intentPhoto.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else if (cameraType == 258) {
            intentPhoto.setType("video/*");
        } else if (cameraType == 257) {
            intentPhoto.setType("image/*");
        } else {
            MethodTracer.exit(4513071, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.handleSendPhoto ()V");
            return;
        }
        // 调用图库
        startActivityForResult(intentPhoto, 1000);
        MethodTracer.exit(4513071, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.handleSendPhoto ()V");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        MethodTracer.enter(4604886, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onActivityResult");
        super.onActivityResult(requestCode, resultCode, result);

        // 1000 is the request code handleSendPhoto uses for the picker. Other request codes pass
        // through untouched.
        if (requestCode == 1000) {
            // A cancelled pick leaves the camera open for another try.
            if (resultCode != RESULT_OK) {
                MethodTracer.exit(4604886, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onActivityResult (IILandroid.content.Intent;)V");
                return;
            }

            // The picker's Intent, holding the chosen content, is forwarded unchanged as this
            // screen's result.
            setResult(RESULT_OK, result);
            finish();
        }
        MethodTracer.exit(4604886, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onActivityResult (IILandroid.content.Intent;)V");
    }

    @Override
    public void onDetachedFromWindow() {
        MethodTracer.enter(4442051, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onDetachedFromWindow");
        super.onDetachedFromWindow();
        MethodTracer.exit(4442051, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onDetachedFromWindow ()V");
    }

    /**
     * Reapplied on each start, since the system UI flags can be reset while the screen is in the
     * background. Immersive sticky mode exists only from KitKat on, so older versions only hide
     * the status bar.
     */
    @Override
    protected void onStart() {
        MethodTracer.enter(1665063, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onStart");
        super.onStart();
        //隐藏状态栏
        //定义全屏参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN  //hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        MethodTracer.exit(1665063, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onStart ()V");
    }

    @Override
    protected void onResume() {
        MethodTracer.enter(4374430, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onResume");
        LogUtils.log(TAG, "onResume");
        super.onResume();
        if (cameraView == null) {
            MethodTracer.exit(4374430, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onResume ()V");
            return;
        }
        cameraView.onResume();
        MethodTracer.exit(4374430, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onResume ()V");
    }

    @Override
    protected void onPause() {
        MethodTracer.enter(1665014, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onPause");
        LogUtils.log(TAG, "onPause");
        super.onPause();
        if (cameraView == null) {
            MethodTracer.exit(1665014, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onPause ()V");
            return;
        }
        cameraView.onPause();
        MethodTracer.exit(1665014, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onPause ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTracer.enter(4624307, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onDestroy");
        LogUtils.log(TAG, "onDestroy");
        super.onDestroy();
        // Drops the caller's callback reference once the screen is gone.
        resultCallback = null;
        MethodTracer.exit(4624307, "com.wellaria.zenverex.im.tuikit.component.video.CameraActivity.onDestroy ()V");
    }
}
