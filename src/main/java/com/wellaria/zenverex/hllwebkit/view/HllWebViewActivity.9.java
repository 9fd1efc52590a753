package com.wellaria.zenverex.hllwebkit.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import com.wellaria.zenverex.hllwebkit.R;
import com.wellaria.zenverex.hllwebkit.constants.SyncActions;
import com.wellaria.zenverex.hllwebkit.tools.DriverUtils;
import com.wellaria.zenverex.hllwebkit.tools.StatusBarUtil2;
import com.wellaria.zenverex.hllwebkit.widget.HllToast;
import com.wellaria.zenverex.sharesdk.utils.AppUtils;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class HllWebViewActivity extends AppCompatActivity {
    private String cookieValue;
    private String appVersion;
    private String deviceId;
    private String appChannel;
    public Toolbar toolbar;
    protected TextView titleView;
    protected ImageView backImage;
    protected TextView imgMore;
    public String foregroundColor;
    private String appType;
    private Uri outputUri;
    private String fileProviderAuthority;
    private int loadState;

    public class JavaScriptInterface {
        public void setRightBtn(final boolean showRightBtn) {
            MethodTracer.hookMethodEnter(1290637513,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setRightBtn");
            if (imgMore == null || isDestroyed() || isFinishing()) {
                MethodTracer.hookMethodExit(1290637513,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setRightBtn (Z)V");
                return;
            }

            runOnUiThread(() -> {
                MethodTracer.hookMethodEnter(470052995,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setRightBtn$7");
                try {
                    if (!showRightBtn) {
                        imgMore.setVisibility(View.INVISIBLE);
                    } else {
                        if (!TextUtils.isEmpty(cookieValue)) {
                            setImgMoreLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
                            imgMore.setText(cookieValue);
                            imgMore.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                            if (loadState != 0) {
                                imgMore.setTextColor(loadState);
                            }
                        } else if (!TextUtils.isEmpty(appVersion)) {
                            setImgMoreLayoutParams(AppUtils.dip2px(HllWebViewActivity.this, 24.0F));
                            imgMore.setText("");
                            loadThenSetBackground(appVersion, imgMore);
                        }
                        imgMore.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    logMessage("setRightBtn:" + e.getMessage());
                    HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "抱歉，" + cookieValue + "配置出错: " + e.getMessage());
                }
                MethodTracer.hookMethodExit(470052995,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setRightBtn$7 (Z)V");
            });
            MethodTracer.hookMethodExit(1290637513,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setRightBtn (Z)V");
        }

        public void getAppInfo(String cookie) {
            MethodTracer.hookMethodEnter(4843261,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getAppInfo");
            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put("os", "android");
                appInfo.put("version", AppUtils.getVersionName(HllWebViewActivity.this));
                appInfo.put("revision", AppUtils.getVersionCode(HllWebViewActivity.this));
                appInfo.put("token", getPageUrl());
                appInfo.put("_t", "" + System.currentTimeMillis() / 1000L);
                appInfo.put("_su", DriverUtils.getStartUuid());
                appInfo.put("device_id", deviceId);
                appInfo.put("device_type", Build.MODEL);
                appInfo.put("app_type", appType);
                appInfo.put("app_channel", appChannel);
                appInfo.put("app_id", getApplication().getPackageName());
                appInfo.put("available_sync_actions", TextUtils.join(",", SyncActions.actions));
                appInfo.put("webkit_version", "3.0.0-rc.51");
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("getAppInfo:" + e.getMessage());
            }
            loadJSNormal(appInfo.toString(), cookie);
            MethodTracer.hookMethodExit(4843261,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getAppInfo (Ljava.lang.String;)V");
        }

        public void getUserInfo(String cookie) {
            MethodTracer.hookMethodEnter(1814802063,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getUserInfo");
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("user_fid", getPageName());
                userInfo.put("token", getPageUrl());
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("getUserInfo:" + e.getMessage());
            }
            loadJSNormal(userInfo.toString(), cookie);
            MethodTracer.hookMethodExit(1814802063,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.getUserInfo (Ljava.lang.String;)V");
        }

        public void openWifiSetting() {
            MethodTracer.hookMethodEnter(4545465,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openWifiSetting");
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            MethodTracer.hookMethodExit(4545465,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openWifiSetting ()V");
        }

        public void openCamera() {
            MethodTracer.hookMethodEnter(4836355,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCamera");
            Intent intent = new Intent();
            outputUri = null;
            File fileInfo = null;
            try {
                fileInfo = createMediaFile("camera");
                if (Build.VERSION.SDK_INT < 24) {
                    outputUri = Uri.fromFile(fileInfo);
                } else {
                    if (TextUtils.isEmpty(fileProviderAuthority)) {
                        HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "打开相机失败，请检查权限");
                    }
                    outputUri = FileProvider.getUriForFile(HllWebViewActivity.this, fileProviderAuthority, fileInfo);
                }
                intent.putExtra("PhotoPath", "file:" + fileInfo.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                logMessage("openCamera:" + e.getMessage());
            }
            if (fileInfo != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, 10001);
            MethodTracer.hookMethodExit(4836355,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCamera ()V");
        }

        public void openCameraVideo(String jsonData) {
            MethodTracer.hookMethodEnter(4534795,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCameraVideo");
            Intent intent = new Intent();
            intent.setAction("android.media.action.VIDEO_CAPTURE");
            outputUri = null;
            File fileInfo = null;
            try {
                fileInfo = createMediaFile(jsonData);
                if (Build.VERSION.SDK_INT < 24) {
                    outputUri = Uri.fromFile(fileInfo);
                } else {
                    if (TextUtils.isEmpty(fileProviderAuthority)) {
                        HllToast.show(HllWebViewActivity.this, HllToast.ToastType.FAIL, "打开相机失败，请检查权限");
                    }
                    outputUri = FileProvider.getUriForFile(HllWebViewActivity.this, fileProviderAuthority, fileInfo);
                }
                intent.putExtra("videoPath", "file:" + fileInfo.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                logMessage("openCameraVideo:" + e.getMessage());
            }
            if (fileInfo != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            if (jsonData.equals("shoot")) {
                startActivityForResult(intent, 10003);
            } else {
                startActivityForResult(intent, 10008);
            }
            MethodTracer.hookMethodExit(4534795,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.openCameraVideo (Ljava.lang.String;)V");
        }

        private void setToolbarBackground(final String backgroundColor, final String textColor) {
            MethodTracer.hookMethodEnter(4561986,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setToobBackGround");
            runOnUiThread(() -> {
                MethodTracer.hookMethodEnter(963055271,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setToobBackGround$8");
                // Colors arrive as "0xRRGGBB" and are converted to "#RRGGBB"
                if (!TextUtils.isEmpty(backgroundColor)) {
                    if (backgroundColor.startsWith("0x")) {
                        String color = backgroundColor.replace("0x", "#");
                        if (toolbar != null) {
                            toolbar.setBackgroundColor(Color.parseColor(color));
                        }
                        StatusBarUtil2.setStatusBarColor2(HllWebViewActivity.this, color);
                    }
                }
                if (!TextUtils.isEmpty(textColor)) {
                    if (textColor.startsWith("0x")) {
                        foregroundColor = textColor.replace("0x", "#");
                        String color = backgroundColor.replace("0x", "#");
                        if (titleView != null) {
                            titleView.setBackgroundColor(Color.parseColor(color));
                            titleView.setTextColor(Color.parseColor(foregroundColor));
                        }
                        if (backImage != null) {
                            backImage.setBackgroundColor(Color.parseColor(color));
                            backImage.setColorFilter(Color.parseColor(foregroundColor), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        }
                        if (toolbar != null && toolbar.getNavigationIcon() != null) {
                            toolbar.getNavigationIcon().setColorFilter(Color.parseColor(foregroundColor), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                MethodTracer.hookMethodExit(963055271,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.lambda$setToobBackGround$8 (Ljava.lang.String;Ljava.lang.String;)V");
            });
            MethodTracer.hookMethodExit(4561986,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$JavaScriptInterface.setToobBackGround (Ljava.lang.String;Ljava.lang.String;)V");
        }
    }
}
