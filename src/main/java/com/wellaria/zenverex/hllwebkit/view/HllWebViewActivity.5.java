package com.wellaria.zenverex.hllwebkit.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.tools.VersionUpgradeManager;
import com.wellaria.zenverex.hllwebkit.tools.WebkitLogUtils;
import com.wellaria.zenverex.hllwebkit.widget.DialogCreater;
import com.wellaria.zenverex.hllwebkit.widget.HllDialog;
import com.wellaria.zenverex.hllwebkit.widget.HllLibProgressDialog;
import com.wellaria.zenverex.hllwebkit.widget.HllToast;
import com.wellaria.zenverex.hllwebkit.widget.HllX5WebView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.simple.eventbus.EventBus;

public class HllWebViewActivity extends AppCompatActivity {

    private ProgressBar progressBar; // 加载进度条
    public Toolbar toolbar;
    public HllX5WebView webView; // webview
    private JavaScriptInterface webCallback;
    private String title; // 标题
    private String appType; // app类型
    protected ValueCallback<Uri> filePathCallback; // webview的filePath
    private Uri fileUri;
    private Uri outputUri; // 相机拍照输出的uri
    private String imageUri; // 图片临时路径
    private String appUrl; // 临时文件的绝对路径
    public String foregroundColor; // 导航图标颜色
    private String fileProviderAuthority; // FileProvider的authority
    private final Map<String, JsonObject> jsonDataMap;

    // 图片缓存文件夹
    protected File cacheDir;

    protected ValueCallback<Uri[]> filePathArrayCallback;
    // 上传图片
    private static final int WEB_IMAGE_REQUEST_CODE = 10007;
    public HashMap<String, String> extraParams;


