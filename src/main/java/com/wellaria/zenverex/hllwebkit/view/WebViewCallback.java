/*
 * Callbacks a web view host fires when a page's title arrives and when a page finishes loading.
 */
package com.wellaria.zenverex.hllwebkit.view;

import com.tencent.smtt.sdk.WebView;

public interface WebViewCallback {

    void onReceivedTitle(WebView WebView, String url);

    void onPageFinished(WebView WebView, String url);
}
