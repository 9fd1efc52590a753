package com.wellaria.zenverex.hllwebkit.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.sharesdk.photo.Compress;
import com.wellaria.zenverex.sharesdk.photo.CompressListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.util.Map;

// Handles file and image uploads from the camera or photo gallery, the helpers that push data
// into the page through JavaScript, and the permission flow used before opening those pickers.
public class HllWebViewActivity extends AppCompatActivity {

    /**
     * Must differ from every other request code this activity starts with. It also has to fit in
     * 16 bits to pass through AppCompatActivity, and 10007 does.
     */
    final static int INPUT_FILE_REQUEST_CODE = 10007;

    private ProgressBar progressBar;
    private String pageTitle;
    private String pageUrl;
    private HllWebViewActivity.PageHandler pageHandler;
    private AlertDialog chooserDialog;

    protected ValueCallback<Uri[]> filePathArrayCallback;
    protected ValueCallback<Uri> filePathCallback;
    protected WebKitPermissionChecker permissionChecker;
    protected File cacheDir;                         //文件缓存位置

    private String webUrl;
    private String appUrl;
    private String imageUri;
    private String fileProviderAuthority;                           //FileProvider authority

    private final Map<String, String> stringParams;
    private final Map<String, JsonObject> jsonParams;

    /**
     * 主要读取文件路径并且根据当前的版本进行相应的回调
     *
     * @param requestCode 请求标志，每次请求前进行的一致性校验
     * @param resultCode  结果标志，反馈调用结果
     * @param intent      当前产生的数据，目前的数据结果为文件路径Uri
     */
    private void inputFileChooseResult(int requestCode, int resultCode, Intent intent) {
        MethodTracer.enter(4598782, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileChooseResult");
        // With no array callback pending, the result is left to the superclass, even when the
        // request code matches.
        if (null == filePathArrayCallback) {
            super.onActivityResult(requestCode, resultCode, intent);
            MethodTracer.exit(4598782, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileChooseResult (IILandroid.content.Intent;)V");
            return;
        }
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Target file for the compressed camera picture, named by the current time in
                // milliseconds. For example, cacheDir /c at time 1234 gives /c/1234.jpg.
                String picName = cacheDir + "/" + System.currentTimeMillis() + ".jpg";
                // A null intent means the camera wrote the picture itself, so the file is
                // compressed before it is handed to the page.
                if (null == intent) {
                    if (isNougatOrLater()) {
                        showImageUpApi21(picName);
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        showImageUpApi19(picName);//4.4拍照进行压缩
                    } else {
                        showImageDownApi19(picName);//低版本 4.4以前拍照进行压缩
                    }
                } else {
                    //兼容4.4版本以上
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        String dataString = intent.getDataString();
                        Uri[] results = null;
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                        // results stays null when the picker returned no data string. The callback
                        // is then cleared so this request is answered only once.
                        filePathArrayCallback.onReceiveValue(results);
                        filePathArrayCallback = null;
                    } else {
                        Uri results = intent.getData();
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                    }
                }
            } else {
                // A cancelled or failed pick still answers the page with null.
                filePathArrayCallback.onReceiveValue(null);
            }
        }
        MethodTracer.exit(4598782, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileChooseResult (IILandroid.content.Intent;)V");
    }

