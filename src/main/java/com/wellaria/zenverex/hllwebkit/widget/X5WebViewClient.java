package com.wellaria.zenverex.hllwebkit.widget;

import com.tencent.smtt.sdk.WebViewClient;

/** The container's web view client; the activity extends it with its page-finished and link handling. */
public class X5WebViewClient extends WebViewClient {
}
