/*
 * Shows a chat image full screen in a zoomable PhotoView and lets the user download the full-size
 * original and save a copy to the gallery. onCreate reads the preview path and an is_origin_image
 * flag from the launching intent. It then either offers a button that downloads the original
 * through the static originalImage, or waits for a local broadcast announcing that such a download
 * finished. downloadedPath and originalDownloaded record which file is the best source, and
 * savePhoto reads them on an io thread when the user confirms the save dialog. onDestroy
 * unregisters the broadcast receiver and clears originalImage.
 */
package com.wellaria.zenverex.im.tuikit.component.photoview;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.wellaria.zenverex.im.PermissionHandler2;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseActivity;
import com.wellaria.zenverex.im.tuikit.utils.BitmapLoader;
import com.wellaria.zenverex.im.tuikit.utils.ImageUtils2;
import com.wellaria.zenverex.im.tuikit.utils.TaskExecutor;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wellaria.zenverex.im.ui.dialog.PhotoSaveDialog;
import com.wellaria.zenverex.im.utilcode.util.FileUtils;
import com.wellaria.zenverex.im.utilcode.util.PathUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.GalleyUtils;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PhotoViewActivity extends BaseActivity {

    /**
     * The zoomable view that shows first the preview and later, if one loads, the original image.
     */
    private PhotoView photoView;
    /**
     * Starts as the view-original button, shows download progress as a percentage, and is hidden
     * once the original has been loaded.
     */
    private TextView originalButton;
    private Uri imageUri;
    private String imagePath;
    /**
     * Set to true in three places: a finished download here, a completion broadcast, or a launch
     * whose preview already loads as the original. savePhoto prefers downloadedPath only while
     * this is true.
     */
    private boolean originalDownloaded;
    private Matrix displayMatrix = null;

    /**
     * Static, so it is shared by every instance of this activity. The button is shown only when it
     * is non-null at creation, and onDestroy resets it to null.
     */
    public static V2TIMImageElem.V2TIMImage originalImage;
    /**
     * Local path of the original image. It may be set before the download finishes and may also be
     * a Uri string, which is why savePhoto also tries parsing it as a Uri.
     */
    private String downloadedPath;
    /**
     * Non-null only while registered with LocalBroadcastManager; onDestroy unregisters it and sets
     * it back to null.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * Alias of this activity used inside the Rx callbacks and toasts in savePhoto.
     */
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTraceHelper.begin(1855956818,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.onCreate");
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (checkInit()) {
            // When checkInit() returns true, creation stops here, before any view is set up; the
            // trace opened above is closed before returning so begin and end stay paired.
            MethodTraceHelper.end(1855956818,
                    "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.onCreate (Landroid.os.Bundle;)V");
            return;
        }
        this.activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.im_activity_photo_view);
        imagePath = getIntent().getStringExtra("image_preview_path");
        // The same preview Uri is shown at first and restored if the downloaded original fails to
        // decode.
        imageUri = ImageUtils2.getUriFromPath(imagePath);

        Intent intent = getIntent();
        boolean isOriginImage = intent.getBooleanExtra("is_origin_image", false);

        // A fresh Matrix is handed to PhotoView as its starting display matrix.
        displayMatrix = new Matrix();

        photoView = findViewById(R.id.photo_view);
        photoView.setDisplayMatrix(displayMatrix);
        photoView.setOnMatrixChangeListener(new MatrixChangeListener());
        photoView.setOnPhotoTapListener(new PhotoTapListener());
        photoView.setOnSingleFlingListener(new NoOpFlingListener());
        originalButton = findViewById(R.id.view_original_btn);

        photoView.setImageURI(imageUri);
        // Not an original: offer a download button. Otherwise (else branch below) the preview
        // itself may already be the original, or one is still downloading elsewhere.
        if (!isOriginImage) {
            // Hidden when there is no originalImage, because the click handler below does nothing
            // without one.
            originalButton.setVisibility(originalImage == null ? View.GONE : View.VISIBLE);
            originalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArgusHookContractOwner.trackClick(v);
                    MethodTraceHelper.begin(1120937283,
                            "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1.onClick");
                    if (originalImage != null) {
                        // The target path is computed from the image UUID and type and stored
                        // before the download starts, so it is set even if the download later
                        // fails.
                        downloadedPath = BitmapLoader.getImagePath(originalImage.getUUID(), originalImage.getType());
                        originalImage.downloadImage(downloadedPath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                                MethodTraceHelper.begin(4567983,
                                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1.onProgress");
                                // Percentage of bytes received, rounded to a whole number. For
                                // example, 512 of 2048 bytes gives 512 * 1.0 * 100 / 2048 = 25.0,
                                // which rounds to 25 and is shown as "25%".
                                long progress = Math.round(v2ProgressInfo.getCurrentSize() * 1.0 * 100 / v2ProgressInfo.getTotalSize());
                                // Progress is written only while the button is visible, so
                                // progress events that arrive after the button is hidden on
                                // success cannot bring text back.
                                if (originalButton.getVisibility() != View.INVISIBLE && originalButton.getVisibility() != View.GONE) {
                                    originalButton.setText(progress + "%");
                                }
                                MethodTraceHelper.end(4567983,
                                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1.onProgress (Lcom.tencent.imsdk.v2.V2TIMElem$V2ProgressInfo;)V");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                MethodTraceHelper.begin(4512932,
                                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1.onError");
                                // The error code and description from the download callback go
                                // straight into the toast; the button keeps its last text and
                                // listener, so it can be pressed again.
                                ToastUtils2.show("Download origin image failed , errCode = " + code + ", " + desc);
                                MethodTraceHelper.end(4512932,
                                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1.onError (ILjava.lang.String;)V");
                            }

                            @Override
                            public void onSuccess() {
                                MethodTraceHelper.begin(4808193,
                                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1.onSuccess");
                                // The success callback is not assumed to run on the main thread,
                                // so all view updates are posted to the UI thread.
                                TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MethodTraceHelper.begin(4506253,
                                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1$1.run");
                                        boolean result = false;
                                        Uri uri = ImageUtils2.getUriFromPath(downloadedPath);
                                        if (uri != null) {
                                            photoView.setImageURI(uri);

                                            // ImageView leaves no drawable when the Uri cannot be
                                            // decoded. In that case the preview Uri is put back so
                                            // the screen is not left blank.
                                            result = photoView.getDrawable() != null;
                                            if (!result) {
                                                photoView.setImageURI(imageUri);
                                            }
                                        }

                                        // The download succeeded but nothing could be shown, so
                                        // the path and its Uri (or "null") are written to the chat
                                        // log.
                                        if (!result) {
                                            HllChatLogUtil.log("原图下载成功但加载失败");
                                            HllChatLogUtil.log("原图路径 " + downloadedPath);
                                            HllChatLogUtil.log("原图路径转化为Uri " + (uri == null ? "null" : uri.toString()));
                                        }

                                        originalButton.setText(getString(R.string.completed));
                                        // Removing the listener and hiding the button stops a
                                        // second download from being started for the same image.
                                        originalButton.setOnClickListener(null);
                                        originalButton.setVisibility(View.INVISIBLE);

                                        // Announces the finished download to any instance opened
                                        // with is_origin_image that is waiting for it; see the
                                        // receiver registered in the else branch below.
                                        Intent intent = new Intent();
                                        intent.setAction("PhotoViewActivityDownloadOriginImageCompleted");
                                        intent.putExtra("downloadOriginImagePath", downloadedPath);
                                        LocalBroadcastManager.getInstance(PhotoViewActivity.this).sendBroadcast(intent);

                                        // Set to true even when decoding failed (result false), so
                                        // savePhoto will still try downloadedPath first if a file
                                        // exists there.
                                        originalDownloaded = true;
                                        MethodTraceHelper.end(4506253,
                                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1$1.run ()V");
                                    }
                                });
                                MethodTraceHelper.end(4808193,
                                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1$1.onSuccess ()V");
                            }
                        });
                    }
                    MethodTraceHelper.end(1120937283,
                            "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$1.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // A null drawable means the preview path could not be shown yet. The activity waits
            // for the completion broadcast, and the original is shown when it arrives.
            if (photoView.getDrawable() == null) {
                ToastUtils2.show("Downloading , please wait.");
                downloadReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this,
                                context, intent);
                        MethodTraceHelper.begin(4602761,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$2.onReceive");
                        // Only the completion action is handled, and only when it carries a path;
                        // otherwise the view and state are left unchanged.
                        if ("PhotoViewActivityDownloadOriginImageCompleted".equals(intent.getAction())) {
                            String downloadOriginImagePath = intent.getStringExtra("downloadOriginImagePath");
                            if (downloadOriginImagePath != null) {
                                photoView.setImageURI(ImageUtils2.getUriFromPath(downloadOriginImagePath));
                                downloadedPath = downloadOriginImagePath;
                                originalDownloaded = true;
                            }
                        }
                        MethodTraceHelper.end(4602761,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$2.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
                    }
                };

                // The filter matches exactly the action sent after a download completes above.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("PhotoViewActivityDownloadOriginImageCompleted");

                LocalBroadcastManager.getInstance(PhotoViewActivity.this)
                        .registerReceiver(downloadReceiver, intentFilter);
            } else {
                // The preview already loaded and was launched as the original, so its own path
                // becomes the save source.
                downloadedPath = imagePath;
                originalDownloaded = true;
            }
        }

        findViewById(R.id.photo_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArgusHookContractOwner.trackClick(view);
                MethodTraceHelper.begin(4511047,
                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$3.onClick");
                finish();
                MethodTraceHelper.end(4511047,
                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$3.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The save dialog is opened from DebouncedClickListener's onSafeClick override rather than
        // from onClick directly.
        findViewById(R.id.iv_download).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MethodTraceHelper.begin(4846317,
                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$4.onNoDoubleClick");
                showDialog();
                MethodTraceHelper.end(4846317,
                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$4.onNoDoubleClick (Landroid.view.View;)V");
            }
        });
        MethodTraceHelper.end(1855956818,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.onCreate (Landroid.os.Bundle;)V");
    }

    /**
     * Opens the save dialog only when a file exists at imagePath or downloadedPath; otherwise the
     * tap does nothing and shows no message.
     */
    private void showDialog(){
        MethodTraceHelper.begin(4600408,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.showDialog");
        if (FileUtils.isFileExists(imagePath)|| FileUtils.isFile(downloadedPath)){
            PhotoSaveDialog saveDialog = new PhotoSaveDialog(this);
            saveDialog.setListener(new PhotoSaveDialog.PhotoSaveListener(){
                @Override
                public void onSave() {
                    MethodTraceHelper.begin(4444166,
                            "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$5.save");
                    saveImageToGallery();
                    MethodTraceHelper.end(4444166,
                            "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$5.save ()V");
                }

                // Cancelling leaves everything as it was; nothing is written.
                @Override
                public void onCancel() {
                    //do nothing
                }
            });

            saveDialog.show();
        }
        MethodTraceHelper.end(4600408,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.showDialog ()V");
    }

    /**
     * Asks PermissionHandler2 for storage read and write permission and passes savePhoto in as the
     * Runnable; when that Runnable runs is decided by the handler.
     */
    public void saveImageToGallery() {
        MethodTraceHelper.begin(4851254,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.saveImageToGallery");
        PermissionHandler2.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                MethodTraceHelper.begin(1308903670,
                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$6.run");
                savePhoto();
                MethodTraceHelper.end(1308903670,
                        "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$6.run ()V");
            }
        });
        MethodTraceHelper.end(4851254,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.saveImageToGallery ()V");
    }

    /**
     * Empty: tapping on the photo does nothing.
     */
    private class PhotoTapListener implements OnPhotoTapListener {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
        }
    }

    /**
     * Empty: zoom and pan changes are not tracked.
     */
    private class MatrixChangeListener implements OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    /**
     * Returns true to report every single-finger fling as handled.
     */
    private class NoOpFlingListener implements OnSingleFlingListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    /**
     * Copies the best available image into the external cache under "Zenverex" with a
     * millisecond-timestamp name, then adds it to the gallery. The copy runs on the io scheduler
     * and the toast on the main thread.
     */
    private void savePhoto() {
        MethodTraceHelper.begin(4506250,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.savePhoto");
        // A single dummy item lets the file copy run on the io scheduler while the result toast
        // runs on the main thread.
        Observable.just(Boolean.valueOf(true))
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        MethodTraceHelper.begin(1633430,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$9.apply");
                        boolean result = false;
                        try {
                            // The folder sits inside the app's external cache directory.
                            File dir = new File(activity.getExternalCacheDir(), "Zenverex");

                            String fileName = System.currentTimeMillis() + ".jpg";
                            File newFile = new File(dir, fileName);
                            // The new file is created (or replaced) before copying.
                            FileUtils.recreateFile(newFile);

                            // Prefer the downloaded original image, then fall back to the preview image
                            String originPath = null;
                            // Source order: downloadedPath as a plain path, then downloadedPath
                            // parsed as a Uri, then imagePath as a path, then imagePath as a Uri.
                            // The first candidate that names an existing file wins.
                            if (originalDownloaded) {
                                if (FileUtils.isFileExists(downloadedPath)) {
                                    originPath = downloadedPath;
                                }

                                if (originPath == null) {
                                    // Covers the case where downloadedPath holds a Uri string
                                    // rather than a filesystem path.
                                    File file = PathUtils.uriToFile(Uri.parse(downloadedPath));
                                    if (FileUtils.exists(file)) {
                                        originPath = file.getAbsolutePath();
                                    }
                                }
                            }

                            if (originPath == null) {
                                if (FileUtils.isFileExists(imagePath)) {
                                    originPath = imagePath;
                                }
                            }

                            if (originPath == null) {
                                // Last resort: the preview path treated as a Uri.
                                File file = PathUtils.uriToFile(Uri.parse(imagePath));
                                if (FileUtils.exists(file)) {
                                    originPath = file.getAbsolutePath();
                                }
                            }

                            // If no source was found, originPath stays null and the result stays
                            // false, so the user sees the failure toast; the gallery entry is
                            // added only after a successful copy.
                            if (!TextUtils.isEmpty(originPath) && FileUtils.copy(new File(originPath), newFile)) {
                                GalleyUtils.saveImage(activity, newFile);
                                result = true;
                            }
                        } catch (Exception ex) {
                            // Exceptions in the copy are caught here and turn into a false result,
                            // so the error consumer below only sees failures raised outside this
                            // block.
                            ex.printStackTrace();
                        }
                        MethodTraceHelper.end(1633430,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$9.apply (Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        MethodTraceHelper.begin(4810406,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$7.accept");
                        // Runs on the main thread because of observeOn. A true result shows the
                        // custom success toast, and false shows the save_photo_failed text.
                        if (result) {
                            showSaveSuccessToast();
                        } else {
                            HllSafeToast.showToast(activity, R.string.save_photo_failed, Toast.LENGTH_SHORT);
                        }
                        MethodTraceHelper.end(4810406,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$7.accept (Ljava.lang.Boolean;)V");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MethodTraceHelper.begin(1997654156,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$8.accept");
                        // Any error that reaches the subscriber gets the same failure toast as a
                        // false result.
                        HllSafeToast.showToast(activity, R.string.save_photo_failed, Toast.LENGTH_SHORT);
                        MethodTraceHelper.end(1997654156,
                                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity$8.accept (Ljava.lang.Throwable;)V");
                    }
                });
        MethodTraceHelper.end(4506250,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.savePhoto ()V");
    }

    /**
     * The success toast uses an inflated custom layout and is centred on screen, unlike the
     * plain-text failure toast.
     */
    private void showSaveSuccessToast() {
        MethodTraceHelper.begin(4564287,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.showSaveSuccessToast");
        View view = LayoutInflater.from(this).inflate(R.layout.im_toast_msg_image_back, null);
        HllSafeToast.showToast(activity, view, Gravity.CENTER, Toast.LENGTH_SHORT);
        MethodTraceHelper.end(4564287,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.showSaveSuccessToast ()V");
    }

    @Override
    protected void onDestroy() {
        MethodTraceHelper.begin(4506403,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.onDestroy");
        super.onDestroy();
        // The receiver is registered only in the is_origin_image branch, hence the null check.
        // Leaving it registered would keep this destroyed activity reachable from
        // LocalBroadcastManager.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

        // Clearing the static image means a later PhotoViewActivity launched without a new
        // originalImage hides its download button instead of reusing this one.
        if (originalImage != null) {
            originalImage = null;
        }
        MethodTraceHelper.end(4506403,
                "com.wellaria.zenverex.im.tuikit.component.photoview.PhotoViewActivity.onDestroy ()V");
    }
}
