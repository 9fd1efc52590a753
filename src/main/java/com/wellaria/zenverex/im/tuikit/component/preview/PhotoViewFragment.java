/*
 * Shows one chat image full screen in a zoomable PhotoView and lets the user fetch the full-size
 * original and save the image to the gallery. newInstance packs a PreviewInfo into the arguments,
 * and onViewCreated reads it back, loads the preview through GlideEngine and wires a button that
 * downloads the original, swaps it in and sends its path in a local broadcast. A fragment whose
 * own preview of an original failed to load listens for that broadcast and shows the path it
 * carries. The originalPath and originalDownloaded fields are updated by these callbacks and
 * decide which file download and savePhoto copy into the gallery, after a storage permission
 * request routed through the host config.
 */
package com.wellaria.zenverex.im.tuikit.component.preview;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellenia.wp.argus.android.hook.ArgusHookContractOwner;
import com.github.chrisbanes.photoview.PhotoView;
import com.wellaria.zenverex.im.HllChatHelper;
import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.base.BaseFragment;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.ImageEngine;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.wellaria.zenverex.im.tuikit.component.photoview.PreviewInfo;
import com.wellaria.zenverex.im.tuikit.utils.ImageDownloader;
import com.wellaria.zenverex.im.tuikit.utils.ImageUtils2;
import com.wellaria.zenverex.im.tuikit.utils.TaskExecutor;
import com.wellaria.zenverex.im.tuikit.utils.ToastUtils2;
import com.wellaria.zenverex.im.utilcode.util.FileUtils;
import com.wellaria.zenverex.im.utilcode.util.PathUtils;
import com.wellaria.zenverex.im.utils.GalleyUtils;
import com.wellaria.zenverex.im.utils.HllChatLogUtil;
import com.wellaria.zenverex.im.utils.HllSafeToast;
import com.wellaria.zenverex.im.widget.statusbar.StatusBarHelper;
import com.wp.apm.evilMethod.trace.MethodTracer;
import com.wellaria.zenverex.track.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Reads its image from the arguments set by newInstance, so it must be created through that method
 * rather than the bare constructor. Implements the download callback so its host can trigger a
 * gallery save.
 */
public class PhotoViewFragment extends BaseFragment implements PhotoViewCallbacks.DownloadCallback {

    /**
     * Set in onCreateView and used by onViewCreated to find the photo view and the button, so
     * onCreateView must run first.
     */
    private View               rootView;
    private PhotoView          photoView;
    private TextView           viewOriginalBtn;
    /**
     * Uri form of previewPath. It is loaded first and reloaded as a fallback when the downloaded
     * original cannot be decoded.
     */
    private Uri                previewUri;
    /**
     * Stays null when the arguments hold no "msg_data" entry, and onViewCreated then stops before
     * any view is wired.
     */
    private PreviewInfo        previewInfo;
    /**
     * Created only when the preview of an original fails to load. It is kept here so onDestroy can
     * unregister it.
     */
    private BroadcastReceiver  downloadReceiver;
    /**
     * Starts as the message's original path. It is replaced by previewPath when the preview itself
     * is the original, or by the path from a completion broadcast.
     */
    private String             originalPath;
    private String             previewPath;
    /**
     * Set once some copy of the original is known to be on disk. savePhoto then tries originalPath
     * before previewPath.
     */
    private boolean originalDownloaded;
    /**
     * True while a download of the original started from the button is in flight.
     */
    private volatile boolean originalDownloading;

    /**
     * Identity matrix handed to the PhotoView in onViewCreated, so each page opens unzoomed and
     * untranslated.
     */
    private Matrix matrix = null;

