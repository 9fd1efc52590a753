/*
 * Plays a recorded video full screen, with a tap to pause or resume and a button that copies the
 * video into the device camera folder. onCreate reads the video URI and a preview image path from
 * the launching intent. It sizes the player from the preview bitmap's dimensions and resizes it
 * again on each orientation change through updateVideoView. Saving asks for storage permission,
 * copies the file on an IO thread and reports the result with a toast on the main thread.
 * Lifecycle callbacks pause and restart playback and dispose of any pending save work.
 */
package com.wellaria.zenverex.im.tuikit.component.video;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wellaria.zenverex.im.PermissionHandler2;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseActivity;
import com.wellaria.zenverex.im.tuikit.component.video.proxy.IPlayer;
import com.wellaria.zenverex.im.tuikit.utils.BitmapLoader;
import com.wellaria.zenverex.im.tuikit.utils.DisplayUtils;
import com.wellaria.zenverex.im.utilcode.util.LogUtils;
import com.wellaria.zenverex.im.utilcode.util.FileUtils;
import com.wellaria.zenverex.im.utilcode.util.PathUtils;
import com.wellaria.zenverex.im.utils.DebouncedClickListener;
import com.wellaria.zenverex.im.utils.HllSafeToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 播放视频Activity
 * 支持视频方向旋转
 */
public class VideoViewActivity extends BaseActivity {
    private static final String logTag = VideoViewActivity.class.getSimpleName();
    /**
     * Holds this activity so the anonymous listeners and Rx callbacks can pass it as the toast
     * context.
     */
    private VideoViewActivity mContext;
    private UIKitVideoView mVideoView;
    /**
     * Collects the save subscriptions so onDestroy can dispose of them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Video dimensions stay 0 until a preview bitmap loads; updateVideoView treats non-positive
     * values as unknown.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.debug(logTag, "onCreate start");

        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When checkInit returns true, setup stops before the layout is set, so mVideoView stays
        // null; the null checks in onConfigurationChanged, onStop and onResume rely on this.
        if (checkInit()) {
            return;
        }
        setContentView(R.layout.im_activity_video_view);

        mVideoView = findViewById(R.id.video_play_view);

        String imagePath = getIntent().getStringExtra("camera_image_path");
        Uri videoPath = getIntent().getParcelableExtra("camera_video_path");
        // The preview image's size stands in for the video's size, so the player can be sized
        // before the video is prepared.
        Bitmap bmp = BitmapLoader.loadBitmap(imagePath);
        if (bmp != null) {
            mVideoWidth = bmp.getWidth();
            mVideoHeight = bmp.getHeight();
            updateVideoView();
        }
        mVideoView.setVideoURI(videoPath);
        // Starts playback automatically as soon as the player reports it is prepared.
        mVideoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IPlayer iPlayer) {
                mVideoView.start();
            }
        });

        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video toggles between playing and paused.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
            }
        });
        findViewById(R.id.video_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before finish, which also plays the custom exit animation.
                mVideoView.stop();
                finish();
            }
        });
        findViewById(R.id.iv_download).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                saveVideoToGallery();
            }
        });
        LogUtils.debug(logTag, "onCreate end");
    }

    private void saveVideoToGallery() {
        // Reads the URI again from the intent; with no URI there is nothing to copy.
        Uri videoPath = getIntent().getParcelableExtra("camera_video_path");
        if (videoPath == null) {
            return;
        }
        saveVideoToGallery(mContext, videoPath);
    }

    public void saveVideoToGallery(final Context context, final Uri videoUri) {
        // Asks for storage read and write permissions and passes a callback that performs the
        // copy.
        PermissionHandler2.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Runnable() {
                    @Override
                    public void run() {
                        doSaveVideoToGallery(videoUri);
                    }
                });
    }

    /**
     * 将视频拷贝到相册目录并通知媒体库扫描
     */
    private void doSaveVideoToGallery(final Uri videoUri) {
        //使用rx
        disposables.add(Observable.just(videoUri).flatMap(new Function<Uri, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Uri videoUri) throws Exception {
                // First treats the URI's path as a plain file path; only if no file exists there
                // is the URI resolved through PathUtils.uriToFile.
                String uripath = videoUri.getPath();
                File videoFile = new File(uripath);
                if (!FileUtils.isFileExists(videoFile)) {
                    videoFile = PathUtils.uriToFile(videoUri);
                }
                String srcPath = videoFile.getPath();
                String cameraDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
                // The target name is the current time in milliseconds plus ".mp4", so repeated
                // saves write new files instead of replacing an earlier copy.
                String savePath = cameraDir + System.currentTimeMillis() + ".mp4";

                File src = new File(srcPath);
                File dst = new File(savePath);
                if (!FileUtils.copyFile(src, dst)) {
                    // A failed copy becomes a false result, so the subscriber shows the failure
                    // toast rather than reaching the error path.
                    return Observable.just(false);
                }
                // Asks the media scanner to index the new file so it shows up in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(savePath))));
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                if (success) {
                    showSaveSuccessToast();
                } else {
                    HllSafeToast.showToast(mContext, R.string.save_fail, 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                HllSafeToast.showToast(mContext, R.string.save_fail, 0);
            }
        }));
    }

    private void showSaveSuccessToast() {
        // Inflates a custom layout so the success message appears as a centered view-based toast.
        LayoutInflater inflater = LayoutInflater.from(VideoViewActivity.this);
        View layout = inflater.inflate(R.layout.im_toast_msg_image_back, null);
        HllSafeToast.showToast(mContext, layout, Gravity.CENTER, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.debug(logTag, "onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        if (mVideoView == null) {
            return;
        }
        // Resizes the player so it fits the screen's new orientation.
        updateVideoView();
        LogUtils.debug(logTag, "onConfigurationChanged end");
    }

    private void updateVideoView() {
        LogUtils.debug(logTag, "updateVideoView videoWidth: " + mVideoWidth + " videoHeight: " + mVideoHeight);
        if (mVideoWidth <= 0 && mVideoHeight <= 0) {
            return;
        }
        int width = 0;
        int height = 0;
        // In portrait the shorter screen side is used as the width; for example, a 1080 by 2340
        // screen gives width 1080 and height 2340, and in landscape 2340 by 1080.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏，宽为短的，高为长的
            width = Math.min(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
            height = Math.max(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));

        } else {
            //横屏，宽为长的，高为短的
            width = Math.max(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
            height = Math.min(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
        }
        // The screen bounds and the video dimensions go to calculateScaledSize, whose first
        // element becomes the layout width and whose second becomes the layout height.
        int[] sizes = DisplayUtils.calculateScaledSize(width, height, mVideoWidth, mVideoHeight);
        LogUtils.debug(logTag, "scaled width: " + sizes[0] + " height: " + sizes[1]);
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = sizes[0];
        layoutParams.height = sizes[1];
        mVideoView.setLayoutParams(layoutParams);

    }

    @Override
    protected void onStop() {
        LogUtils.debug(logTag, "onStop");
        super.onStop();
        if (mVideoView != null) {
            // Pauses playback while the activity is not visible.
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            // Resumes playback each time the activity returns to the foreground, including right
            // after onCreate.
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes of any save still in progress, so its result callback does not run after the
        // activity is destroyed.
        disposables.clear();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default closing transition with the zoom exit animation whenever the
        // activity finishes.
        overridePendingTransition(0, R.anim.im_zoom_anim_exit);
    }
}
