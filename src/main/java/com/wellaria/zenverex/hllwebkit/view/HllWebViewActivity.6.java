package com.wellaria.zenverex.hllwebkit.view;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.R;
import com.wellaria.zenverex.hllwebkit.tools.WebKitLocationProvider;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.hllwebkit.tools.WebkitBase64Util;
import com.wellaria.zenverex.hllwebkit.widget.HllX5WebView;
import com.wellaria.zenverex.hllwebkit.widget.X5WebViewClient;
import com.wellaria.zenverex.sharesdk.photo.Compress;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import org.simple.eventbus.Subscriber;

public class HllWebViewActivity extends AppCompatActivity {

    public HllX5WebView webView;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String appUrl;

    private String cookieValue;

    private String extraInfo;

    public HashMap<String, String> paramMap;

    /*
     * h5 中添加回调 - 调用此方法获取app端存储的回调信息
     * action: jsb 中变量 action 的值
     * @return callback: h5 中添加的回调
     */
    public
    @Nullable
    String readCallback(String action) {
        MethodTraceHelper.enter(600691100,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.readCallBackFromApp2Js");
        String result = callbacks.get(action);
        logMessage("callback: " + result);
        MethodTraceHelper.exit(600691100,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.readCallBackFromApp2Js (Ljava.lang.String;)Ljava.lang.String;");
        return result;
    }

    private final Map<String, String> callbacks;

    protected final CompositeDisposable disposables;

    /*
     * App向h5传递回调
     * @param object: jsb 参数对象
     * @param action: jsb 中变量 action 的值
     */
    public void putCallback(JsonObject object, String action) {
        MethodTraceHelper.enter(1947298244,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.putCallBackFromApp2Js");
        logMessage("\u6b63\u5728\u6e17\u900f,Action: " + action + ", object:" + object);

        try {
            if (object == null) {
                logMessage("App\u5411H5\u6e17\u900f\u53c2\u6570\u5931\u8d25");
            } else {
                if (action == null) {
                    action = "";
                }
                String callback;
                if (action.equals("openNewWebView")) {
                    callback = object.get("url").getAsString();
                } else {
                    callback = object.get("callback").getAsString();
                }

                if (TextUtils.isEmpty(callback)) {
                    logMessage("App\u5411H5\u6e17\u900f\u53c2\u6570\u5931\u8d25");
                }
                if (callback != null) {
                    callbacks.put(action, callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logMessage("putCallBackFromApp2Js:" + e.getMessage());
        }
        MethodTraceHelper.exit(1947298244,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.putCallBackFromApp2Js (Lcom.google.gson.JsonObject;Ljava.lang.String;)V");
    }


    public void gotoIntent(final String act) {
        MethodTraceHelper.enter(4825427, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.gotoIntent");
        runOnUiThread(() -> {
            MethodTraceHelper.enter(4479596,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$gotoIntent$18");
            ARouter.getInstance().build(act).navigation(HllWebViewActivity.this);
            MethodTraceHelper.exit(4479596,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$gotoIntent$18 (Ljava.lang.String;)V");
        });
        MethodTraceHelper.exit(4825427,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.gotoIntent (Ljava.lang.String;)V");
    }

    private ProgressBar progressBar;

    private String title;
    public WebViewCallback activityListener;

    public static boolean isDebugMode;

    @Subscriber(tag = "event_vip3_pay_success")
    public void hllwebwxPayCommonSuccess(String messageFromWXPayCommon) {
        MethodTraceHelper.enter(4815983,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonSuccess");
        isDebugMode = false;
        String url = "javascript:" + readCallback("wxPay") + "('1','\u652f\u4ed8\u6210\u529f')";
        logMessage(url);
        safelyLoadUrl(url);
        MethodTraceHelper.exit(4815983,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonSuccess (Ljava.lang.String;)V");
    }

    @Subscriber(tag = "event_pay_common_fail")
    public void hllwebwxPayCommonFail(Message message) {
        MethodTraceHelper.enter(322423715,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonFail");
        Bundle bundle = message.getData();
        int statusCode = bundle.getInt("error_code");
        int sourceType = bundle.getInt("error_type");

        String tipMessage = payStatusMessage(sourceType, statusCode);

        String url = "javascript:" + readCallback("wxPay") + "('" + statusCode + "','" + tipMessage + "')";
        logMessage(url);
        safelyLoadUrl(url);
        MethodTraceHelper.exit(322423715,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.hllwebwxPayCommonFail (Landroid.os.Message;)V");
    }

    public boolean isNougatOrLater() {
        return android.os.Build.VERSION.SDK_INT >= 24;
    }


    /**
     * Android 10图片
     */
    protected void saveToPhoto(String str) {
        MethodTraceHelper.enter(4835133,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.saveToPhotoForSDK29");
        if (!TextUtils.isEmpty(str)) {
            Context context = getApplicationContext();
            disposables.add(Single.just(str)
                    .subscribeOn(Schedulers.io())
                    .subscribe((newImage) -> {
                                MethodTraceHelper.enter(4469887,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$19");
                                Bitmap imageToSave = WebkitBase64Util.stringToBitmap(str);

                                String fileName = "_" + System.currentTimeMillis();
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                if (uri != null) {
                                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                                    if (outputStream != null) {
                                        boolean saved = imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        if (!imageToSave.isRecycled()) {
                                            imageToSave.recycle();
                                        }
                                        if (saved) {
                                            loadJSIndexed(1, "saveImg");
                                        } else {
                                            loadJSIndexed(0, "saveImg");
                                        }
                                    } else {
                                        loadJSIndexed(0, "saveImg");
                                    }
                                } else {
                                    loadJSIndexed(0, "saveImg");
                                }
                                MethodTraceHelper.exit(4469887,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$19 (Ljava.lang.String;Landroid.content.Context;Ljava.lang.String;)V");
                            },
                            throwable -> {
                                MethodTraceHelper.enter(4536082,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$20");
                                loadJSIndexed(0, "saveImg");
                                MethodTraceHelper.exit(4536082,
                                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.lambda$saveToPhotoForSDK29$20 (Ljava.lang.Throwable;)V");
                            })
            );
        }

        MethodTraceHelper.exit(4835133,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.saveToPhotoForSDK29 (Ljava.lang.String;)V");
    }


    @Override
    protected void onStop() {
        MethodTraceHelper.enter(4485201, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onStop");
        super.onStop();
        disposables.clear();
        MethodTraceHelper.exit(4485201, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.onStop ()V");
    }

    /**
     * 同步读取图片bitmap
     */
    protected Bitmap loadBitmap(String url) throws ExecutionException, InterruptedException {
        MethodTraceHelper.enter(4811548, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadBitmap");
        Bitmap bitmap = Glide.with(this).asBitmap().apply(new RequestOptions()
                .g()
                .b(true)
                .diskCacheStrategy(DiskCacheStrategy.b)
        ).load(url).submit().get();
        MethodTraceHelper.exit(4811548,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadBitmap (Ljava.lang.String;)Landroid.graphics.Bitmap;");
        return bitmap;
    }

    // 读取后设置背景
    protected void loadThenSetBackground(String url, View rootView) {
        MethodTraceHelper.enter(4575595,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadThenSetBackground");
        Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                MethodTraceHelper.enter(4313431,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$11.onResourceReady");
                rootView.setBackground(resource);
                MethodTraceHelper.exit(4313431,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$11.onResourceReady (Landroid.graphics.drawable.Drawable;Lcom.bumptech.glide.request.transition.Transition;)V");
            }
        });
        MethodTraceHelper.exit(4575595,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.loadThenSetBackground (Ljava.lang.String;Landroid.view.View;)V");
    }

    protected X5WebViewClient getWebViewClient() {
        MethodTraceHelper.enter(4510648,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getX5WebViewClient");
        X5WebViewClient webViewClient = new X5WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                MethodTraceHelper.enter(4596981,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.onPageFinished");

                // 注入 ZenverexJSBridge
                safelyLoadUrl(
                        "javascript:eval(\";(function(e){var f={};var g='[ZenverexJSBridge] invokeMethod';function invokeMethod(a,b){var c=a;var d=b;if(!c||'string'!=typeof c){console.error(g+' error: action name invalid.');return}var f={'action':c,'isHLL':true,'data':d,};if(d&&d.isSync==true){console.log(g+' Sync: ',f);return e.prompt(JSON.stringify(f))}else{console.error(g+' error: not support Async action.')}};f.invokeMethod=invokeMethod;e.ZenverexJSBridge=f})(this)\");");
                onJsBridgeInjected();

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String endCookie = cookieManager.getCookie(url);
                logMessage("onPageFinished: endCookie : " + endCookie);
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
                if (activityListener != null) {
                    activityListener.onPageFinished(webView, url);
                }
                super.onPageFinished(webView, url);
                MethodTraceHelper.exit(4596981,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.onPageFinished (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)V");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                MethodTraceHelper.enter(4376120,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.shouldOverrideUrlLoading");
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        logMessage("shouldOverrideUrlLoading" + e.getMessage());
                    }
                    MethodTraceHelper.exit(4376120,
                            "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.shouldOverrideUrlLoading (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)Z");
                    return true;
                }
                boolean shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(webView, url);
                MethodTraceHelper.exit(4376120,
                        "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity$12.shouldOverrideUrlLoading (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)Z");
                return shouldOverrideUrlLoading;
            }
        };
        MethodTraceHelper.exit(4510648,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getX5WebViewClient ()Lcom.wellaria.zenverex.hllwebkit.widget.X5WebViewClient;");
        return webViewClient;
    }

    protected String getUrlSafely() {
        MethodTraceHelper.enter(4795654, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getUrlSafely");
        try {
            String url = webView.getUrl();
            MethodTraceHelper.exit(4795654,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getUrlSafely ()Ljava.lang.String;");
            return url;
        } catch (Exception e) {
            MethodTraceHelper.exit(4795654,
                    "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getUrlSafely ()Ljava.lang.String;");
            return "";
        }
    }

    protected WebKitPermissionChecker getPermissionChecker() {
        MethodTraceHelper.enter(4356210,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getPermissionChecker");
        WebKitPermissionChecker.RxPermissionsChecker webKitPermissionChecker = new WebKitPermissionChecker.RxPermissionsChecker(this);
        MethodTraceHelper.exit(4356210,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getPermissionChecker ()Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;");
        return webKitPermissionChecker;
    }

    protected WebKitLocationProvider getLocationProvider(WebKitPermissionChecker permissionChecker) {
        MethodTraceHelper.enter(1280793317,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getLocationProvider");
        WebKitLocationProvider webkitLocationProvider = new WebKitLocationProvider(permissionChecker, this);
        MethodTraceHelper.exit(1280793317,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.getLocationProvider (Lcom.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;)Lcom.wellaria.zenverex.hllwebkit.tools.WebKitLocationProvider;");
        return webkitLocationProvider;
    }

    protected void processPicture(@NonNull Intent data, String fileName, JsonObject defaultObj) {
        MethodTraceHelper.enter(1270549853,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processPicture");
        Bitmap bitmap = new Compress.Builder()
                .setFilePath(fileName)
                .build()
                .compressWithUri(this.getApplicationContext(), data.getData());
        if (bitmap != null) {
            bitmap.recycle();
        }
        MethodTraceHelper.exit(1270549853,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processPicture (Landroid.content.Intent;Ljava.lang.String;Lcom.google.gson.JsonObject;)V");
    }

    protected void processCamera(String path, String fileName, JsonObject defaultObj) {
        MethodTraceHelper.enter(4869348, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processCamera");
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = new Compress.Builder()
                    .setFilePath(fileName)
                    .build()
                    .compressWithFile(new File(path));

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        MethodTraceHelper.exit(4869348,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.processCamera (Ljava.lang.String;Ljava.lang.String;Lcom.google.gson.JsonObject;)V");
    }

    protected void safelyLoadUrl(String url) {
        MethodTraceHelper.enter(436956751, "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.safelyLoadUrl");
        if (webView != null) {
            webView.loadUrl(url);
        }
        MethodTraceHelper.exit(436956751,
                "com.wellaria.zenverex.hllwebkit.view.HllWebViewActivity.safelyLoadUrl (Ljava.lang.String;)V");
    }

    public int getLayoutId() {
        return R.layout.webview_activity_main;
    }

}
