/*
 * Callback contract that BaseWebChromeClient forwards to, letting the hosting screen handle
 * JavaScript prompts, file choosing, page titles and load progress.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface WebChromeListener {
    /**
     * @return 返回true 表示已经接管了该方法，父类webviewClient就不会接收该方法了，返回false就父类也接收该方法
     */
    boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result);


    void onOpenFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    /**
     * BaseWebChromeClient does not read this result and always reports true to the web view.
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams
            fileChooserParams);

    void onReceivedTitle(WebView webView, String title);

    void onProgressChanged(WebView webView, int newProgress);
}
