/*
 * Host navigation for a page: openUrl only forwards context, url and params to openUrlImpl, which
 * each implementation supplies.
 */
package com.wellaria.paladin.sdk.adapter.navigator;

import android.content.Context;

import java.util.Map;

/**
 * The host's navigation, for a page's navigator.openURL.
 */
public interface NavigatorAdapter {
    void openUrlImpl(Context context, String url, Map<String, Object> params);

    default void openUrl(Context context, String url, Map<String, Object> params) {
        openUrlImpl(context, url, params);
    }
}
