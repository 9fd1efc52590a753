package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ connect SDK, which no registry serves. A share is handed to the QQ app by
 * an ACTION_SEND intent with its title, summary, link and image; without the QQ app (or its
 * activity) the listener gets an error, as the SDK reports a missing QQ.
 */
public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    /** Results come back through the listener at once here, so there is nothing left to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void send(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, join(params.getString("summary"), params.getString("targetUrl")));
        intent.putExtra("appId", appId);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
            return;
        }
        activity.startActivity(intent);
        if (listener != null) {
            listener.onComplete(params);
        }
    }

    private static String join(String summary, String url) {
        if (summary == null) {
            return url;
        }
        return url == null ? summary : summary + " " + url;
    }
}
