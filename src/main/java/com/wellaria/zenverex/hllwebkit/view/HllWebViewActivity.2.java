package com.wellaria.zenverex.hllwebkit.view;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonObject;
import com.wellaria.zenverex.hllwebkit.R;
import com.wellaria.zenverex.hllwebkit.tools.WebKitPermissionChecker;
import com.wellaria.zenverex.hllwebkit.tools.WebkitJsonUtil;
import com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient;
import com.wellaria.zenverex.hllwebkit.widget.HllX5WebView;
import com.wellaria.zenverex.hllwebkit.widget.WebChromeListener;
import com.wellaria.zenverex.hllwebkit.widget.X5WebViewClient;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.HashMap;
import java.util.Map;

public class HllWebViewActivity extends AppCompatActivity {

    protected LinearLayout rootLayout;
    protected TextView titleView, imgMore;
    private String url;
    private String title;
    protected ImageView backImage;
    public HllX5WebView webView;
    private ProgressBar progressBar;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private JavaScriptInterface webCallback;
    public WebViewActivityListener activityListener;
    public HashMap<String, String> extraParams;
    private final X5WebViewClient hostHelper;

    /**
     * view用来显示视频内容
     */
    private View customView;
    /**
     * 自定义的容器，用来盛放全屏后的video view
     */
    private FullScreenVideoGroup customViewContainer;
    /**
     * 回调
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 全屏下的布局参数
     */
    private FrameLayout.LayoutParams customViewParams;
    /**
     * 权限检查
     */
    protected WebKitPermissionChecker permissionChecker;
    public static boolean isDebugMode;

    protected void configWebView() {
        webCallback = new JavaScriptInterface();
        progressBar = webView.getProgressBar();
        webView.addJavascriptInterface(webCallback, "app");
        WebChromeListener chromeListener =new WebChromeListener() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                checkPermissions(uploadMsg, null);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkPermissions(null, filePathCallback);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                setTitle(webView, s);
                if (null != activityListener) {
                    activityListener.onLoadStart(webView, s);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                progressBar.setProgress(newProgress);
                if(progressBar != null && newProgress != 100){
                    progressBar.setVisibility(View.VISIBLE);
                } else if(progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                logMessage("正在执行H5同步回调："+message);
                //js同步调用，原生反馈日志
                try {
                    if (!TextUtils.isEmpty(message)) {
                        JsonObject jsonObject = WebkitJsonUtil.fromJson(message, JsonObject.class);
                        String action = jsonObject.get("action").getAsString();
                        boolean isHLL = jsonObject.get("isHLL").getAsBoolean();
                        if (isHLL) {
                            switch (action){
                                case "uploadAppLogSync":
                                    String logUrl = getFeedbackLogUrl();
                                    logMessage("正在向前端注入用户反馈日志url："+logUrl);
                                    if (logUrl == null || TextUtils.isEmpty(logUrl)) {
                                        result.confirm(null);
                                    } else {
                                        result.confirm(logUrl);
                                    }
                                    break;
                                case "uploadAppOfflineLog":
                                    String m = getOfflineLog();
                                    if (m != null && !m.isEmpty()) {
                                        result.confirm(m);
                                    } else {
                                        result.confirm(null);
                                    }
                                    break;
                                default:
                                    result.confirm(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    logMessage("onJsPrompt error:"+e.getMessage());
                }
                return true;
            }
        };
        webView.setWebChromeClient(new BaseWebChromeClient(chromeListener) {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        webView.setWebViewClient(hostHelper);
    }


    /**
     * 显示或隐藏状态栏
     *
     * @param visible 是否显示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (visible) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.VISIBLE);
            } else {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (visible) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    /**
     * 播放网络视频时全屏会被调用的方法
     *
     * @param view view
     * @param callback 回调
     */
    private void showCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
        // 如果一个视图已经存在，那么立刻终止
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 全屏播放控件的父容器
        customViewParams  = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FullScreenVideoGroup(this);
        customViewContainer.addView(view, customViewParams);
        frameLayout.addView(customViewContainer, customViewParams);

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

        webView.setVisibility(View.GONE);
        // 强制转换为横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 隐藏视频时全屏的方法
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        // 强制回到竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置标题
     */
    protected void setTitle(WebView webView, String s) {
        setupToolBarClose();

        if (TextUtils.isEmpty(s) || webView.getUrl().contains(s)) {
            return;
        }
        if (titleView != null) {
            if (s.length() > 10) {
                s = s.subSequence(0, 10) + "...";
            }
            titleView.setText(s);
        }

    }

    /**
     * 显示或隐藏关闭item
     *
     * @param show 是否展示
     */
    private void showOrHideCloseItem(boolean show) {
        if (backImage != null) {
            backImage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 控制左上x显示与否
     */
    private void setupToolBarClose() {
        if (webView != null) {
            showOrHideCloseItem(webView.canGoBack());
        }
    }

    /**
     * 加载网页
     */
    protected void loadData() {
        if (webView != null && extraParams != null && extraParams.size() >= 1) {
            webView.loadUrl(url, extraParams);
        } else {
            safelyLoadUrl(url);
        }
    }

    /**
     * 初始化
     */
    protected void initView() {
        rootLayout = findViewById(R.id.ll_parent);
        webView = findViewById(R.id.main_web);
        titleView = findViewById(R.id.webview_toolbar_title);
        backImage = findViewById(R.id.custom_webview_toolbar_close);
        backImage.setOnClickListener(view -> onCloseClicked(view));
        imgMore = findViewById(R.id.webview_toolbar_more);
        imgMore.setOnClickListener(view -> onMoreClicked(view));
        initWebView();
    }

    private void onCloseClicked(View v) {
        backImage.setVisibility(View.INVISIBLE);
        finish();
    }

    private void onMoreClicked(View v) {
        try {
            if (getCallbackName("setRightItem") != null) {
                String webUrl = "javascript:" + getCallbackName("setRightItem") + "()";
                safelyLoadUrl(webUrl);
                logMessage(webUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logMessage("setRightItem:" + e.getMessage());
        }
    }


    protected void initWebView() {
        webView.setTextView(titleView);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");

        webView.setUrlLoadInterceptor(new HllX5WebView.UrlLoadInterceptor() {

            @Override
            public String rewriteUrl(String url) {
                //如果需要对url做一些修改，可以在这里修改
                return HllWebViewActivity.this.transformPath(url);
            }

            @Override
            public String rewriteUrl(String url, Map<String, String> additionalHttpHeaders) {
                return HllWebViewActivity.this.rewriteUrl(url, additionalHttpHeaders);
            }
        });
    }


    private void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

}