    /**
     * Reads imageUri as a Uri and compresses the file at its path into dictFilePath, then answers
     * through the array callback with a file URI. An empty imageUri does nothing.
     */
    public void showImageUpApi19(String dictFilePath) {//兼容4.4高版本进行压缩
        MethodTracer.enter(4503168, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi19");
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                new Compress.Builder().setmCompressListener(new CompressListener() {
                    @Override
                    public void onCompressPrepare() {
                        MethodTracer.enter(4490402, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onCompressPrepare");
                        showLoadingDialog();
                        logMessage("onCompressPrepare");
                        MethodTracer.exit(4490402, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onCompressPrepare ()V");
                    }

                    @Override
                    public void onComplete(Bitmap mBitmap, String compressedFileName) {
                        MethodTracer.enter(4809407, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onComplete");
                        hideLoadingDialog();
                        if (null != mBitmap) {
                            // The bitmap is recycled here because only the compressed file's path
                            // goes to the page. A null bitmap leaves the callback unanswered.
                            mBitmap.recycle();
                            Uri[] results = {Uri.fromFile(new File(compressedFileName))};
                            filePathArrayCallback.onReceiveValue(results);
                            filePathArrayCallback = null;
                        }
                        MethodTracer.exit(4809407, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$6.onComplete (Landroid.graphics.Bitmap;Ljava.lang.String;)V");
                    }
                }).setFilePath(dictFilePath).build().compressWithFile(new File(Uri.parse(imageUri).getPath()));
            } catch (Exception e) {
                logMessage("showImageUpApi19:" + e.getMessage());
                e.printStackTrace();
            }
        }
        MethodTracer.exit(4503168, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi19 (Ljava.lang.String;)V");
    }

    /**
     * Compresses the file at appUrl, which is used as a plain path and not parsed as a Uri. An
     * empty appUrl only logs and leaves the callback pending.
     */
    public void showImageUpApi21(String dictFilePath) {
        MethodTracer.enter(4502826, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi21");
        if (TextUtils.isEmpty(appUrl)) {
            logMessage("input camera file not found");
            MethodTracer.exit(4502826, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi21 (Ljava.lang.String;)V");
            return;
        }
        try {
            new Compress.Builder().setmCompressListener(new CompressListener() {
                @Override
                public void onCompressPrepare() {
                    MethodTracer.enter(4491820, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onCompressPrepare");
                    showLoadingDialog();
                    logMessage("onCompressPrepare");
                    MethodTracer.exit(4491820, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onCompressPrepare ()V");
                }

                @Override
                public void onComplete(Bitmap mBitmap, String compressedFileName) {
                    MethodTracer.enter(4620833, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onComplete");
                    hideLoadingDialog();
                    if (null != mBitmap) {
                        mBitmap.recycle();
                        // The page gets a content URI under fileProviderAuthority. That authority
                        // has to match a provider the app declares, and the file has to lie in one
                        // of that provider's paths, otherwise getUriForFile throws.
                        Uri[] results = new Uri[]{
                                FileProvider.getUriForFile(HllWebViewActivity.this, fileProviderAuthority, new File(compressedFileName))
                        };
                        // The callback may already have been cleared by the time compression
                        // finishes, so it is checked before use.
                        if (null != filePathArrayCallback) {
                            filePathArrayCallback.onReceiveValue(results);
                            filePathArrayCallback = null;
                        }
                    }
                    MethodTracer.exit(4620833, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$7.onComplete (Landroid.graphics.Bitmap;Ljava.lang.String;)V");
                }
            }).setFilePath(dictFilePath).build().compressWithFile(new File(appUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.exit(4502826, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageUpApi21 (Ljava.lang.String;)V");
    }

    /**
     * Same flow as showImageUpApi19, but it answers through the single-Uri callback.
     */
    public void showImageDownApi19(String dictFilePath) {
        MethodTracer.enter(4375250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageDownApi19");
        if (!TextUtils.isEmpty(imageUri)) {
            try {
                new Compress.Builder().setmCompressListener(new CompressListener() {
                    @Override
                    public void onCompressPrepare() {
                        MethodTracer.enter(76584560, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onCompressPrepare");
                        showLoadingDialog();
                        logMessage("onCompressPrepare");
                        MethodTracer.exit(76584560, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onCompressPrepare ()V");
                    }

                    @Override
                    public void onComplete(Bitmap mBitmap, String compressedFileName) {
                        MethodTracer.enter(4523426, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onComplete");
                        hideLoadingDialog();
                        if (null != mBitmap) {
                            mBitmap.recycle();
                            Uri results = Uri.fromFile(new File(compressedFileName));
                            filePathCallback.onReceiveValue(results);
                            filePathCallback = null;
                        }
                        MethodTracer.exit(4523426, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$8.onComplete (Landroid.graphics.Bitmap;Ljava.lang.String;)V");
                    }
                }).setFilePath(dictFilePath).build().compressWithFile(new File(Uri.parse(imageUri).getPath()));
            } catch (Exception e) {
                logMessage("showImageDownApi19:" + e.getMessage());
                e.printStackTrace();
            }
        }
        MethodTracer.exit(4375250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.showImageDownApi19 (Ljava.lang.String;)V");
    }

    /**
     * 进行图片文件上传的处理
     *
     * @param base64 base64压缩转码文件
     */
    public void loadJS(String base64, String callbackSn) {
        //加载base64图片
        MethodTracer.enter(4763113, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS");
        // An empty or null payload sends nothing to the page.
        if (TextUtils.isEmpty(base64)) {
            MethodTracer.exit(4763113, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS (Ljava.lang.String;Ljava.lang.String;)V");
            return;
        }
        String callback = readCallback(callbackSn);
        String url = "javascript:" + callback + "(" + toJsStringLiteral("data:image/png;base64," + base64) + ")";
        safelyLoadUrl(url);
        logMessage(url);
        MethodTracer.exit(4763113, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void loadJSVideo(String base64, String callbackSn) {
        //加载base64视频
        MethodTracer.enter(4471810, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_video");
        // Unlike loadJS there is no empty check, so a null base64 is sent as the text null after
        // the data prefix. This method and loadJS call safelyLoadUrl on the caller's thread, while
        // the other loaders post to the UI thread.
        String callback = readCallback(callbackSn);
        String url = "javascript:" + callback + "(" + toJsStringLiteral("data:video/mp4;base64," + base64) + ")";
        safelyLoadUrl(url);
        logMessage(url);
        MethodTracer.exit(4471810, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_video (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void loadJSNormal(String base64, String callbackSn) {
        MethodTracer.enter(4753250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal");
        runOnUiThread(() -> {
            MethodTracer.enter(1156356981, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$12");
            String callback = readCallback(callbackSn);
            // String.valueOf turns a null base64 into the text "null" before it reaches
            // JsonPrimitive, so the page receives the string "null" rather than the call failing.
            // With callback cb and base64 abc the URL is javascript:cb("abc").
            String url = "javascript:" + callback + "(" + toJsStringLiteral(String.valueOf(base64)) + ")";
            logMessage("url:" + url);
            safelyLoadUrl(url);
            MethodTracer.exit(1156356981, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$12 (Ljava.lang.String;Ljava.lang.String;)V");
        });
        MethodTracer.exit(4753250, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal (Ljava.lang.String;Ljava.lang.String;)V");
    }

    public void loadJSFaceId(int response, String base64, String callbackSn) {
        MethodTracer.enter(4476880, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_faceid");
        runOnUiThread(() -> {
            MethodTracer.enter(4477535, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_faceid$13");
            String callback = readCallback(callbackSn);
            // The response code goes in as a bare number ahead of the quoted text. For example,
            // response 0 with base64 abc gives javascript:cb(0,"abc").
            String url = "javascript:" + callback + "(" + response + "," + toJsStringLiteral(String.valueOf(base64)) + ")";
            logMessage(url);
            safelyLoadUrl(url);
            MethodTracer.exit(4477535, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_faceid$13 (Ljava.lang.String;ILjava.lang.String;)V");
        });
        MethodTracer.exit(4476880, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_faceid (ILjava.lang.String;Ljava.lang.String;)V");
    }

    /**
     * Wraps the value as a JSON string literal so quotes, backslashes and line breaks cannot end
     * the JavaScript string early; for example a"b becomes "a\"b" with the outer quotes included.
     */
    private static String toJsStringLiteral(String value) {
        return new JsonPrimitive(value).toString();
    }

    public void stopMedia() {
        MethodTracer.enter(4831998, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_stopMedia");
        // If closeWebview is not defined on the page, eval throws a ReferenceError, and the empty
        // catch swallows it. The page function runs only when it exists and is a function.
        String url = "javascript:try{if (typeof(eval(closeWebview)) == \"function\"){closeWebview();}}catch(e){}";
        logMessage(url);
        safelyLoadUrl(url);
        MethodTracer.exit(4831998, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_stopMedia ()V");
    }

    public void loadJSIndexed(int base64, String callbackSn) {
        MethodTracer.enter(398329696, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal");
        runOnUiThread(() -> {
            MethodTracer.enter(4464182, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$14");
            String callback = readCallback(callbackSn);
            // The int is written unquoted, so the page receives a number; for example, 3 gives
            // javascript:cb(3).
            String url = "javascript:" + callback + "(" + base64 + ")";
            logMessage(url);
            safelyLoadUrl(url);
            MethodTracer.exit(4464182, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$loadJS_normal$14 (Ljava.lang.String;I)V");
        });
        MethodTracer.exit(398329696, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadJS_normal (ILjava.lang.String;)V");
    }

    /**
     * 保存文件选择回调，并弹出拍照或相册选择框
     */
    private void checkPermissions(ValueCallback<Uri> filePathCallback,
                                  ValueCallback<Uri[]> filePathArrayCallback) {
        MethodTracer.enter(4489985, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.checkPermissions");
        // Any callbacks from an earlier request are replaced here. The permission request comes
        // only after the user picks camera or gallery.
        this.filePathCallback = filePathCallback;
        this.filePathArrayCallback = filePathArrayCallback;
        // The dialog is built once and reused for later requests.
        if (chooserDialog == null) {
            chooserDialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "从相册选择"}, this::onChooserItemSelected)
                    .setCancelable(false)
                    .create();
        }
        if (!chooserDialog.isShowing()) {
            chooserDialog.show();
        }
        MethodTracer.exit(4489985, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.checkPermissions (Lcom.tencent.smtt.sdk.ValueCallback;Lcom.tencent.smtt.sdk.ValueCallback;)V");
    }

    private void onChooserItemSelected(DialogInterface dialog, int which) {
        MethodTracer.enter(4348626, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$checkPermissions$15");
        // Item 0 is the camera, and any other index opens the gallery.
        if (which == 0) {
            inputFileFromCamera();
        } else {
            inputFileFromPhoto();
        }
        MethodTracer.exit(4348626, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$checkPermissions$15 (Landroid.content.DialogInterface;I)V");
        // The tracking calls run after the selection has been handled.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        com.wellaria.zenverex.track.SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void inputFileFromPhoto() {
        MethodTracer.enter(4582561, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromPhoto");
        //获取权限
        permissionChecker.requestPermissions(
                (granted, grantedList, deniedList, neverAsk) -> {
                    MethodTracer.enter(4850067, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromPhoto$16");
                    if (granted) {
                        webUploadImageFromPhoto();
                    } else {
                        //权限授权拒绝，进行提示
                        inputPermissionDeny();
                    }
                    MethodTracer.exit(4850067, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromPhoto$16 (ZLjava.util.List;Ljava.util.List;Ljava.util.List;)V");
                },
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
        MethodTracer.exit(4582561, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromPhoto ()V");
    }

    private void inputFileFromCamera() {
        MethodTracer.enter(1983676720, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromCamera");
        //获取拍照权限
        permissionChecker.requestPermissions(
                (granted, grantedList, deniedList, neverAsk) -> {
                    MethodTracer.enter(1235752991, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromCamera$17");
                    if (granted) {
                        webUploadImageFromCamera();
                    } else {
                        //权限授权拒绝，进行提示
                        inputPermissionDeny();
                    }
                    MethodTracer.exit(1235752991, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$inputFileFromCamera$17 (ZLjava.util.List;Ljava.util.List;Ljava.util.List;)V");
                },
                "android.permission.CAMERA"
        );
        MethodTracer.exit(1983676720, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.inputFileFromCamera ()V");
    }

    //进行主动相册上传
    private void webUploadImageFromPhoto() {
        MethodTracer.enter(4345303, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.webUploadImageFromPhoto");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*", "audio/*"});
        // The result is matched by INPUT_FILE_REQUEST_CODE in inputFileChooseResult.
        startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        MethodTracer.exit(4345303, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.webUploadImageFromPhoto ()V");
    }
}
