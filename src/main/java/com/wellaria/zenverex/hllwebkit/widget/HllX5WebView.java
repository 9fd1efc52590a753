/*
 * Extends the X5 WebView. The constructor adds a horizontal progress bar sized from display
 * density and turns on scripts, DOM storage and file access. The two loadUrl overrides pass each
 * url through the optional interceptor before the base load.
 */
package com.wellaria.zenverex.hllwebkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * The container's web view: JavaScript and storage on, a thin progress bar along its top, the
 * title view it may fill, and an interceptor that may rewrite every url before it loads.
 */
public class HllX5WebView extends WebView {

    /** Rewrites a url (and its extra headers) before it is loaded. */
    public interface UrlLoadInterceptor {
        /**
         * Called by the one-argument loadUrl only; javascript: urls never reach it.
         */
        String rewriteUrl(String url);

        /**
         * Called by loadUrl with headers, which passes every non-empty url including javascript:
         * ones.
         */
        String rewriteUrl(String url, Map<String, String> additionalHttpHeaders);
    }

    private final ProgressBar progressBar;
    private TextView textView;
    private UrlLoadInterceptor urlLoadInterceptor;

    public HllX5WebView(Context context) {
        this(context, null);
    }

    public HllX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Max is 100, a percentage range.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The height is 3 density-independent pixels: density 2.0 gives 6 px, and the cast
        // truncates, so density 1.5 gives 4 px.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    public WebSettings getWebSetting() {
        return getSettings();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setUrlLoadInterceptor(UrlLoadInterceptor urlLoadInterceptor) {
        this.urlLoadInterceptor = urlLoadInterceptor;
    }

    @Override
    public void loadUrl(String url) {
        // Empty urls and javascript: calls skip the interceptor, so scripts run into the page are
        // never rewritten.
        if (urlLoadInterceptor != null && !TextUtils.isEmpty(url) && !url.startsWith("javascript:")) {
            url = urlLoadInterceptor.rewriteUrl(url);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Unlike the one-argument form, there is no javascript: check here.
        if (urlLoadInterceptor != null && !TextUtils.isEmpty(url)) {
            url = urlLoadInterceptor.rewriteUrl(url, additionalHttpHeaders);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }
}