    /**
     * Stores the info under "msg_data", the key onViewCreated reads back. Each MethodTracer.enter
     * in this class is paired with an exit carrying the same id on every return path, and new
     * early returns need the same pairing.
     */
    public static PhotoViewFragment newInstance(PreviewInfo messageInfo) {
        MethodTracer.enter(4511246, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.newInstance");
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg_data", messageInfo);
        fragment.setArguments(bundle);
        MethodTracer.exit(4511246, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.newInstance (Lcom.wellaria.zenverex.im.tuikit.component.photoview.PreviewInfo;)Lcom.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment;");
        return fragment;
    }

    /**
     * Keeps the inflated root in rootView, because onViewCreated looks up its children there
     * rather than through the view argument.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidFragment(this, "onCreateView");
        MethodTracer.enter(4614954, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onCreateView");
        rootView = inflater.inflate(R.layout.im_fragment_photo_view, container, false);
        MethodTracer.exit(4614954, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onCreateView (Landroid.view.LayoutInflater;Landroid.view.ViewGroup;Landroid.os.Bundle;)Landroid.view.View;");
        return rootView;
    }

    /**
     * Returns the same layout that onCreateView inflates. The init hooks below are empty because
     * all setup happens in onViewCreated.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.im_fragment_photo_view;
    }

    @Override
    protected void initView(View view) {}

    @Override
    protected void initData() {}

    @Override
    protected void initListeners() {}

    @Override
    protected void initParams() {}

    /**
     * Ordering matters here. The fields are filled from previewInfo before any listener that reads
     * them is attached, and the preview load starts only after the button wiring.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArgusHookContractOwner.hookAndroidFragment(this, "onViewCreated");
        MethodTracer.enter(4505509, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            previewInfo = bundle.getParcelable("msg_data");
        }
        // Without preview info nothing is wired. photoView stays null, there is no tap-to-close
        // and the status bar styling is skipped.
        if (previewInfo == null) {
            MethodTracer.exit(4505509, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
            return;
        }
        previewPath = previewInfo.getPreviewPath();
        originalPath = previewInfo.getOriginalPath();
        previewUri = ImageUtils2.getUriFromPath(previewPath);
        matrix = new Matrix();
        photoView = rootView.findViewById(R.id.photo_view);
        photoView.setDisplayMatrix(matrix);
        viewOriginalBtn = rootView.findViewById(R.id.view_original_btn);
        // The button is shown only for a compressed preview that has a non-empty original path.
        // When the preview already is the original, it keeps the layout's own visibility and gets
        // no listener.
        if (!previewInfo.isOriginal()) {
            viewOriginalBtn.setVisibility(!TextUtils.isEmpty(originalPath) ? View.VISIBLE : View.GONE);
            viewOriginalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArgusHookContractOwner.hookOnClick(v);
                    MethodTracer.enter(450624081, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1.onClick");
                    // The in-flight flag is raised before the download starts, so repeated taps
                    // start only one download until onSuccess or onError lowers it again.
                    if (!TextUtils.isEmpty(previewInfo.getOriginalPath()) && !originalDownloading) {
                        originalDownloading = true;
                        new ImageDownloader().download(originalPath, previewInfo.getRemoteUrl(), new ImageDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                MethodTracer.enter(4572596, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1.onSuccess");
                                // The download result may arrive off the main thread, so view
                                // updates are moved to the UI thread.
                                TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MethodTracer.enter(4558313, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1.run");
                                        // The flag is lowered before the activity check, so a
                                        // fragment that was hidden when the download finished can
                                        // still be tapped again later.
                                        originalDownloading = false;
                                        if (null == PhotoViewFragment.this || !isActive()) {
                                            MethodTracer.exit(4558313, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1.run ()V");
                                            return;
                                        }
                                        // A null Uri skips the image swap and only logs the path.
                                        // The button is still retired and the broadcast still sent
                                        // below.
                                        final Uri originalUri = ImageUtils2.getUriFromPath(originalPath);
                                        if (null != originalUri) {
                                            GlideEngine.getInstance().loadImage(photoView, originalUri, new ImageEngine.ImageLoadListener() {
                                                @Override
                                                public void onLoadSuccess() {
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e) {
                                                    MethodTracer.enter(4822827, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1$1.onException");
                                                    HllChatLogUtil.log("原图下载成功但加载失败");
                                                    HllChatLogUtil.log("原图路径 "+originalPath);
                                                    HllChatLogUtil.log("原图路径转化为Uri "+originalUri.toString());
                                                    // Fall back to the preview image
                                                    photoView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MethodTracer.enter(4572369, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1$1$1.run");
                                                            if (getActivity() == null) {
                                                                MethodTracer.exit(4572369, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1$1$1.run ()V");
                                                                return;
                                                            }
                                                            GlideEngine.getInstance().loadImage(photoView, previewUri);
                                                            MethodTracer.exit(4572369, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1$1$1.run ()V");
                                                        }
                                                    });
                                                    MethodTracer.exit(4822827, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1$1.onException (Ljava.lang.Exception;)V");
                                                }
                                            });
                                        } else {
                                            HllChatLogUtil.log("原图下载成功但加载失败");
                                            HllChatLogUtil.log("原图路径 "+originalPath);
                                            HllChatLogUtil.log("原图路径转化为Uri null");
                                        }
                                        // INVISIBLE rather than GONE keeps the button's space. It
                                        // also makes onProgress stop writing percentages over
                                        // "completed" if late progress callbacks arrive.
                                        viewOriginalBtn.setText(getString(R.string.completed));
                                        viewOriginalBtn.setOnClickListener(null);
                                        viewOriginalBtn.setVisibility(View.INVISIBLE);
                                        // Tell other pages that the original image is now available
                                        if (null != getActivity()) {
                                            // Uses the same action and extra key that the receiver
                                            // registered in the preview's onLoadFailed reads. This
                                            // lets other pages still waiting on this original
                                            // display it.
                                            Intent intent = new Intent();
                                            intent.setAction("PhotoViewActivityDownloadOriginImageCompleted");
                                            intent.putExtra("downloadOriginImagePath", originalPath);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                        }
                                        // Set even when the Uri could not be built. savePhoto
                                        // copes by falling back to the preview when the original
                                        // file is not found.
                                        originalDownloaded = true;
                                        MethodTracer.exit(4558313, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1$1.run ()V");
                                    }
                                });
                                MethodTracer.exit(4572596, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1.onSuccess ()V");
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                MethodTracer.enter(4520079, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1.onError");
                                originalDownloading = false;
                                String message = "Download origin image failed , errCode = " + errCode + ", " + errMsg;
                                ToastUtils2.show(message);
                                MethodTracer.exit(4520079, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1.onError (ILjava.lang.String;)V");
                            }

                            @Override
                            public void onProgress(long progress, long maxProgress) {
                                MethodTracer.enter(4434779, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1.onProgress");
                                long current = progress;
                                long total = maxProgress;
                                long percent = Math.round(current * 1.0 * 100 / total);
                                if (viewOriginalBtn.getVisibility() != View.INVISIBLE
                                        && viewOriginalBtn.getVisibility() != View.GONE) {
                                    viewOriginalBtn.setText(percent + "%");
                                }
                                MethodTracer.exit(4434779, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1$1.onProgress (JJ)V");
                            }
                        });
                    }
                    MethodTracer.exit(450624081, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$1.onClick (Landroid.view.View;)V");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // This first load always uses the preview Uri. The listener below treats a preview marked
        // as original differently on success and on failure.
        GlideEngine.getInstance().loadImage(photoView, previewUri, new ImageEngine.ImageLoadListener() {
            @Override
            public void onLoadSuccess() {
                MethodTracer.enter(2084332068, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2.onResourceReady");
                if (previewInfo.isOriginal()) {
                    originalPath  = previewPath;
                    originalDownloaded = true;
                }
                MethodTracer.exit(2084332068, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2.onResourceReady ()V");
            }

            @Override
            public void onLoadFailed(Exception e) {
                MethodTracer.enter(4820588, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2.onException");

                if (previewInfo.isOriginal()) {
                    ToastUtils2.show("Downloading , please wait.");
                    // Wait for the original image downloaded elsewhere and show it when it arrives
                    downloadReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                            com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                            MethodTracer.enter(4467172, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2$1.onReceive");
                            String action = intent.getAction();
                            // Broadcasts are ignored while the fragment is detached or hidden.
                            // They are not queued, so a page that was hidden when the broadcast
                            // arrived keeps its failed image.
                            if (null == PhotoViewFragment.this || !isActive()) {
                                MethodTracer.exit(4467172, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2$1.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
                                return;
                            }
                            if ("PhotoViewActivityDownloadOriginImageCompleted".equals(action)) {
                                String downloadOriginImagePath = intent.getStringExtra("downloadOriginImagePath");
                                // Broadcasts without a path extra are skipped. Otherwise the
                                // delivered file is shown and recorded as the original for later
                                // saves.
                                if (downloadOriginImagePath != null) {
                                    Uri downloadOriginImageUri = ImageUtils2.getUriFromPath(downloadOriginImagePath);
                                    GlideEngine.getInstance().loadImage(photoView, downloadOriginImageUri);
                                    originalPath = downloadOriginImagePath;
                                    originalDownloaded = true;
                                }
                            }
                            MethodTracer.exit(4467172, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2$1.onReceive (Landroid.content.Context;Landroid.content.Intent;)V");
                        }
                    };
                    // Without an activity the receiver is created but never registered, and
                    // onDestroy then skips it as well.
                    if (null != getActivity()) {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("PhotoViewActivityDownloadOriginImageCompleted");
                        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, intentFilter);
                    }
                }
                MethodTracer.exit(4820588, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$2.onException (Ljava.lang.Exception;)V");
            }
        });

        // Tapping anywhere on the image closes the hosting activity.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArgusHookContractOwner.hookOnClick(v);
                MethodTracer.enter(4444853, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$3.onClick");
                if (getActivity() != null) {
                    getActivity().finish();
                }
                MethodTracer.exit(4444853, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$3.onClick (Landroid.view.View;)V");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Applies the status bar color to the button view, presumably to keep it clear of the
        // status bar area.
        StatusBarHelper.with(getActivity()).setEnabled(true).setColor(R.color.color_cc5A5A5A).applyTo(viewOriginalBtn);
        MethodTracer.exit(4505509, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onViewCreated (Landroid.view.View;Landroid.os.Bundle;)V");
    }

    /**
     * Called by the host through DownloadCallback. A save starts only if the preview exists as a
     * file or originalPath is a file, and otherwise the call is silently ignored.
     */
    @Override
    public void download() {
        MethodTracer.enter(4558315, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.download");
        if (FileUtils.isFileExists(previewPath) || FileUtils.isFile(originalPath)) {
            saveImageToGallery();
        }
        MethodTracer.exit(4558315, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.download ()V");
    }

    /**
     * Asks for storage read and write permission through the host's config callback. The save runs
     * only if that callback invokes the runnable, and with no config or no callback nothing
     * happens and no toast appears.
     */
    public void saveImageToGallery() {
        MethodTracer.enter(1537189788, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.saveImageToGallery");
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (HllChatHelper.getInstance().getConfig() != null &&  HllChatHelper.getInstance().getConfig().iPermissionCallback != null){

            HllChatHelper.getInstance().getConfig().iPermissionCallback.requestPermission(getActivity(),perms,new Runnable() {
                @Override
                public void run() {
                    MethodTracer.enter(4506337, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$4.run");
                    savePhoto();
                    MethodTracer.exit(4506337, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$4.run ()V");
                }
            });
        }
        MethodTracer.exit(1537189788, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.saveImageToGallery ()V");
    }

    /**
     * Runs the file work on the io scheduler and reports the outcome on the main thread. The
     * subscription is not kept, so it is not cancelled if the fragment goes away.
     */
    private void savePhoto() {
        MethodTracer.enter(4558344, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.savePhoto");
        Observable.just(true).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean isTrue) throws Exception {
                MethodTracer.enter(4439764, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$7.apply");
                // Returning false here leads to the failure toast. getActivity is called again
                // after this check, on the io thread.
                if (getActivity() == null) {
                    Boolean valueOf = Boolean.valueOf(false);
                    MethodTracer.exit(4439764, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$7.apply (Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                    return valueOf;
                }
                try {
                    // Each save writes a fresh timestamp-named .jpg under the external cache dir
                    // and passes that copy to GalleyUtils, so the source file is never handed over
                    // directly.
                    File dirPath = new File(getActivity().getExternalCacheDir(), "ExampleApp");
                    File tmpAudio = new File(dirPath, System.currentTimeMillis() + ".jpg");
                    FileUtils.recreateFile(tmpAudio);
                    // Prefer the downloaded original, then the preview, each as a path or a content Uri
                    String imagePath = null;
                    if (originalDownloaded) {
                        if (FileUtils.isFileExists(originalPath)) {
                            imagePath = originalPath;
                        }
                        if (imagePath == null) {
                            final File f = PathUtils.uriToFile(Uri.parse(originalPath));
                            if (FileUtils.exists(f)) {
                                imagePath = f.getAbsolutePath();
                            }
                        }
                    }
                    if (imagePath == null && FileUtils.isFileExists(previewPath)) {
                        imagePath = previewPath;
                    }
                    if (imagePath == null) {
                        final File f = PathUtils.uriToFile(Uri.parse(previewPath));
                        if (FileUtils.exists(f)) {
                            imagePath = f.getAbsolutePath();
                        }
                    }
                    // True is returned only when a source was found and copied into the temp file.
                    // A missing source, a failed copy or any exception caught below all end in
                    // false.
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (FileUtils.copy(new File(imagePath), tmpAudio)) {
                            GalleyUtils.saveImage(getActivity(), tmpAudio);
                            Boolean valueOf2 = Boolean.valueOf(true);
                            MethodTracer.exit(4439764, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$7.apply (Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                            return valueOf2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Boolean valueOf3 = Boolean.valueOf(false);
                MethodTracer.exit(4439764, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$7.apply (Ljava.lang.Boolean;)Ljava.lang.Boolean;");
                return valueOf3;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                MethodTracer.enter(4512583, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$5.accept");
                if (aBoolean.booleanValue()) {
                    showSaveSuccessToast();
                } else {
                    HllSafeToast.showToast(getActivity(), R.string.save_fail, 0);
                }
                MethodTracer.exit(4512583, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$5.accept (Ljava.lang.Boolean;)V");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MethodTracer.enter(4770923, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$6.accept");
                HllSafeToast.showToast(getActivity(), R.string.save_fail, 0);
                MethodTracer.exit(4770923, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment$6.accept (Ljava.lang.Throwable;)V");
            }
        });
        MethodTracer.exit(4558344, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.savePhoto ()V");
    }

    /**
     * Inflates the toast layout without a parent and shows it centered through HllSafeToast.
     */
    private void showSaveSuccessToast() {
        MethodTracer.enter(4452921, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.showSaveSuccessToast");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.im_toast_msg_image_back, null);
        HllSafeToast.showToast(getActivity(), view, Gravity.CENTER, 0);
        MethodTracer.exit(4452921, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.showSaveSuccessToast ()V");
    }

    /**
     * Requires the fragment to be both added and visible. A fragment that is hidden or whose view
     * is not attached counts as inactive, and the async callbacks above then skip their work.
     */
    private boolean isActive() {
        MethodTracer.enter(4456441, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.isActive");
        boolean active = isAdded() && isVisible();
        MethodTracer.exit(4456441, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.isActive ()Z");
        return active;
    }

    /**
     * Unregisters the completion receiver and clears the field, so a later broadcast cannot reach
     * this destroyed fragment. If there is no activity at this point, the receiver stays
     * registered.
     */
    @Override
    public void onDestroy() {
        ArgusHookContractOwner.hookAndroidFragment(this, "onDestroy");
        MethodTracer.enter(4558408, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onDestroy");
        super.onDestroy();
        if ((null != downloadReceiver) && (null != getActivity())) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        MethodTracer.exit(4558408, "com.wellaria.zenverex.im.tuikit.component.preview.PhotoViewFragment.onDestroy ()V");
    }

    /**
     * This and the lifecycle overrides below first run the base implementation and then report the
     * event to ArgusHookContractOwner. onCreateView, onViewCreated and onDestroy report before
     * doing their own work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArgusHookContractOwner.hookAndroidFragment(this, "onCreate");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ArgusHookContractOwner.hookAndroidFragment(this, "onDestroyView");
    }

    /**
     * Hiding the fragment makes isVisible false, so isActive-gated callbacks are dropped until it
     * is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ArgusHookContractOwner.hookAndroidFragment(this, "onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        ArgusHookContractOwner.hookAndroidFragment(this, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        ArgusHookContractOwner.hookAndroidFragment(this, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArgusHookContractOwner.hookAndroidFragment(this, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        ArgusHookContractOwner.hookAndroidFragment(this, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ArgusHookContractOwner.hookAndroidFragment(this, "onStop");
    }

    /**
     * Forwards restored state to the base class. The fragment rebuilds everything from its
     * arguments in onViewCreated rather than from the saved bundle.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        ArgusHookContractOwner.hookAndroidFragment(this, "onViewStateRestored");
    }
}
