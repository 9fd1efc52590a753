/*
 * Adapts the web view's chrome callbacks for the hosting screen. Geolocation prompts are answered
 * here from a host allow-list. JavaScript prompts, file choosers, page titles and load progress
 * are forwarded to a single WebChromeListener given at construction. The listener may be null, and
 * every forwarding method then skips it; only onJsPrompt falls back to the superclass when the
 * listener is absent or declines. Each method brackets its work with a pair of trace calls, and
 * every early return issues its own exit call so that enter and exit stay paired.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wellaria.zenverex.cdriver.common.web.WebWhiteDomainUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Set once in the constructor and never replaced; null is accepted and only turns off
     * forwarding.
     */
    private WebChromeListener listener;

    public BaseWebChromeClient(WebChromeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissionsCallback callback) {
        MethodTraceHelper.methodEnter(1034741098,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onGeolocationPermissionsShowPrompt");
        // Only the white-listed hosts may read the location; the base class grants it to any origin
        boolean allowed = WebWhiteDomainUtils.INSTANCE.isWhiteHost(Uri.parse(origin).getHost());
        callback.invoke(origin, allowed, false);
        if (allowed) {
            // The superclass hook runs only for allowed origins, and only after the answer has
            // already been given above.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        MethodTraceHelper.methodExit(1034741098,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onGeolocationPermissionsShowPrompt (Ljava.lang.String;Lcom.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;)V");
    }

    /**
     * 先交给监听器处理，监听器未接管时再交给父类
     */
    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult
            jsPromptResult) {
        MethodTraceHelper.methodEnter(4600252, "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onJsPrompt");
        // A true result from the listener ends the call here: the exit trace is recorded and true
        // is reported to the web view without consulting the superclass.
        if (listener != null && listener.onJsPrompt(webView, url, message, defaultValue, jsPromptResult)) {
            MethodTraceHelper.methodExit(4600252,
                    "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onJsPrompt (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.tencent.smtt.export.external.interfaces.JsPromptResult;)Z");
            return true;
        }
        // Reached when there is no listener or it returned false; the superclass result is passed
        // back unchanged.
        boolean handled = super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        MethodTraceHelper.methodExit(4600252,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onJsPrompt (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Lcom.tencent.smtt.export.external.interfaces.JsPromptResult;)Z");
        return handled;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String
            capture) {
        MethodTraceHelper.methodEnter(4852011,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.openFileChooser");
        // The listener receives the callback as is, so picking files and answering the callback
        // are entirely up to it.
        if (listener != null) {
            listener.onOpenFileChooser(valueCallback,acceptType,capture);
        }
        MethodTraceHelper.methodExit(4852011,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.openFileChooser (Lcom.tencent.smtt.sdk.ValueCallback;Ljava.lang.String;Ljava.lang.String;)V");
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        MethodTraceHelper.methodEnter(1318147203,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onShowFileChooser");
        // The listener's boolean result is not read; true is returned on every path, so the web
        // view treats the request as taken by this client whether or not a listener exists.
        if (listener != null){
            listener.onShowFileChooser(webView,valueCallback,fileChooserParams);
        }
        MethodTraceHelper.methodExit(1318147203,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onShowFileChooser (Lcom.tencent.smtt.sdk.WebView;Lcom.tencent.smtt.sdk.ValueCallback;Lcom.tencent.smtt.sdk.WebChromeClient$FileChooserParams;)Z");
        return true;
    }


    @Override
    public void onReceivedTitle(WebView webView, String title) {
        MethodTraceHelper.methodEnter(1499078,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onReceivedTitle");
        // Title and progress values pass straight through to the listener without any filtering.
        if (listener != null){
            listener.onReceivedTitle(webView,title);
        }
        MethodTraceHelper.methodExit(1499078,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onReceivedTitle (Lcom.tencent.smtt.sdk.WebView;Ljava.lang.String;)V");
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        MethodTraceHelper.methodEnter(4488254,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onProgressChanged");
        if (listener != null){
            listener.onProgressChanged(webView,newProgress);
        }
        MethodTraceHelper.methodExit(4488254,
                "com.wellaria.zenverex.hllwebkit.widget.BaseWebChromeClient.onProgressChanged (Lcom.tencent.smtt.sdk.WebView;I)V");
    }

}