    private void webUploadImageFromCamera() {
        // 照相机录像
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 录像时长限制
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 3000);
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        takeVideoIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        String url;
        File photofile = null;
        Uri photouri = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(this.getPackageManager()) != null) {
            try {
                if (isNougatOrLater()) {
                    photofile = createImageFile("camera");
                    // Without an authority no URI can be built. The method returns before starting
                    // any chooser, and the temp file just created stays in cacheDir.
                    if (TextUtils.isEmpty(fileProviderAuthority)) {
                        HllToast.show(this, HllToast.ToastType.FAIL, "打开相机失败，请检查权限");
                        return;
                    }
                    Uri uriForFile = FileProvider.getUriForFile(this, fileProviderAuthority, photofile);
                    photouri = uriForFile;
                    // Kept in a field so the photo location outlives this method while the camera
                    // app runs.
                    outputUri = uriForFile;
                } else {
                    photofile = createImageFile("camera");
                    url = "file:" + photofile.getAbsolutePath();
                    imageUri = url;
                    takePictureIntent.putExtra("PhotoPath", imageUri);
                }
            } catch (IOException e) {
                logMessage("webUploadImage:" + e.getMessage());
            }
            if (isNougatOrLater()) {
                if (photouri != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                }
            } else {
                if (photofile != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
                } else {
                    takePictureIntent = null;
                }
            }
        }

        // From API 21 the chooser offers the photo intent first and video capture as an extra
        // entry. Older versions start photo capture only.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent[] extraIntents = {takeVideoIntent};
            final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, takePictureIntent); //将拍照的Intent放进Intent
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择器"); //设置Title
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            startActivityForResult(chooserIntent, WEB_IMAGE_REQUEST_CODE);
        } else {
            startActivityForResult(takePictureIntent, WEB_IMAGE_REQUEST_CODE);
        }
    }


    private void inputPermissionDeny() {
        // For dapp and uapp the pending chooser is answered with null and no settings dialog
        // appears. The label below is used for the other app types, and an unknown type leaves it
        // empty.
        if ("dapp".equals(appType) || "uapp".equals(appType)) {
            if (filePathCallback != null) {
                // The page's file input waits until it receives a value. Null reports that nothing
                // was picked, and clearing the field stops a second answer.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathArrayCallback != null) {
                filePathArrayCallback.onReceiveValue(null);
                filePathArrayCallback = null;
            }
            return;
        }
        String app = "";
        if ("dapp".equals(appType)) {
            app = "速运宝司机版";
        } else if ("uapp".equals(appType)) {
            app = "速运宝";
        } else if ("eapp".equals(appType)) {
            app = "速运宝企业版";
        } else if ("xldapp".equals(appType)) {
            app = "途安约车司机版";
        } else if ("xluapp".equals(appType)) {
            app = "途安约车";
        }
        DialogCreater.Builder builder = new DialogCreater.Builder(HllWebViewActivity.this);
        builder.setTitle("请在手机设置-应用-" + app + "-权限中开启相机权限，以正常使用拍照功")
                .setConfirmText("去设置")
                .setCancelText("取消")
                .setListener(new HllDialog.DialogListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (filePathArrayCallback != null) {
                            filePathArrayCallback.onReceiveValue(null);
                            filePathArrayCallback = null;
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (filePathArrayCallback != null) {
                            filePathArrayCallback.onReceiveValue(null);
                            filePathArrayCallback = null;
                        }

                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * 在缓存文件夹中创建拍照或录像用的临时文件
     */
    private File createImageFile(String path) throws IOException {
        // The timestamp has second resolution, so the random part added by createTempFile keeps
        // files from the same second apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = null;
        // The path must be "camera", "shoot" or "cust_shoot". Any other value leaves image null,
        // and getAbsolutePath then throws NullPointerException.
        if (path.equals("camera")) {
            String imageFileName = "JPEG_" + timeStamp + "_";
            try {
                image = File.createTempFile(imageFileName, ".jpg", cacheDir);
            } catch (Exception e) {
                // The fallback uses a fixed name without a random part, so an existing file of
                // that name is reused.
                image = new File(cacheDir, imageFileName + ".jpg");
                if (!image.exists()) {
                    image.createNewFile();
                }
            }
        } else if (path.equals("shoot") || path.equals("cust_shoot")) {
            String imageFileName = "VIDEO_" + timeStamp + "_";
            try {
                image = File.createTempFile(imageFileName, ".mp4", cacheDir);
            } catch (Exception e) {
                image = new File(cacheDir, imageFileName + ".mp4");
                if (!image.exists()) {
                    image.createNewFile();
                }
            }
        }
        // As a side effect, the absolute path of the newest capture file is kept in appUrl.
        appUrl = image.getAbsolutePath();
        return image;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        WebkitLogUtils.error("无扩展卡, ExternalStorage not mounted");
        return false;
    }

    /**
     * Back first walks the page's own history. Only when there is none does it finish the
     * activity, and the key still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                HllWebViewActivity.this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private HllLibProgressDialog progressDialog;

    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new HllLibProgressDialog(HllWebViewActivity.this);
        }
        // isDestroyed() exists only from API 17. Showing a dialog on a finishing or destroyed
        // activity raises a window token error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 || isFinishing()) {
            if (!isFinishing() && !isDestroyed() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideLoadingDialog() {
        // Dismiss only while the window is alive. Otherwise the reference is just dropped.
        if (progressDialog != null && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        } else {
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus release its reference to this activity.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The view is detached from its parent first, so the layout no longer holds it when it
            // is destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // The "app" bridge is removed so no page script reaches it during teardown.
            webView.removeJavascriptInterface("app");
            webView.clearView();
            webView.removeAllViews();
            // The field is cleared only when destroy() succeeds. A throw leaves the reference in
            // place.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                logMessage("myx5WebView.destroy():" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
        if (toolbar != null && toolbar.getNavigationIcon() != null && !TextUtils.isEmpty(foregroundColor)) {
            // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB", and any other text throws
            // IllegalArgumentException. SRC_ATOP tints the icon's pixels, so "#FFFFFF" turns it
            // white.
            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.onPause();
        super.onPause();
        stopMedia();
    }

    public Toolbar getToolbar2() {
        return toolbar;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 10005: 相机和存储权限请求；10009: 仅相机权限请求
        if (requestCode == 10005 || requestCode == 10009) {
            boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!cameraAccepted) {
                showPermissionDialog(requestCode == 10009);
            } else {
                WebkitLogUtils.info(("onRequest permissions: " + Arrays.toString(permissions)));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void showPermissionDialog() {
        showPermissionDialog(false);
    }

    /**
     * onlyCamera picks the wording without storage. appType picks the app name shown in the
     * prompt.
     */
    protected void showPermissionDialog(boolean onlyCamera) {
        String permissionPrompt;
        if (onlyCamera) {
            if ("xluapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车访问相机”权限";
            } else if ("xldapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车司机版访问相机”权限";
            } else {
                permissionPrompt = "您尚未开启“允许速运宝访问相机”权限";
            }
        } else {
            if ("xluapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车访问相机和存储”权限";
            } else if ("xldapp".equals(appType)) {
                permissionPrompt = "您尚未开启“允许途安约车司机版访问相机和存储”权限";
            } else {
                permissionPrompt = "您尚未开启“允许速运宝访问相机和存储”权限";
            }
        }
        new HllDialog(HllWebViewActivity.this, permissionPrompt, "去设置", "知道了", new HllDialog.DialogListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                VersionUpgradeManager manager = new VersionUpgradeManager(HllWebViewActivity.this);
                manager.openPermissionSettings();
                // Both buttons answer the pending chooser with null, so the page is not left
                // waiting after the dialog closes.
                if (filePathArrayCallback != null) {
                    filePathArrayCallback.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                if (filePathArrayCallback != null) {
                    filePathArrayCallback.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                dialog.dismiss();
            }
        }).show();
    }

}
