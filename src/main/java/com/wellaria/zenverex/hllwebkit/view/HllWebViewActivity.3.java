package com.wellaria.zenverex.hllwebkit.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.tools.DataHelper;
import com.wellaria.zenverex.hllwebkit.tools.WebKitLocationProvider;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util;
import com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils;
import com.wellaria.zenverex.hllwebkit.widget.HllLibProgressDialog;
import com.wellaria.zenverex.hllwebkit.widget.HllToast;
import com.wellaria.zenverex.sharesdk.photo.CompressThreadPool;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.wellaria.zenverex.videocompressor_core.VideoCompressor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class HllWebViewActivity extends AppCompatActivity {
    /**
     * 相机返回 REQUEST
     */
    private static final int REQUEST_CHOOSE_CAMERA = 10001;
    /**
     * 相册选择 REQUEST
     */
    private static final int REQUEST_CHOOSE_PHOTO = 10002;
    /**
     * 视频压缩 REQUEST
     */
    private static final int REQUEST_CHOOSE_VIDEO = 10003;
    /**
     * 录像返回
     */
    private static final int REQUEST_CHOOSE_SHOOT = 10008;
    /**
     * 扫描二维码返回
     */
    private static final int REQUEST_QRCODE = 10006;

    private final Map<String, JsonObject> actionParams = new HashMap<>();

    private String appUrl;
    private String imageUri;
    private IWXAPI wxApi;
    private String cookieValue;
    private String title;
    private File cacheDir;
    private HllLibProgressDialog progressDialog;
    private Uri fileUri;
    private String fileProviderAuthority;

    protected TextView imgMore;
    protected WebKitPermissionChecker permissionChecker;
    protected WebKitLocationProvider locationProvider;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public HashMap<String, String> extraParams;


    /**
     * js sdk 请求获取定位
     */
    public void getPosition(final String callbackName, JsonObject dataJsonObject) {
        DisposableSingleObserver<Location> disposableSingleObserver = locationProvider.requestLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // INVALID_LOCATION is compared by identity and is routed to onError, so
                        // the page still gets the cached-location fallback.
                        if (location == WebKitLocationProvider.INVALID_LOCATION) {
                            onError(new RuntimeException("LastKnownLocation is null"));
                            return;
                        }
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // The page receives "latitude|longitude", for example "22.54|114.05".
                        loadJSNormal(latitude + "|" + longitude, callbackName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the last cached location. If none is cached, the literal
                        // "error" is sent to the same callback.
                        String locationValue = DataHelper.getStringSF(HllWebViewActivity.this, "cache_location");
                        locationValue = TextUtils.isEmpty(locationValue) ? "error" : locationValue;
                        loadJSNormal(locationValue, callbackName);
                        WebkitLogUtils.error(e.getMessage());
                    }
                });
        // The subscription is kept in disposables so it can be cleared together with the others.
        disposables.add(disposableSingleObserver);
    }
    /**
     * go2相册
     */
    protected void go2Picture() {
        permissionChecker.requestPermissions((isAllGranted, grantedPermissions, deniedPermissions, permanentDeniedPermissions) -> {
                    if (isAllGranted) {
                        // cacheDir is set here and read later in onActivityResult to build the
                        // output file path.
                        cacheDir = isExternalStorageWritable() ? getExternalCacheDir() : getFilesDir();
                        Intent waterImg = new Intent(Intent.ACTION_GET_CONTENT);
                        waterImg.setType("image/*");
                        // If no app can handle the intent, nothing starts and the page gets no
                        // callback.
                        if (waterImg.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(waterImg, REQUEST_CHOOSE_PHOTO);
                        }
                    } else {
                        showPermissionDialog();
                    }
                }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * save image
     *
     * @param jsonObject
     */
    protected void checkStatusAndSave(JsonObject jsonObject) {
        // A missing or absent "content" field becomes an empty string, which savePhotoToPhoto
        // reports to the page as 0.
        String base64 = jsonObject != null && jsonObject.has("content") ? jsonObject.get("content").getAsString() : "";
        permissionChecker.requestPermissions((isAllGranted, grantedPermissions, deniedPermissions, permanentDeniedPermissions) -> {
                    if (isAllGranted) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveToPhoto(base64);
                        } else {
                            savePhotoToPhoto(base64);
                        }
                    } else if (!(deniedPermissions.contains(Manifest.permission.CAMERA)
                            || deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        showPermissionDialog();
                    }
                }
                , Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 保存到本地
     *
     * @param base64Img
     */
    protected void savePhotoToPhoto(String base64Img) {
        // saveImg reports 1 on success and 0 on failure.
        if (TextUtils.isEmpty(base64Img)) {
            loadJSIndexed(0, "saveImg");
            return;
        }
        String dirName = "/zenverex/pic/";
        Bitmap bitmap = WebkitBase64Util.stringToBitmap(base64Img);
        Calendar calendar = new GregorianCalendar();
        // The 14-digit timestamp has one-second resolution, so two saves within the same second
        // map to the same file name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String dateFormat = simpleDateFormat.format(calendar.getTime());
        String filePathHeader = Environment.getExternalStorageDirectory().getPath() + dirName;
        // When external storage is not mounted, the file goes to the app's internal files
        // directory instead.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePathHeader = getApplicationContext().getFilesDir().getAbsolutePath() + dirName;
        }
        // 图片文件路径
        File file = new File(filePathHeader + dateFormat + ".jpg");
        // An existing file with the same name ends the call with no saveImg callback at all.
        if (file.exists()) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG quality and gives the least compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The scanner broadcast lets the gallery pick up the new file.
            Intent locationIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            locationIntent.setData(Uri.fromFile(file));
            sendBroadcast(locationIntent);
            loadJSIndexed(1, "saveImg");
        } catch (IOException e) {
            loadJSIndexed(0, "saveImg");
            e.printStackTrace();
            logMessage("savePhotoToPhoto:" + e.getMessage());
        }
    }

    /**
     * 在主线程检查是否允许，并阻塞当前线程直到检查完成
     */
    private void waitUntilAllow(AtomicBoolean isAllow, String metho) {
        ReentrantLock lock = new ReentrantLock();
        Condition contiditon = lock.newCondition();
        AtomicBoolean latched = new AtomicBoolean();
        runOnUiThread(() -> {
            lock.lock();
            try {
                isAllow.set(isSchemeAllowed(getUrlSafely(), metho));
                latched.set(true);
                contiditon.signal();
            } finally {
                lock.unlock();
            }
        });
        lock.lock();
        try {
            // latched is read while holding the lock, so a signal sent before await starts cannot
            // be lost. The 200 ms timeout makes the loop re-check the flag rather than sleep
            // forever.
            while (!latched.get()) {
                contiditon.await(200, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 设置右上角按钮宽度
     */
    private void setImgMoreLayoutParams(int width) {
        // The same width is used for both dimensions, so the button is square. It sits at the
        // right, vertically centred, with a 16 dp right margin.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(width, width, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, AppUtils.dip2px(this, 16.0F), 0);
        imgMore.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // This runs for every result, including cancelled ones, before resultCode is checked.
        inputFileChooseResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The name is the current time in milliseconds, for example "1700000000000.jpg" inside
            // cacheDir.
            final String outputFile = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
            if (requestCode == REQUEST_CHOOSE_CAMERA) {
                try {
                    showLoadingDialog();
                    // Compression runs on the pool thread. On failure, the dialog and the toast
                    // are handled back on the UI thread.
                    Runnable runnable = () -> {
                        try {
                            // actionParams holds the page's parameters under the action name. get
                            // returns null if none were stored.
                            processCamera(appUrl, outputFile, actionParams.get("camera"));
                            loadJsImage("camera", outputFile);
                        } catch (Exception e) {
                            logMessage("REQUEST_CHOOSE_CAMERA:" + e.getMessage());
                            runOnUiThread(() -> {
                                hideLoadingDialog();
                                HllToast.show(HllWebViewActivity.this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                            });
                        }
                    };
                    CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(runnable);
                } catch (Exception e) {
                    logMessage("REQUEST_CHOOSE_CAMERA:" + e.getMessage());
                    HllToast.show(this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                }
            } else if (requestCode == REQUEST_CHOOSE_PHOTO) {
                try {
                    showLoadingDialog();
                    Runnable runnable = () -> {
                        try {
                            processPicture(data, outputFile, actionParams.get("picture"));
                            loadJsImage("picture", outputFile);
                        } catch (Exception e) {
                            logMessage("REQUEST_CHOOSE_PHOTO:" + e.getMessage());
                            runOnUiThread(() -> {
                                hideLoadingDialog();
                                HllToast.show(HllWebViewActivity.this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                            });
                        }
                    };
                    CompressThreadPool.getInstance().getmThreadPoolExecutor().execute(runnable);
                } catch (Exception e) {
                    logMessage("REQUEST_CHOOSE_PHOTO:" + e.getMessage());
                    HllToast.show(this, HllToast.ToastType.WARN, "抱歉，图片压缩失败～");
                }
            } else if (requestCode == REQUEST_CHOOSE_VIDEO) {
                String outputFileVideo = cacheDir + "/" + System.currentTimeMillis() + ".mp4";
                // The compressor's input is appUrl. Its output goes to a fresh mp4 path in
                // cacheDir.
                VideoCompressor.compressVideo(appUrl, outputFileVideo, new VideoCompressor.CompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess() {
                        hideLoadingDialog();
                        //视频压缩成功
                        File file = new File(outputFileVideo);
                        // The whole compressed file is encoded to base64 and returned to the page
                        // under "shoot".
                        String base64File = WebkitBase64Util.encodeBase64File(file);
                        loadJSVideo(base64File, "shoot");
                    }

                    @Override
                    public void onFail() {
                        //视频压缩失败
                        HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "抱歉，视频压缩失败");
                    }

                    @Override
                    public void onProgress(float progress) {
                        logMessage("正在压缩视频中: " + progress);
                    }
                });
            } else if (requestCode == REQUEST_CHOOSE_SHOOT) {
                String outputFileVideo = cacheDir + "/" + System.currentTimeMillis() + ".mp4";
                // appUrl and a fresh mp4 path are passed on together.
                handleJsCallbackWithArg(appUrl, outputFileVideo);
            } else if (requestCode == REQUEST_QRCODE) {
                //扫码二维码
                if (data != null) {
                    String stringExtra = data.getStringExtra("result_content");
                    loadJSNormal(stringExtra, "QRCode");
                } else {
                    loadJSNormal("", "QRCode");
                    logMessage("data 传递数据为空～");
                }
            }
        }
    }

    /**
     * 将图片文件转为 base64 后在主线程回传给 js，并关闭加载框
     */
    private void loadJsImage(String type, String filePath) {
        // Encoding happens on the calling thread. The page callback and hiding the dialog happen
        // on the UI thread.
        String base64File = WebkitBase64Util.encodeBase64File(new File(filePath));
        runOnUiThread(() -> {
            loadJSBase64Image(base64File, type);
            hideLoadingDialog();
        });
    }
}
